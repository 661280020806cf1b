package com.dornevan.webapp.sql;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A db element of db/etc/connpool.xml: the settings of one database.
 */
public class Db implements java.io.Serializable {
	private Vector _paramList = new Vector();

	public void addParam(Param param) { _paramList.addElement(param); }
	/**
	 * enumerateParam reads the live list, while getParam returns a copied array.
	 */
	public Enumeration enumerateParam() { return _paramList.elements(); }
	public Param[] getParam() {
		Param[] params = new Param[_paramList.size()];
		_paramList.copyInto(params);
		return params;
	}
}
