package com.dornevan.webapp.dispatcher;

import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.util.RunData;

import java.util.Map;

/**
 * A step of a command: the dispatcher creates each SubServlet that App.cfg names once, calls
 * init with its SubServletConfig, and service with the request's RunData for every command
 * that names it.
 */
public abstract class SubServlet {

	protected Logger m_logger;
	protected SubServletConfig m_subServletConfig;

	/**
	 * The dispatcher uses newInstance, so subclasses need a public no-argument constructor.
	 */
	public SubServlet() throws Throwable {
	}

	/**
	 * config must be a SubServletConfig; m_logger and every helper below fail until init has run.
	 */
	public void init(Object config) throws Throwable {
		m_subServletConfig = (SubServletConfig) config;
		m_logger = LoggerManager.getInstance(m_subServletConfig.getAppName()).getLogger("default");
	}

	public abstract Object service(Object runData) throws Throwable;

	public void destroy() throws Throwable {
	}

	/**
	 * The init parameter, or null.
	 */
	public String getString(String key) {
		// A non-string init parameter comes back as its toString.
		Object o = getProps().get(key);
		return (o == null) ? null : o.toString();
	}

	public String getBaseDir() {
		return m_subServletConfig.getBaseDir();
	}

	/**
	 * The argument the command gave this SubServlet (under its name in App.cfg).
	 */
	public String getArg(RunData rd, String key) {
		// Arguments are kept in RunData under this SubServlet's App.cfg name, so two names for one
		// class get separate arguments.
		return rd.getArg(m_subServletConfig.getName(), key);
	}

	public Map getArgs(RunData rd) {
		return rd.getArgs(m_subServletConfig.getName());
	}

	public Map getProps() {
		return m_subServletConfig.getInitParams();
	}

	public void info(String message) {
		m_logger.info(message);
	}

	public void debug(String message) {
		m_logger.debug(message);
	}

	public void error(String message) {
		m_logger.error(message);
	}

	public void error(String message, Throwable t) {
		m_logger.error(message, t);
	}
}
