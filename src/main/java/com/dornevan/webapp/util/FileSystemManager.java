package com.dornevan.webapp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The directories and init parameters of an application, for its file space listeners.
 */
public class FileSystemManager {

	private static Map m_instances = new HashMap();

	private String m_baseDir;
	private String m_varDir;
	private Map m_initParams;

	public static synchronized FileSystemManager getInstance(String appName) {
		FileSystemManager fm = (FileSystemManager) m_instances.get(appName);
		if (fm == null) {
			fm = new FileSystemManager();
			m_instances.put(appName, fm);
		}
		return fm;
	}

	public void initialize(String baseDir, String varDir, Map initParams) {
		m_baseDir = baseDir;
		m_varDir = varDir;
		m_initParams = initParams;
	}

	public String getBaseDir() {
		return m_baseDir;
	}

	public String getVarDir() {
		return m_varDir;
	}

	public Map getInitParams() {
		return m_initParams;
	}
}
