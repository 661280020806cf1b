package com.dornevan.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Calls public methods by name. The method is chosen by name and number of arguments among
 * those whose parameters accept the arguments (subclasses, wrappers for primitives, null for any
 * reference type); of several, the most specific one wins. Found methods are cached by
 * MethodKey.
 */
public class Reflect {

	/** Stands for the class of a null argument in a MethodKey. */
	private static class Null {
	}

	private static HashMap m_cache = new HashMap();

	/** Calls method of target with args; returns its result (null for void). */
	public static Object invoke(Object target, String method, Object[] args) throws Throwable {
		return invoke(target.getClass(), target, method, args);
	}

	/** Calls method of class cls on target; a null target calls a static method. */
	public static Object invoke(Class cls, Object target, String method, Object[] args)
			throws Throwable {
		if (args == null) {
			args = new Object[0];
		}
		Class[] argClasses = new Class[args.length];
		for (int i = 0; i < args.length; i++) {
			// A null argument gets the marker class Null, so it can be part of the cache key and
			// match any reference parameter.
			argClasses[i] = args[i] == null ? Null.class : args[i].getClass();
		}
		Method m;
		// The cache is shared by all threads, so lookup and insert happen under one lock.
		synchronized (m_cache) {
			MethodKey key = MethodKey.make(cls, method, argClasses);
			m = (Method) m_cache.get(key);
			if (m == null) {
				// When nothing matches, findMethod throws and nothing is cached.
				m = findMethod(cls, method, argClasses);
				key.keep();
				m_cache.put(key, m);
			}
		}
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwraps so callers see the exception thrown by the called method itself.
			throw e.getTargetException();
		}
	}

	private static Method findMethod(Class cls, String name, Class[] argClasses)
			throws NoSuchMethodException {
		Method[] methods = cls.getMethods();
		Method best = null;
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			if (!m.getName().equals(name) || !accepts(m.getParameterTypes(), argClasses)) {
				continue;
			}
			// m replaces best when best's parameters accept m's, so with f(Object) and f(String) a
			// String argument picks f(String); of two unrelated matches the first in getMethods()
			// order stays.
			if (best == null || accepts(best.getParameterTypes(), m.getParameterTypes())) {
				best = m;
			}
		}
		if (best == null) {
			throw new NoSuchMethodException(cls.getName() + "." + name + " with "
					+ argClasses.length + " matching arguments");
		}
		return best;
	}

	/** True if parameters of the types params accept arguments of the classes args. */
	private static boolean accepts(Class[] params, Class[] args) {
		if (params.length != args.length) {
			return false;
		}
		for (int i = 0; i < params.length; i++) {
			Class p = params[i];
			if (args[i] == Null.class) {
				// null cannot be passed to a primitive parameter.
				if (p.isPrimitive()) {
					return false;
				}
			} else if (!wrapper(p).isAssignableFrom(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class wrapper(Class c) {
		if (!c.isPrimitive()) {
			return c;
		}
		if (c == Integer.TYPE) return Integer.class;
		if (c == Boolean.TYPE) return Boolean.class;
		if (c == Long.TYPE) return Long.class;
		if (c == Double.TYPE) return Double.class;
		if (c == Float.TYPE) return Float.class;
		if (c == Character.TYPE) return Character.class;
		if (c == Byte.TYPE) return Byte.class;
		if (c == Short.TYPE) return Short.class;
		return Void.class;
	}
}
