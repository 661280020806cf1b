package com.dornevan.webapp.script;

import com.dornevan.webapp.util.JSList;
import com.dornevan.webapp.util.JSMap;
import com.dornevan.webapp.util.JSUtil;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Holds the global scope of an application's scripts: the standard objects and the host objects
 * Util, List, Map and Request. Each request's ScriptEnv takes it as prototype.
 */
public class ScriptManager {

	/**
	 * One manager per application name, kept for the life of the class.
	 */
	private static Map m_instances = new HashMap();

	private Scriptable m_globalScope;

	public static synchronized ScriptManager getInstance(String appName) {
		ScriptManager sm = (ScriptManager) m_instances.get(appName);
		if (sm == null) {
			sm = new ScriptManager();
			m_instances.put(appName, sm);
		}
		return sm;
	}

	/**
	 * The global scope, created on first use.
	 */
	public synchronized Scriptable getGlobalScope() throws Throwable {
		if (m_globalScope == null) {
			Context cx = Context.enter();
			try {
				// A new top-level scope with the standard objects such as Object, Array and Math.
				Scriptable scope = cx.initStandardObjects(null);
				// Each class is registered under its getClassName, e.g. JSRequest as "Request".
				ScriptableObject.defineClass(scope, JSUtil.class);
				ScriptableObject.defineClass(scope, JSList.class);
				ScriptableObject.defineClass(scope, JSMap.class);
				ScriptableObject.defineClass(scope, JSRequest.class);
				// Assigned only after every class is defined, so a failure leaves it null and the
				// next call tries again.
				m_globalScope = scope;
			} finally {
				Context.exit();
			}
		}
		return m_globalScope;
	}
}
