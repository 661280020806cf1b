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
}
