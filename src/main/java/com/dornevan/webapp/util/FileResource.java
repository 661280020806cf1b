package com.dornevan.webapp.util;

/**
 * A file a Manager loads: its file name, its name relative to the manager's directory, what was
 * loaded from it, and the modification time it had when it was registered.
 */
public class FileResource {

	/**
	 * Manager reads the modification time from the file name and uses the relative name as its
	 * key, so resources sharing a relative name replace each other.
	 */
	private String m_fileName;
	private String m_relName;
	private Object m_resource;

	/** Set by Manager.registerResource. */
	long m_lastModified;

	public String getFileName() {
		return m_fileName;
	}

	public void setFileName(String fileName) {
		m_fileName = fileName;
	}

	public String getRelName() {
		return m_relName;
	}

	public void setRelName(String relName) {
		m_relName = relName;
	}

	public Object getResource() {
		return m_resource;
	}

	public void setResource(Object resource) {
		m_resource = resource;
	}
}
