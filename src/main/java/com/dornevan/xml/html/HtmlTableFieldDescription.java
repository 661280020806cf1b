/*
 * Holds one table field's description: a type set at construction, plus a table name, column name
 * and label filled in later through setters.
 */
package com.dornevan.xml.html;

public class HtmlTableFieldDescription {
	private String m_tableName;
	private String m_columnName;
	private String m_label;
	private String m_type;
	
	public HtmlTableFieldDescription (String type) {
		m_type = type;
	}
	
	public void setTableName(String tableName) {
		m_tableName = tableName;
	}
	
	public void setColumnName(String columnName) {
		m_columnName = columnName;
	}
	
	public void setLabel(String label) {
		m_label = label;
	}
	
	public String getTableName() {
		return m_tableName;
	}

	
	public String getColumnName() {
		return m_columnName;
	}

	
	public String getLabel() {
		return m_label;
	}

	
	public String getType() {
		return m_type;
	}
	
	/**
	 * Example: table orders, column id and label Nr give <orders.id:Nr>; any part not set prints
	 * as null.
	 */
	public String toString() {
		return "<" +
				m_tableName + "." +
				m_columnName + ":" +
				m_label + ">";
	}

}
