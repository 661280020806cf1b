package com.dornevan.webapp.util;

import com.dornevan.config.ConfigFileReader;
import com.dornevan.webapp.WebAppConsts;

import java.util.HashMap;
import java.util.Map;

/**
 * The configuration of a web application (WEB-INF/App.cfg, ConfigFileReader syntax), one per
 * application name. Its top level is a map of sections.
 */
public class ConfigManager implements WebAppConsts {

	private static HashMap m_instanceMap = new HashMap();

	private ConfigFileReader m_reader;

	private ConfigManager() {
	}

	/**
	 * One instance per application name, created on first request and kept for the life of the
	 * class.
	 */
	public static synchronized ConfigManager getInstance(String appName) {
		ConfigManager manager = (ConfigManager) m_instanceMap.get(appName);
		if (manager == null) {
			manager = new ConfigManager();
			m_instanceMap.put(appName, manager);
		}
		return manager;
	}

	/**
	 * Reads the configuration file.
	 * @param baseDir the application's base directory, ending with a separator
	 * @param configFile the file relative to baseDir, or null for WEB-INF/App.cfg
	 */
	public synchronized void initialize(String baseDir, String configFile) throws Exception {
		// baseDir is prefixed as it is, so it must end with a separator. Calling initialize again
		// rereads the file and replaces the reader.
		m_reader = new ConfigFileReader(baseDir + (configFile != null ? configFile : CONFIGCONFFILE));
	}

	/**
	 * @return the section's map, or null if there is no such section or nothing was read
	 */
	public synchronized Map getSection(String name) {
		// Also null before initialize has been called.
		return m_reader != null ? m_reader.getMap(name) : null;
	}
}
