package com.dornevan.webapp.sql.dbadaptor;

/**
 * Adaptor for Derby databases.
 */
public class DerbyAdaptor extends STANDARDAdaptor
{
    /**
     * Returns name of database in lower case.
     * @return db name
     */
    @Override
    public String getName()
    {
        // Fixed lower-case name that identifies this adaptor; the rest of the behaviour comes from
        // STANDARDAdaptor.
        return "derby";
    }
}
