package com.dornevan.webapp.sql;

import com.dornevan.webapp.sql.dbadaptor.Adaptor;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.exolab.castor.jdo.conf.Database;
import org.exolab.castor.jdo.conf.Jndi;
import org.exolab.castor.xml.Marshaller;

/**
 * Manages connections to a JDBC database obtained through JNDI.
 * 
 * @see com.dornevan.webapp.sql.ConnectionManager
 * @see javax.sql.DataSource
 */
public class JNDIConnectionManager
    extends ConnectionManager
    implements DataSource
{
    private DataSource m_datasource = null;
    private String m_jndiName = "jdbc/EtkPool";

    Context ctx = null;

    public JNDIConnectionManager()
    {
        super();
    }

    /**
     * Initializes the JNDIConnectionManager.
     * 
     * @param baseDir base directory of the application.
     * @return true if the initialization was successful, and false otherwise.
     */
    @Override
    public synchronized boolean initialize(String baseDir) throws Throwable
    {
        // Defaults used unless the system properties read below override them.
        m_baseDir = baseDir;
        m_schema = "tt_etk";
        try
        {
            ctx = new InitialContext();

            // A constructor never returns null, so this branch cannot run; a failure to create the
            // context shows up as an exception instead.
            if (ctx == null)
                throw new Exception("JNDI could not create InitalContext ");

            String schema = System.getProperty("tpso.jdbc.schema");
            if (schema != null)
                m_schema = schema;

            String jndiName = System.getProperty("tpso.jdbc.jndiname");
            if (jndiName != null)
                m_jndiName = jndiName;

            m_datasource = (DataSource) ctx.lookup(m_jndiName);
            // The JDO file is written before any connection is tried; a failure here is logged and
            // does not stop initialization.
            writeJDO();
            // Getting the product name and adaptor is best effort: an error is logged but
            // initialize still returns true, leaving m_database and m_adaptor unset.
            try
            {
                Connection con = m_datasource.getConnection();
                m_database = con.getMetaData().getDatabaseProductName();
                m_logger.info("JNDIConnectionManager: initialize.dbname:" + m_database);
                setDbAdaptor(m_database, null, con);
                m_logger.info("JNDIConnectionManager: initialize.dbadaptor:" + m_adaptor);
                // Skipped if setDbAdaptor throws, so that connection is not closed.
                con.close();
            }
            catch(Throwable ex)
            {
                m_logger.error("JNDIConnectionManager: initialize DBAdaptor:", ex);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            m_logger.error("JNDIConnectionManager.initialize", ex);
            // Only failures of the context, property or lookup steps report false.
            return false;
        }
        m_logger.info("JNDIConnectionManager.initialize:" + m_datasource);
        return true;
    }
    @Override
    public String getSchema()
    {
        return m_schema;
    }
    @Override
    public String getDBName()
    {
        return m_database;
    }
    @Override
    public Adaptor getAdaptor()
    {
        return this.m_adaptor;
    }

    @Override
    public void destroy()
    {
    }

    /**
     * This implementation is should not be called. It throws an exception if
     * called.
     * 
     * @throws RuntimeException.
     */
    @Override
    public PrintWriter getLogWriter()
    {
        throw new java.lang.RuntimeException("ConnectionManager.getLogWriter:not implemented");
    }

    /**
     * This implementation is should not be called. It throws an exception if
     * called.
     * 
     * @throws RuntimeException.
     */
    @Override
    public void setLogWriter(PrintWriter out)
    {
        throw new java.lang.RuntimeException("ConnectionManager.setLogWriter:not implemented");
    }

    /**
     * This implementation is should not be called. It throws an exception if
     * called.
     * 
     * @throws RuntimeException.
     */
    @Override
    public int getLoginTimeout()
    {
        throw new java.lang.RuntimeException("ConnectionManager.getLoginTimeout:not implemented");
    }

    /**
     * This implementation is should not be called. It throws an exception if
     * called.
     * 
     * @throws RuntimeException.
     */
    @Override
    public void setLoginTimeout(int seconds)
    {
        throw new java.lang.RuntimeException("ConnectionManager.setLoginTimeout:not implemented");
    }

    /**
     * Returns a connection, or null if it could not be obtained.
     */
    @Override
    public synchronized Connection getConnection(String user, String pass)
    {
        try
        {
            // Returns null rather than throwing when the data source refuses, so callers must
            // check for null.
            return m_datasource.getConnection(user, pass);
        }
        catch(SQLException sx)
        {
            m_logger.error("JNDIConnectionManager.getConnection1", sx);
        }
        return null;
    }

    /**
     * Returns a connection, or null if it could not be obtained.
     */
    @Override
    public synchronized Connection getConnection()
    {
        try
        {
            return m_datasource.getConnection();
        }
        catch(SQLException sx)
        {
            m_logger.error("JNDIConnectionManager.getConnection2", sx);
        }
        return null;
    }

    @Override
    public boolean isInitialized()
    {
        // Always true, even if initialize failed and m_datasource is still null, in which case
        // getConnection throws a NullPointerException.
        return true;
    }

    /**
     * Closes a database connection.
     * <p />
     * <strong>WARNING:</strong> This method does not check to see that
     * the input <code>Connection</code> belongs to the connection manager.
     * If the input <code>Connection</code> was not created by the connection
     * manager, the connection will still be closed.
     * 
     * @param conn the <code>Connection</code> to close.
     */
    @Override
    public synchronized void close(Connection conn)
    {
        // A null conn throws NullPointerException here, since only SQLException is caught.
        try
        {
            conn.close();
        }
        catch(SQLException e)
        {
            m_logger.error("JNDIConnectionManager.close", e);
        }
    }

    @Override
    public void printPool()
    {
    }

    @Override
    public synchronized String getLastMessage()
    {
        return "";
    }

    @Override
    public synchronized void TimerEvent(Object labbel)
    {
    }
    /**
     * Writes the JDO configuration to m_baseDir + "db/etc/jdoconf.xml".
     */
    private void writeJDO()
    {
        try
        {
            // m_baseDir is joined without a separator, so it must end with one, e.g. "/app/" gives
            // "/app/db/etc/jdoconf.xml".
            String jdoConfigLocation = m_baseDir + "db" + File.separator + "etc" + File.separator + "jdoconf.xml";
            Database dbdef = new Database();
            // The database entry is named after m_appName with "_db" appended and points at the
            // JNDI name in use.
            dbdef.setName(m_appName + "_db");

            Jndi jndiConn = new Jndi();
            jndiConn.setName(m_jndiName);

            dbdef.setJndi(jndiConn);

            // The writer is not closed if marshalling throws.
            FileWriter ofile = new FileWriter(jdoConfigLocation);
            Marshaller.marshal (dbdef, ofile);
            ofile.close();
        }
        catch(Exception e)
        {
            m_logger.error("JNDIConnectionManager.writeJDO", e);
        }
    }
}
