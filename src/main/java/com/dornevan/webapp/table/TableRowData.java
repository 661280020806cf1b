package com.dornevan.webapp.table;

import com.dornevan.webapp.util.Row;

/**
 * The data row an HtmlTable is building, for the scripts of its description (as rd).
 */
public class TableRowData {
	private int m_row;
	private Row m_data;

	public void setData(int row, Row data) {
		m_row = row;
		m_data = data;
	}

	/**
	 * The row's number, from 0.
	 */
	public int getRow() {
		// 0 before setData.
		return m_row;
	}

	/**
	 * The value of a column in the row, or null.
	 */
	public Object get(String column) {
		// Throws NullPointerException if setData has not been called.
		return m_data.get(column);
	}
}
