package com.dornevan.webapp.table;

/**
 * Data for one Field of a table description: besides type and label (see the xml.html one) its
 * name, script, the input's length and maxlength (attribute text) and its icon. Unset parts stay
 * null.
 */
public class HtmlTableFieldDescription extends com.dornevan.xml.html.HtmlTableFieldDescription {
	private String m_name;
	private String m_script;
	/**
	 * Length and maxlength are kept as attribute text and never parsed, so any text is carried on
	 * as it is.
	 */
	private String m_length;
	private String m_maxLength;
	private String m_icon;

	/**
	 * type goes to the xml.html description; every part kept here starts null.
	 */
	public HtmlTableFieldDescription (String type) {
		super(type);
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setScript(String script) {
		m_script = script;
	}

	public String getScript() {
		return m_script;
	}

	public void setLength(String length) {
		m_length = length;
	}

	public String getLength() {
		return m_length;
	}

	public void setMaxLength(String maxLength) {
		m_maxLength = maxLength;
	}

	public String getMaxLength() {
		return m_maxLength;
	}

	public void setIcon(String icon) {
		m_icon = icon;
	}
}
