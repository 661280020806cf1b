package com.dornevan.webapp.form;

import com.dornevan.webapp.WebAppConsts;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the forms of an application, kept under its xforms directory.
 */
public class XFormManager implements WebAppConsts {

	/**
	 * One manager per application name, created on first getInstance and kept for the life of the
	 * class.
	 */
	private static Map m_instances = new HashMap();

	private String m_formDir;

	public static synchronized XFormManager getInstance(String appName) {
		XFormManager fm = (XFormManager) m_instances.get(appName);
		if (fm == null) {
			fm = new XFormManager();
			m_instances.put(appName, fm);
		}
		return fm;
	}

	public void initialize(String baseDir) {
		// Must run before getXForm, or the paths start with "null"; baseDir already ends in a
		// separator.
		m_formDir = baseDir + XFORMDIR;
	}

	/**
	 * A new form for the file xforms/&lt;name&gt;, one per call.
	 */
	public XForm getXForm(String name) {
		return new XForm(m_formDir + java.io.File.separator + name);
	}
}
