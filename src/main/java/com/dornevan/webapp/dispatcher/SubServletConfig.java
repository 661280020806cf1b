package com.dornevan.webapp.dispatcher;

import java.util.Map;

/**
 * What a SubServlet gets at init: its name in App.cfg, the application's name and base
 * directory (ending in a separator), and its init parameters.
 */
public class SubServletConfig {

	private String m_name;
	private String m_appName;
	private String m_baseDir;
	private Map m_initParams;

	/**
	 * From the dispatcher initParams is never null: an empty map stands in when App.cfg gives no
	 * params.
	 */
	public SubServletConfig(String name, String appName, String baseDir, Map initParams) {
		m_name = name;
		m_appName = appName;
		m_baseDir = baseDir;
		m_initParams = initParams;
	}

	public String getName() {
		return m_name;
	}

	public String getAppName() {
		return m_appName;
	}

	public String getBaseDir() {
		return m_baseDir;
	}

	public Map getInitParams() {
		return m_initParams;
	}
}
