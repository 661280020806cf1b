package com.dornevan.webapp.sql.dbadaptor;

/**
 * Adaptor for MCKOI databases.
 */
public class MCKOIAdaptor extends STANDARDAdaptor
{
    /**
     * Keeps STANDARDAdaptor's timestamp literal; only the name differs.
     */
    public String getName()
    {
        return "mckoi";
    }
}
