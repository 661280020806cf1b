/*
 * Exposes a java.util.Map to Rhino scripts as a host object of class "Map", while also serving as
 * a Map in Java by passing every Map method through to the public m_map. Script property access is
 * redirected: plain values are read from and written to m_map entries, and FunctionObjects stay
 * ordinary script properties. get and put are not in names. get(String, Scriptable) builds
 * function objects for them on first use and caches them in m_funcMap.
 */
package com.dornevan.webapp.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.mozilla.javascript.FunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSMap extends org.mozilla.javascript.ScriptableObject implements Map, Serializable {
	public String getClassName() {
		return "Map";
	}
	public JSMap() {
		m_map = new HashMap();
		try {
			defineFunctionProperties(names, getClass(), ScriptableObject.DONTENUM);    
		} catch(Exception ex) {
			System.out.println(ex);
		}
	}

	public void jsConstructor() {

	}

	public JSMap(JSMap map) {
		m_map = new HashMap(map.m_map);
		try {
			defineFunctionProperties(names, getClass(), ScriptableObject.DONTENUM);
		} catch(Exception ex) {
			System.out.println(ex);
		}
	}

	/**
	 * Reports only properties known to the scriptable object itself, not map entries, and prints
	 * every lookup to standard output.
	 */
	public boolean has(String name, Scriptable start) {
		boolean ret = super.has(name, start);
		System.out.println("has;" + name + "," + ret);
		return ret;
	}
	/**
	 * Lookup order is: a function already defined on the object, then the lazily built get/put
	 * functions, then a map entry with that name, and otherwise whatever the superclass returned.
	 * So a map key "size" is hidden by the size function, while a key "x" is read as m.x.
	 */
	public Object get(String name, org.mozilla.javascript.Scriptable start) {
		Object ret = super.get(name, start);
		if((ret instanceof org.mozilla.javascript.FunctionObject)) {
			return ret;
		} else if(name.equals("get") || name.equals("put")) {
			FunctionObject fob = (FunctionObject)m_funcMap.get(name);
			
			if(fob == null) {
				fob = createFunctionObject(name, start);
				m_funcMap.put(name, fob);
			}
			return fob;
		} else if(m_map.containsKey(name)) {
			return m_map.get(name);
		} else {
			return ret;
		}
	}

	/**
	 * Selects the Object-typed overloads: get(Object) with one parameter and put(Object, Object)
	 * with two. If the lookup fails, the error is printed and null is returned.
	 */
	private FunctionObject createFunctionObject(String name, Scriptable start) {
		Class[] args = null;
		FunctionObject fob = null;
		if(name.equals("get")) {
			args = new Class[1];
			args[0] = oclazz;
		} else if(name.equals("put")) {
			args = new Class[2];
			args[0] = oclazz;
			args[1] = oclazz;
		}
		
		try {
			Method meth = clazz.getMethod(name, args);
			fob = new FunctionObject(name, meth, start);
		} catch(Exception ex) {
			System.out.println(ex);
		}
		return fob;
	}
	
	/**
	 * Assigning a non-function value from script, as in m.x = 1, stores the key x in m_map rather
	 * than as an object property.
	 */
	public void put(String name, Scriptable start, Object value) {
		if((value instanceof org.mozilla.javascript.FunctionObject)) {
			super.put(name, start, value);
		} else {
			m_map.put(name, value);
		}
	}


	public Object get(Object key) {
		return m_map.get(key);
	}

	public Object put(Object key, Object value) {
		return m_map.put(key, value);
	}

	public int size() {
		return m_map.size();
	}

	public Object remove(Object key) {
		return m_map.remove(key);
	}

	public boolean isEmpty() {
		return m_map.isEmpty();
	}

	public boolean containsKey(Object key) {
		return m_map.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return m_map.containsValue(value);
	}

	public void putAll(Map map) {
		m_map.putAll(map);
	}

	public void jsFunction_clear() {
		m_map.clear();
	}
	public void clear() {
		m_map.clear();
	}
	public Set keySet() {
		return m_map.keySet();
	}

	public Collection values() {
		return m_map.values();
	}
	public Set entrySet() {
		return m_map.entrySet();
	}

	public String toString() {
		return m_map + "";
	}
	/**
	 * Only the map is written; m_funcMap starts empty again after deserialization, as readObject
	 * creates it anew.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(m_map);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		m_map = (Map)in.readObject();
		m_funcMap = new HashMap();
	}

	/**
	 * Returns the backing map itself, so changes made through it are seen by scripts.
	 */
	public Map getMap() {
		return m_map;
	}


	static Class mapClass;
	static Class objectClass;
	public static Class clazz = mapClass == null ? (mapClass = classForName("com.dornevan.webapp.util.JSMap")) : mapClass;
	public static Class oclazz = objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass;

	public Map m_map;
	/**
	 * Caches the get/put function objects that get(String, Scriptable) builds.
	 */
	public Map m_funcMap = new HashMap();
	private String[] names = { 
		"size",
		"remove",
		"isEmpty",
		"containsKey",
		"containsValue",
		"clear",
		"keySet",
		"values",
		"entrySet"
	};

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
