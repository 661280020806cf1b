package com.dornevan.sml;

/**
 * A simple data structure for InfoBus parameters
 */
public class InfoBusParam {
	private String m_name = null;
	private String m_dataname = null;
	private String m_accept = null;
	private String m_condition = null;
	private String m_property = null;
	private String m_assign = null;
	private String m_hints = null;
	private String m_popupMenu = null;
	private String m_popuMessage = null;
	private String m_popupDialog = null;
	private String m_fieldName = null;
	private String m_popupDetails = null;

	/**
	 * Construct with name and data name, dataitem accept condition
	 * @param name the key name of map entry
	 * @param dataname of the data item under that key.
	 * @param accept the boolean expression under which to accept the DataItem.
	 */
	public InfoBusParam(String name, String dataname, String accept, String condition, String property, String hints, String assign, String popupMenu, String popupDialog, String popupDetails, String popupMessage,String fieldName) {
		m_name = name;
		m_dataname = dataname;
		m_accept = accept;
		m_condition = condition;
		m_assign = assign;
		m_property = property;
		m_hints = hints;
		m_popupMenu = popupMenu;
		m_popupDialog = popupDialog;
		m_popupDetails = popupDetails;
		m_popuMessage = popupMessage;
		m_fieldName = fieldName;

		// A null or empty accept or condition becomes "true", so the expression accepts by
		// default. All other fields may stay null.
		if (m_accept == null ||
				m_accept.equals("")) {
			m_accept = "true";
		}
		if (m_condition == null ||
				m_condition.equals("")) {
			m_condition = "true";
		}
	}

	public String getName() {
		return m_name;
	}

	public String getDataName() {
		return m_dataname;
	}

	public String getAccept() {
		return m_accept;
	}

	public String getCondition() {
		return m_condition;
	}

	public String getAssign() {
		return m_assign;
	}

	public String getProperty() {
		return m_property;
	}

	public String getFieldName() {
		return m_fieldName;
	}

	public String getHints() {
		return m_hints;
	}
	
	public String getPopupMessage() {
		return m_popuMessage;
	}

	public String getPopupDialog() {
		return m_popupDialog;
	}

	public String getPopupMenu() {
		return m_popupMenu;
	}

	public String getPopupDetails() {
		return m_popupDetails;
	}

	public String toString() {
		// Shows only the name, data name and accept expression.
		return "[" + m_name + ";" + m_dataname + ";" + m_accept + "]";
	}

}
