/*
 * Generates keys in memory, starting one above the largest value found in a configured table
 * column at construction time. The constructor reads keygenname, tablename and columnname from the
 * config map, all required, plus an optional initvalue string. After construction the database is
 * not read again, so every key comes from the in-memory counter.
 */
package com.dornevan.webapp.util;

import com.dornevan.webapp.sql.ConnectionManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

public class KeyGenerator_DBbased implements KeyGenerator {

	private String appName;
	private String keyName;
	private String tablename;
	private String columnname;
	private long key=0;
	
	protected KeyGenerator_DBbased(String appName, Map config) throws Throwable {
		// gather parameter values from configuration hashmap
		long initvalue = new Long(0).longValue();
		
		this.appName = appName;

		Object o = config.get("keygenname");
		if (o!=null) {
			this.keyName = (String)o;
		}

		o = config.get("tablename");
		if (o!=null) {
			this.tablename = (String)o;
		}

		o = config.get("columnname");
		if (o!=null) {
			this.columnname = (String)o;
		}

        o = config.get("initvalue");
        if (o!=null) {
            initvalue = new Long((String)o).longValue();
        }

		if ( (tablename==null) || (columnname==null) || (keyName==null)) {
			Throwable th = new Throwable("Incomplete config-data for KeyGenerator_DBbased");
			throw th;
		}
		
		// An empty table yields a NULL maximum, which getLong reads as 0, so key starts at 1.
		key = this.readValue()+1;
		
		// initvalue is used only when the stored maximum is negative.
		if (key<1) {
			key = initvalue;
		}
    }

    public String getKeyGeneratorName() {
    	return keyName;
    }
    
    public void setLimit(long l) {
    	// not needed for these generator type
    }
    
    public long getLimit() {
    		return 1;	
    }
    
	public long getRecentValue() {
		return key;
	}
	
	/**
	 * Returns the current key and then increments it, so the first call returns the maximum plus
	 * one.
	 */
	public synchronized long getNextValue() {
		// This is synchronized, like getNextValueAsString.
		return key++;
	}
    
	public synchronized String getNextValueAsString() throws Throwable {
        Long tmp = new Long(getNextValue());
        return tmp.toString();
	}	
    
	private long readValue() throws Throwable {
		ConnectionManager con = null;
        Connection dc = null;
		try { 
            con = ConnectionManager.getInstance(appName); 
		  
            dc = con.getConnection();
			if (dc!=null) {
				Statement stmt = dc.createStatement();

				String query = "SELECT MAX("+this.columnname+") FROM "+this.tablename;
				ResultSet rs = stmt.executeQuery(query);
				rs.next();
				long tmpval = rs.getLong(1);
				rs.close();
				con.close(dc);
				return tmpval;
			} else {
				Throwable th = new Throwable("No connection available to instantiate KeyGenerator_DBbased");
				throw th;
			}

		} catch (Exception exc) {
			// The connection is handed back to the manager before the exception is rethrown.
			if (dc!=null) con.close(dc);
			
			throw exc;
		}
	}

	
}
