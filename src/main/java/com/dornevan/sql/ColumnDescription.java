/*
 * Holds one column's SQL name, XML name and value converter; both names start as empty strings,
 * while the converter stays null until setConverter is called.
 */
package com.dornevan.sql;

public class ColumnDescription
{
	private String m_sqlname;
	private String m_xmlname;
	private ColumnConverter m_converter;

	public ColumnDescription()
	{
		m_sqlname = "";
		m_xmlname = "";
	}

	public void setSqlName(String s)
	{
		m_sqlname = s;
	}

	public void setXmlName(String s)
	{
		m_xmlname = s;
	}

	public String getSqlName()
	{
		return m_sqlname;
	}

	public String getXmlName()
	{
		return m_xmlname;
	}

	public void setConverter(ColumnConverter converter)
	{
		m_converter = converter;
	}

	public ColumnConverter getConverter()
	{
		return m_converter;
	}

	public String toString()
	{
		// Prints the converter through its own toString, or the word null when none has been set.
		return "[" + m_sqlname + ":" + m_converter + "]";
	}
}
