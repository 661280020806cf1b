package com.dornevan.webapp.sql;

import java.util.Vector;

/**
 * The root of db/etc/connpool.xml (conn-pool), unmarshalled by Castor.
 */
public class ConnPool implements java.io.Serializable {
	private Vector _dbList = new Vector();

	public void addDb(Db db) { _dbList.addElement(db); }
	public Db[] getDb() {
		// The array is a new copy of the references; changing it does not change the pool's list.
		Db[] dbs = new Db[_dbList.size()];
		_dbList.copyInto(dbs);
		return dbs;
	}
}
