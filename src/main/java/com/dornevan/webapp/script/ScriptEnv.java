package com.dornevan.webapp.script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

/**
 * The scripting environment of one request: a scope of its own whose prototype is the
 * application's global scope, so variables put here stay with the request.
 */
public class ScriptEnv {

	private Scriptable m_scope;

	public ScriptEnv(String appName) throws Throwable {
		Scriptable global = ScriptManager.getInstance(appName).getGlobalScope();
		// Every Context.enter is paired with exit on the same thread, even when creation fails.
		Context cx = Context.enter();
		try {
			// With the global scope as prototype, lookups fall through to it; a null parent makes
			// this the top scope, so assignments land here, not in the shared global.
			m_scope = cx.newObject(global);
			m_scope.setPrototype(global);
			m_scope.setParentScope(null);
		} finally {
			Context.exit();
		}
	}

	public Scriptable getScope() {
		return m_scope;
	}

	/**
	 * Java objects are wrapped for script; strings, numbers, booleans and script objects go in as
	 * they are.
	 */
	public void put(String name, Object value) {
		// Wrapping against Object.class leaves strings, numbers, booleans and script objects as
		// they are.
		ScriptableObject.putProperty(m_scope, name, NativeJavaObject.wrap(m_scope, value, Object.class));
	}

	public Object eval(String script) throws Throwable {
		return eval(script, "ScriptEnv");
	}

	/**
	 * Evaluates the script in this scope; a wrapped Java result is unwrapped.
	 */
	public Object eval(String script, String sourceName) throws Throwable {
		Context cx = Context.enter();
		try {
			// Line numbers in script errors count from 1 in the given source name.
			Object o = cx.evaluateString(m_scope, script, sourceName, 1, null);
			if (o instanceof Wrapper)
				o = ((Wrapper) o).unwrap();
			return o;
		} finally {
			Context.exit();
		}
	}

	/**
	 * Runs a compiled script in this scope; a wrapped Java result is unwrapped. The name is the
	 * script's for the caller's messages: a compiled script reports its own source name.
	 */
	public Object eval(Script script, String name) throws Throwable {
		Context cx = Context.enter();
		try {
			Object o = script.exec(cx, m_scope);
			if (o instanceof Wrapper)
				o = ((Wrapper) o).unwrap();
			return o;
		} finally {
			Context.exit();
		}
	}
}
