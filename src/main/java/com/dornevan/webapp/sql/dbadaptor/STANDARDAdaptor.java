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
}
