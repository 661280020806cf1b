package com.dornevan.webapp.sql.dbadaptor;

/**
 * Adaptor for DB2 databases.
 */
public class DB2Adaptor extends STANDARDAdaptor
{
    /**
     * Keeps STANDARDAdaptor's timestamp literal; only the name differs.
     */
    public String getName()
    {
        return "db2";
    }
}
