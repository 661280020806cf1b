package com.dornevan.webapp.sql;

/**
 * A name/value setting of a db element in db/etc/connpool.xml.
 */
public class Param implements java.io.Serializable {
	private String _name;
	private String _value;

	/**
	 * A plain bean for Castor; name and value stay null until set.
	 */
	public String getName() { return _name; }
	public void setName(String name) { _name = name; }
	public String getValue() { return _value; }
	public void setValue(String value) { _value = value; }
}
