package com.dornevan.webapp.sql.dbadaptor;

/**
 * Adaptor for databases that need nothing special: plain SQL.
 */
public class STANDARDAdaptor extends Adaptor
{
    public String getName()
    {
        return "standard";
    }

    /**
     * TIMESTAMP('yyyy-MM-dd HH:mm:ss'), which Derby, DB2 and MySQL read.
     */
    public String formatTimestamp(java.util.Date date)
    {
        // A new formatter is made per call, since one SimpleDateFormat must not be shared between
        // threads. It uses the JVM's default time zone.
        return "TIMESTAMP('" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "')";
    }
}
