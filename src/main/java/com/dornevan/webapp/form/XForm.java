package com.dornevan.webapp.form;

import com.dornevan.webapp.util.RunData;

/**
 * A form of the application's xforms directory, bound to the request that uses it.
 */
public class XForm {

	private String m_fileName;
	private RunData m_runData;

	public XForm(String fileName) {
		m_fileName = fileName;
	}

	/**
	 * The file name is fixed at construction; only the request binding changes.
	 */
	public void setRunData(RunData runData) {
		m_runData = runData;
	}
}
