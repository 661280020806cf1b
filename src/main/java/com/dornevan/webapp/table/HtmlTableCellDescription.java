/*
 * Per-cell settings read from a TableCell element: an optional visibility expression and an
 * optional script, both kept as raw strings.
 */
package com.dornevan.webapp.table;

/**
 * The description for a table cell.
 *
 */
public class HtmlTableCellDescription {	
	//for visible
	private String m_visible;
	private String m_script;

	public void setVisible(String visible) {
		m_visible = visible;
	}

	public void setScript(String script) {
		m_script = script;
	}

	public String getVisible() {
		return m_visible;
	}

	public String getScript() {
		return m_script;
	}

	/**
	 * Always returns an empty string.
	 */
	public String toString() {
		String s = "";
		return s;
	}
}
