/*
 * Oracle's adaptor keeps the standard behaviour except for its name and its timestamp literal,
 * which uses TO_DATE instead of TIMESTAMP.
 */
package com.dornevan.webapp.sql.dbadaptor;

/**
 * Adaptor for ORACLE databases.
 */
public class ORACLEAdaptor extends STANDARDAdaptor
{
    public String getName()
    {
        return "oracle";
    }

    public String formatTimestamp(java.util.Date date)
    {
        return "TO_DATE('" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
            + "','YYYY-MM-DD HH24:MI:SS')";
    }
}
