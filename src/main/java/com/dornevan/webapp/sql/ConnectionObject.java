package com.dornevan.webapp.sql;

import java.sql.Connection;

/**
 * One pooled connection of the ConnectionManager, with its lending state.
 */
class ConnectionObject {
	/**
	 * Availability depends only on inUse; useCount and lastAccess are bookkeeping.
	 */
	Connection con;       // the XConnection handed out
	boolean    inUse;     // lent out at the moment
	int        useCount;  // number of times lent out
	long       lastAccess;// time of the last lend or return

	boolean isAvailable() {
		return !inUse;
	}

	public String toString() {
		return "ConnectionObject[con=" + con + ",inUse=" + inUse + ",useCount=" + useCount + ",lastAccess=" + lastAccess + "]";
	}
}
