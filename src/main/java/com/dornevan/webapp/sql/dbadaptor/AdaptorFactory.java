package com.dornevan.webapp.sql.dbadaptor;

import java.sql.DatabaseMetaData;
import java.util.Map;

/**
 * Creates the Adaptor of a database by its name: the Database setting of the connection pool
 * (standard, mysql, oracle, db2, mckoi, derby ...) or the JDBC product name ("Apache Derby").
 */
public class AdaptorFactory
{
    /**
     * Looks for NAMEAdaptor, then Nameadaptor ("derby" gives DerbyAdaptor), in this package; a
     * product name of several words is tried by its last word ("Apache Derby" gives DerbyAdaptor).
     *
     * @throws ClassNotFoundException when there is no adaptor of that name
     */
    public static Adaptor createAdaptor(String name, String appName, DatabaseMetaData meta, Map props)
        throws Throwable
    {
        // Trimmed first, so a trailing space does not leave an empty last word.
        String word = name.trim();
        // lastIndexOf gives -1 for a single word, so "derby" stays whole and "Apache Derby" gives
        // "Derby".
        word = word.substring(word.lastIndexOf(' ') + 1);
        String pkg = AdaptorFactory.class.getPackage().getName() + ".";
        Class c;
        try
        {
            c = Class.forName(pkg + word.toUpperCase() + "Adaptor");
        }
        catch (ClassNotFoundException e)
        {
            // The second try: "Derby" and "DERBY" both give DerbyAdaptor. A ClassNotFoundException
            // here reaches the caller, and an empty name throws in substring.
            c = Class.forName(pkg + word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase() + "Adaptor");
        }
        // Each call gives a new instance made by the no-argument constructor.
        return (Adaptor) c.newInstance();
    }
}
