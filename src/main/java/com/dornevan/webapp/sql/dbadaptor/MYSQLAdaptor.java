package com.dornevan.webapp.sql.dbadaptor;

/**
 * Adaptor for MYSQL databases.
 */
public class MYSQLAdaptor extends STANDARDAdaptor
{
    /**
     * Keeps STANDARDAdaptor's timestamp literal; only the name differs.
     */
    public String getName()
    {
        return "mysql";
    }
}
