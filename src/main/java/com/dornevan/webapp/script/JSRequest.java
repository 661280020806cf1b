package com.dornevan.webapp.script;

import javax.servlet.http.HttpServletRequest;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * The script host object "Request": the request parameters read as properties
 * (req.name) or through req.getParameter("name").
 */
public class JSRequest extends ScriptableObject {

	private HttpServletRequest m_req;

	/**
	 * defineClass needs the no-argument constructor and jsConstructor to create Request objects.
	 */
	public JSRequest() {
	}

	public void jsConstructor() {
	}

	public String getClassName() {
		return "Request";
	}

	/**
	 * Until this runs, get finds no parameters and jsFunction_getParameter cannot be used.
	 */
	public void initialize(HttpServletRequest req) {
		m_req = req;
	}

	public String jsFunction_getParameter(String name) {
		return m_req.getParameter(name);
	}

	/**
	 * Properties of the object come first; any other name is read as a request parameter.
	 */
	public Object get(String name, Scriptable start) {
		Object o = super.get(name, start);
		// A parameter named like a property, e.g. "getParameter", is reachable only through
		// req.getParameter("getParameter").
		if (o == NOT_FOUND && m_req != null && m_req.getParameter(name) != null)
			return m_req.getParameter(name);
		return o;
	}
}
