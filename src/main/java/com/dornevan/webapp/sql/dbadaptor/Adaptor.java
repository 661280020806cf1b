package com.dornevan.webapp.sql.dbadaptor;

/**
 * What differs between the databases behind the connection pool. The ConnectionManager holds one
 * for its database (see AdaptorFactory); the server layers hand it on.
 */
public abstract class Adaptor
{
    /**
     * Null until setSchema is called; toString then leaves it out.
     */
    protected String m_schema;

    /**
     * Sets the schema the application's tables are in (null: the connection's default).
     */
    public void setSchema(String schema)
    {
        m_schema = schema;
    }

    /**
     * Returns the schema set by setSchema.
     */
    public String getSchema()
    {
        return m_schema;
    }

    /**
     * Returns the SQL literal of a point in time, e.g. for the date ranges of a search.
     */
    public abstract String formatTimestamp(java.util.Date date);

    /**
     * Returns name of database in lower case.
     * @return db name
     */
    public abstract String getName();

    public String toString()
    {
        // Gives "oracle(APP)" with a schema and "oracle" without one.
        return getName() + (m_schema == null ? "" : "(" + m_schema + ")");
    }
}
