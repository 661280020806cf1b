/*
 * Maintains one pool of JDBC connections per application name and offers it as a DataSource.
 * initialize reads settings from db/etc/connpool.xml if present, which also binds the manager in
 * JNDI and writes db/etc/jdoconf.xml, and otherwise from a properties file. It then opens the
 * initial connections, starts a Timer whose TimerEvent callback drops idle or closed connections
 * and refills the pool, and picks a database Adaptor using one borrowed connection. getConnection,
 * close(Connection) and TimerEvent are synchronized because they share the pool Vector and each
 * entry's inUse, useCount and lastAccess.
 */
package com.dornevan.webapp.sql;

import com.dornevan.util.Timer;
import com.dornevan.util.TimerListener;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.sql.dbadaptor.Adaptor;
import com.dornevan.webapp.sql.dbadaptor.AdaptorFactory;
import com.dornevan.webapp.util.Manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.exolab.castor.jdo.conf.Database;
import org.exolab.castor.jdo.conf.Jndi;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class ConnectionManager extends Manager implements TimerListener, WebAppConsts, DataSource {

	/**
	 * Maps application name to its manager; entries are added by getInstance and never removed
	 * here.
	 */
	private static HashMap m_instanceMap = new HashMap();
	
	
	// Settings
	String     m_JDBCDriver;          // JDBC Driver Class
	String     m_JDBCConnectionURL;   // Protocol, IP & Port
	int        m_ConnectionPoolSize;  // Size of pool to create
	int        m_ConnectionPoolMax;   // Max Number of connections
	/**
	 * A value of 0 or less disables retirement by use count in close(Connection).
	 */
	int        m_ConnectionUseCount;  // Max Use of connections
	/**
	 * After createPool a negative value becomes 30; 0 keeps the idle check in TimerEvent switched
	 * off.
	 */
	int        m_ConnectionTimeout;   // Idle connections are closed after this many seconds
	Properties m_JDBCProperties;      // Name:Value pairs

	/**
	 * Index positions matter: getConnection, close and removeFromPool address entries by their
	 * position, which shifts whenever one is removed.
	 */
	Vector  m_pool;                    // List of ConnectionObjects
	/**
	 * Stays -1 until fillPool reads it from the metadata of the first connection created in an
	 * empty pool.
	 */
	int     m_MaxConnections = -1;     // MaxConnections supported by JDBC driver
	
    private String m_userID;
    private String m_password;
	
	/**
	 * Created and started by configure only after the pool was built; destroy shuts it down.
	 */
	Timer   m_timer;
	/**
	 * Applied to every new connection in fillPool; a failure there is only logged.
	 */
	boolean m_autoCommit = true;
    protected Logger  m_logger;
    protected String  m_appName;
    protected String  m_database;
    protected Adaptor m_adaptor;
    protected String  m_baseDir;
    protected String  m_schema;
    /**
     * When null, getConnection hands out the first available entry without checking it; otherwise
     * this query is run as a liveness test first.
     */
    private String  m_testsql = null;
    private boolean m_debug = false;
    /**
     * Forces fillPool to connect with the full property set even when a user name is configured.
     */
    private boolean m_use_properties = false;

	// Last created info
	private String m_lastMessage = null;

	public static synchronized ConnectionManager getInstance(String app_name) {
		// The static synchronized method makes lookup and insertion one step, so two threads
		// asking for the same name get the same manager.
		ConnectionManager mgr = (ConnectionManager)m_instanceMap.get(app_name);
		if (mgr == null) {
			mgr = new ConnectionManager();
			m_instanceMap.put(app_name, mgr);
			// Logger and name are set only on first creation; a manager is not configured until
			// initialize is called on it.
			mgr.m_logger = LoggerManager.getInstance(app_name).getLogger("default");
			mgr.m_appName = app_name;
		}
		return mgr;
	}

	public synchronized boolean initialize (String base_dir) throws Throwable {
		// Must be stored before configure runs, because loadConfigFromXML builds its file paths
		// from m_baseDir, not from its argument.
		m_baseDir = base_dir;
	    return configure(base_dir);
	}
	
    /**
     *
     * @param   base_dir  The base directory where the configuration file is located.
     *
     * @return  true if the configuration was loaded successfully, false if an error
     *          occurred.
     */
    private boolean configure(String base_dir) throws Throwable {
    	// Loads settings, builds the pool, starts the timer and then selects the adaptor; each
    	// later step runs only if the earlier ones returned true, and exceptions from the loaders
    	// propagate.
    	boolean result;

    	// base_dir is concatenated directly, so it must end with a file separator for the path to
    	// resolve under it.
    	String connpooxml = base_dir + "db" + File.separator + "etc" + File.separator + "connpool.xml";
    	final File confXML = new File (connpooxml);
    	if (confXML.exists()) {
    		result = loadConfigFromXML();
    	} else 
    	{
	        // Load connection configuration info.
    		String confFile = base_dir + WebAppConsts.CONNECTIONCONFFILE;
			result = loadConfig(confFile);
    	}

        if (result) {
		    result = createPool();
		    // The timer is started only after m_pool exists, since TimerEvent returns at once on a
		    // null pool.
		    m_timer = new Timer(this, 20);
		    m_timer.start();
	    }
        
    	if (result) {
    		// One connection is borrowed just to read driver metadata for the adaptor and is then
    		// returned to the pool.
    		Connection conn = getConnection();
            setDbAdaptor(m_database, m_JDBCProperties, conn);
    		close(conn);
    	}
		return result;
    }

    protected void setDbAdaptor(String name, Map properties, Connection conn) throws Throwable {
		try {
			// The adaptor is built from the database name and the live connection's metadata.
			m_adaptor = AdaptorFactory.createAdaptor(name, m_appName, conn.getMetaData(), properties);
			m_adaptor.setSchema(m_schema);
		} catch (ClassNotFoundException e) {
			// A missing adaptor class for any other name falls back to "standard"; the warning
			// records which name was not found.
			if (!name.equalsIgnoreCase("standard")) {
				m_logger.warn("DBAdaptor:" + name + " not found. Loading standard");
				m_adaptor = AdaptorFactory.createAdaptor("standard", m_appName, conn.getMetaData(), properties);
			}
		}
    }
    
    public String getSchema() { return m_schema; }
    public String getDBName() { return m_database; }
    public Adaptor getAdaptor() {
    	return m_adaptor;
    }
    /**
     * Stops the timer first so TimerEvent cannot refill the pool while it is being torn down, then
     * really closes every entry.
     */
    public void destroy() {
	    try {
		    if (m_timer != null) {
			    m_timer.shutdown(true);
			    m_timer = null;
		    }
		    if(m_pool != null) {
			    for (int i=0; i< m_pool.size(); i++) 
			    	close((ConnectionObject)m_pool.elementAt(i));
			    m_logger.info("closed all DB-Connections");
			}
			// With the pool null, getConnection only logs a warning and returns null.
			m_pool = null; 
		} catch (Exception e) { m_logger.error(e); }
    }

    public PrintWriter getLogWriter()
    {
        // These DataSource logging and timeout accessors are not supported and throw.
        throw (new RuntimeException("ConnectionManager.getLogWriter:not implemented"));
    }
    public void setLogWriter(final PrintWriter out)
    {
        throw (new RuntimeException("ConnectionManager.setLogWriter:not implemented"));
    }
    public int getLoginTimeout()
    {
        throw (new RuntimeException("ConnectionManager.getLoginTimeout:not implemented"));
    }
    public void setLoginTimeout(final int seconds)
    {
        throw (new RuntimeException("ConnectionManager.setLoginTimeout:not implemented"));
    }
    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
    {
        throw new java.sql.SQLFeatureNotSupportedException("ConnectionManager.getParentLogger:not implemented");
    }
    public Object unwrap(Class iface) throws SQLException
    {
        // Only this class or its supertypes and interfaces can be unwrapped, and the result is the
        // manager itself.
        if (iface.isInstance(this)) return this;
        throw new SQLException("ConnectionManager is no " + iface.getName());
    }
    public boolean isWrapperFor(Class iface)
    {
        return iface.isInstance(this);
    }

    public synchronized Connection getConnection(String username, String password) {
    	// The given credentials are ignored; connections always use the configured login.
    	return getConnection();
    }
    
	/**
	* Request a connection from the pool.
	*
	* @return Connection - an SQL connection (null if the pool is not set up)
	*/
	public synchronized Connection getConnection() {
		// Scans the pool in index order for a free entry, optionally validating it with m_testsql,
		// drops entries that failed the test, grows the pool if nothing was found and the maximum
		// allows, and marks the chosen entry busy. Apart from the null-pool case it never returns
		// null: running out of connections, or failing to set up the adaptor, throws a
		// RuntimeException.
		Connection retval = null;
		// Comma-separated pool indices of entries whose test query failed, collected in ascending
		// order because the scan runs from 0 upwards.
		String fails = "";

		if (m_pool == null) {
			m_logger.warn("ConnectionManager: pool == null");
			return retval;
		}   
		 
		ConnectionObject co = null;
		if (m_debug) m_logger.info(Thread.currentThread().toString() + " - ConnectionManager.getConnection0:" + m_pool.size());

	    // Find available connection
	    for(int i = 0; i < m_pool.size(); i++) {
	        ConnectionObject co1 = (ConnectionObject)m_pool.elementAt(i);
			boolean available = co1.isAvailable();
			if (available) {
				if (m_debug) m_logger.info(Thread.currentThread().toString() + " - ConnectionManager.isAvailable1:" + co1);
				if (m_testsql == null) { co = co1; break; }
				
				Statement stmt = null;
				ResultSet rs = null;
				boolean remove = false;
				try{
					// test connection & remove failed
					m_logger.debug(Thread.currentThread().toString() + " - ConnectionManager: testing DB-Connection");
					stmt = null;
					stmt = co1.con.createStatement();
					if (m_debug) m_logger.info(Thread.currentThread().toString() + " - ConnectionManager.cm1");
					rs = stmt.executeQuery(m_testsql);
					if (m_debug) m_logger.info(Thread.currentThread().toString() + " - ConnectionManager.cm2");
					// The result set is read to the end so that any error while fetching rows also
					// counts as a failed test.
					while (rs.next()){}
				} catch (Exception e) { 
					m_logger.debug("ConnectionManager: requested connection is invalid: "+ e.getMessage() + ", to be removed from pool");
					// find returns the current index i here, since nothing is removed during the
					// scan.
					fails += "" + find(co1.con) + ",";
					remove = true;
				} finally {
					if (rs != null) try{rs.close();}catch(Exception e){}
					if (stmt != null) try{stmt.close();}catch(Exception e){}
					rs = null;
					stmt = null;
				}
				// A failed entry is skipped and the scan moves on to the next one.
				if (!remove) {
					co = co1;
					break;
				}
			} else {
				if (m_debug) m_logger.info(Thread.currentThread().toString() + " - ConnectionManager.isAvailable2:" + available);
			}
	    }
	    
	    /* remove failed connections */
	    try {
		    // For fails = "1,3," index 1 is removed first, after which the old index 3 sits at 2,
		    // so 3 - removed(1) = 2 is removed next.
		    int removed = 0;
		    StringTokenizer st = new StringTokenizer(fails, ",", false);
		    while(st.hasMoreTokens()) {
		    	// indices were collected in ascending order; each removal shifts the later ones
		    	removeFromPool(Integer.parseInt(st.nextToken()) - removed);
		    	removed++;
		    	m_logger.debug("ConnectionManager: removed invalid connection from pool");
		    }
	    } catch(Exception e) {
	    	m_logger.debug(e);
	    }

	    if (m_debug) m_logger.info(Thread.currentThread().toString() + " - ConnectionManager.getConnection1:" + co);
	    if (co == null) {	
		    // No available connection, add one if pool not at maximum
		    if ((m_ConnectionPoolMax < 0) ||
		        ((m_ConnectionPoolMax > 0) && (m_pool.size() < m_ConnectionPoolMax))) {
				// addConnection returns the new entry's index, or -1 if the driver refused a new
				// connection.
				int k = addConnection();
				if (k >= 0) 
				    co = (ConnectionObject)m_pool.elementAt(k);
		    } else 
		    	m_logger.warn("ConnectionManager: Maximum number of connections exceeded");
	    }
	    if (m_debug) m_logger.info(Thread.currentThread().toString() + " - ConnectionManager.getConnection3:" + co);
	    if (co != null) {
			co.inUse = true;
			// Counts handouts; close(Connection) compares it with m_ConnectionUseCount to decide
			// whether to retire the connection.
			co.useCount++;
			touch(co);
			retval = co.con;
	    }

		if (retval == null)  {
			// Still no connection
			m_logger.error("ConnectionManager: No connection available");
			throw new RuntimeException("ConnectionManager: No connection available");
		}
		
		// Sets the adaptor lazily if configure did not, using the connection about to be returned.
		if (m_adaptor == null)
			try {
				setDbAdaptor(m_database, m_JDBCProperties, retval);
			} catch (Throwable t) {
				m_logger.error("ConnectionManager: initialize DBAdaptor:", t);
				throw new RuntimeException("ConnectionManager: No connection available( initialize DBAdaptor )");
			}

		if (m_debug) m_logger.info(Thread.currentThread().toString() + " - ConnectionManager.getConnection.con:" + co);
		return retval;
    }
    
    public boolean isInitialized() {
    	// Returns true when a connection can be borrowed and given back; when the pool exists but
    	// no connection can be had, getConnection throws instead of returning false.
    	boolean rc = false;
    	java.sql.Connection conn = getConnection();
    	if (conn != null) {
    		close(conn);
    		rc = true;
    	}
    	return rc;
    }

    /**
	* Return the requested connection to the pool.
	*
	* @param conn type:Connection - the connection to be returned.
	*/
	public synchronized void close(Connection conn) {
		// Connections are matched by identity, so only the exact object handed out by
		// getConnection is recognised; anything else is ignored.
		int index = find(conn);
		if (index != -1)  {
			ConnectionObject co = (ConnectionObject)m_pool.elementAt(index);
			// With usecount 50, the connection handed out for the 50th time is really closed on
			// return and dropped from the pool; TimerEvent refills up to the pool size later.
			if ((m_ConnectionUseCount > 0) && (co.useCount >= m_ConnectionUseCount)) {
				// Connection used too many times; close it.
				m_logger.info("ConnectionManager: Connection use count exceeded");
				removeFromPool(index);
			} else {
				m_logger.debug("ConnectionManager: connection returned to pool");
				// The access time is refreshed so the idle timeout counts from the moment of
				// return.
				touch(co);
				co.inUse = false;
			}
		}
	}
	 
	/**
	 * Print the currently managed connections to the log file
	 */
	public void printPool() {
		// Not synchronized, so it can run during a borrow or timer pass and see the pool
		// mid-change.
		m_logger.info("--ConnectionManager--");
	    if (m_pool != null) {
		    for(int i=0; i< m_pool.size(); i++) {
		        ConnectionObject co = (ConnectionObject)m_pool.elementAt(i);
		        m_logger.info("\t" + i + "=" + co);
		    }
		}
	}
	 
	/**
	* Remove the ConnectionObject with the given number from pool.
	*
	* @param which type:int - which connection to remove.
	*/
	private void removeFromPool (int which) {
		// Indices past the end are ignored; the real connection is closed before its entry leaves
		// the Vector.
		if (m_pool != null) {
		    if (which < m_pool.size()) {
		        ConnectionObject co = (ConnectionObject)m_pool.elementAt(which);
				close(co);
		        m_pool.removeElementAt(which);
		    }
		}
	}
	
	/**
	 * Close a ConnectionObject.
	 * 
	 * @param co ConnectionObject
	 */
	private void close(ConnectionObject co) {
		// Pooled connections are XConnection wrappers, and realClose ends the underlying
		// connection; errors are swallowed so teardown continues.
		if (co == null) return;
		
	    if (co.con != null) {
			try {
			    ((XConnection)co.con).realClose();
			} catch (Exception e) {}
		    // The field is cleared so the entry cannot be matched by find again.
		    co.con = null;
		}
	}
	
	
/**
 * Loads the configuration from db/etc/connpool.xml, binds this data source
 * in JNDI and writes db/etc/jdoconf.xml.
 *
 * @return boolean - true if the configuration was loaded.
 */
	private boolean loadConfigFromXML () throws Throwable {
		// Both paths are built from m_baseDir, so initialize must have set it.
		String connpooxml = m_baseDir + "db" + File.separator + "etc" + File.separator + "connpool.xml";
		String jdoxml     = m_baseDir + "db" + File.separator + "etc" + File.separator + "jdoconf.xml";
		
		FileReader reader = new FileReader(connpooxml);
		// The ConnPool class is loaded once and cached in connPoolClass for later calls.
		ConnPool conPool = (ConnPool)Unmarshaller.unmarshal((connPoolClass == null ? connPoolClass = classForName("com.dornevan.webapp.sql.ConnPool") : connPoolClass), reader);

		m_JDBCProperties = new Properties();
		// Only the first db element is read, and every one of its params, including driver, url
		// and password, is copied into the properties passed to the driver.
		for(Enumeration e = conPool.getDb()[0].enumerateParam(); e.hasMoreElements();)  {
			Param p = (Param)e.nextElement();
			m_JDBCProperties.put(p.getName(), p.getValue());
		}
		
		Param[] param = conPool.getDb()[0].getParam();
		// Names are matched case-insensitively; a missing or unparseable number keeps the default
		// shown.
		m_JDBCDriver          = getString(param, "driver", "");
		m_JDBCConnectionURL   = getString(param, "url", "");
		m_ConnectionPoolSize  = getInt(param, "poolsize", 3);
		m_ConnectionPoolMax   = getInt(param, "poolmax", 3);
		m_ConnectionTimeout   = getInt(param, "timeout", 1800);
		m_ConnectionUseCount  = getInt(param, "usecount", 50);
		m_autoCommit       = getBool(param, "autocommit", true);
		m_debug            = getBool(param, "debug", false);
		m_use_properties   = getBool(param, "use_properties",false);

		m_database = getString(param, "database", "standard");
		m_schema   = getString(param, "schema", null);
		m_testsql  = getString(param, "testsql", null);
		
		m_userID   = getString(param, "user", null);
		m_password = getString(param, "password", null);
		
		// save jdoconf.xml
		Database db = new Database();
		db.setName(m_appName + "_db");
		// The engine written to jdoconf.xml is the database name, except that "as400" is written
		// as "db2".
		db.setEngine(m_database.equals("as400") ? "db2" : m_database);
		
		Jndi jndi = new Jndi();
		jndi.setName("jdbc/" + m_appName);
		db.setJndi(jndi);

		// Registers this manager in JNDI under jdbc/<appName> before the configuration file is
		// written, so a failed bind leaves jdoconf.xml unwritten.
		bind(new InitialContext(), jndi.getName(), this);
		
		OutputStreamWriter w = new FileWriter(jdoxml);
		Marshaller.marshal(db, w);
		w.close();
		return true;
	}
	
    /**
     * Reads the plain properties file; each recognised setting is removed from the property set,
     * so what remains is handed to the driver as connection properties.
     */
    private boolean loadConfig(String confFile) throws Throwable {
		FileInputStream fis = null;
		fis = new FileInputStream(confFile);

		if(fis == null)
		    throw(new Exception("ConnectionManager configuration file '" +
		                        confFile + "' not found"));

		try
		{
		    m_JDBCProperties = new Properties();
		    m_JDBCProperties.load(fis);
		    // Missing keys give null strings and -1 numbers; createPool rejects a null driver or
		    // URL and a pool size of -1, treats a maximum of -1 as unbounded and turns a timeout
		    // of -1 into 30 seconds.
		    m_JDBCDriver          = consume(m_JDBCProperties, "JDBCDriver");
		    m_JDBCConnectionURL   = consume(m_JDBCProperties, "JDBCConnectionURL");
		    m_ConnectionPoolSize  = consumeInt(m_JDBCProperties, "ConnectionPoolSize");
		    m_ConnectionPoolMax   = consumeInt(m_JDBCProperties, "ConnectionPoolMax");
		    m_ConnectionTimeout   = consumeInt(m_JDBCProperties, "ConnectionTimeout");
		    m_ConnectionUseCount  = consumeInt(m_JDBCProperties, "ConnectionUseCount");
		    m_autoCommit       = consumeBool(m_JDBCProperties, "AutoCommit", true);
		    m_database = consume(m_JDBCProperties, "Database", "standard");
		    m_schema   = consume(m_JDBCProperties, "Schema", null);
		    
			// user and password are looked up ignoring case and are not removed, so they also
			// remain in the driver properties.
			m_userID = getPropertyIgnoreCase(m_JDBCProperties, "user");
			m_password = getPropertyIgnoreCase(m_JDBCProperties, "password");
		    
		    return (true);
		} finally
		{
		    if(fis != null)
		        try {fis.close();} catch(Exception e) {}
		}
    }
    
    /**
     * Falls back to defaultValue only when the key is absent; an empty value is returned as it is.
     */
    private String consume(Properties p, String prop, String defaultValue) {
		  String ret = consume(p, prop);
		  return (ret != null) ? ret : defaultValue;
    }

    /**
     * Removes the key once read, which keeps it out of the properties later given to
     * DriverManager.
     */
    private String consume (Properties props, String property) {
		  String value = null;
		
		  if(props != null) {
		      if(property != null) {
		          value = props.getProperty(property);
		          if(value != null) props.remove(property);
		      }
		  }
		
		  return(value);
    }

    /**
     * Returns -1 both for a missing key and for text that is not an integer.
     */
    private int consumeInt(Properties props, String property) {
    	int ret = -1;
    	String tmp = consume(props, property);
    	if (tmp != null)
    		try { ret = Integer.parseInt(tmp); } catch(Exception e) {}
    	return ret;
    }
    
    /**
     * Every matching param is parsed, so the last parseable match wins; none gives def.
     */
    private int getInt(Param[] param, String search, int def)  {
    	int ret = def;
    	String tmp;
    	for(int i=0; i<param.length; i++) {
    		if (param[i].getName().equalsIgnoreCase(search)) {
    			tmp = param[i].getValue();
    			if (tmp != null)
    				try { ret = Integer.parseInt(tmp); } catch(Exception e) {}
    		}
    	}
    	return ret;
    }

    /**
     * As with getInt, the last match wins; any value other than "true" in any case yields false.
     */
    private boolean getBool(Param[] param, String search, boolean def)  {
    	boolean ret = def;
    	String tmp;
    	for(int i=0; i<param.length; i++) {
    		if (param[i].getName().equalsIgnoreCase(search)) {
    			tmp = param[i].getValue();
    			if (tmp != null)
    				try { ret = toBoolean(tmp); } catch(Exception e) {}
    		}
    	}
    	return ret;
    }

    /**
     * Unlike getInt and getBool, the first matching param with a non-null value wins.
     */
    private String getString(Param[] param, String search, String def)  {
    	String ret = def;
    	for(int i=0; i<param.length; i++) {
    		if (param[i].getName().equalsIgnoreCase(search)) {
    			String tmp = param[i].getValue();
    			if (tmp != null)
    				return tmp;
    		}
    	}
    	return ret;
    }

    private boolean toBoolean(String flag) {
		// Only "true", ignoring case, gives true; null or any other text gives false.
		return ((flag != null) && flag.equalsIgnoreCase("true")) ? true : false;
    }
    
    private boolean consumeBool (Properties p, String prop, boolean def) {
		  // A present key that is not "true" in any case yields false, not def; def is used only
		  // when the key is absent.
		  String tmp = consume(p, prop);
		  if (tmp != null)
		  	try { return Boolean.valueOf(tmp); } catch(Exception e) {}
		  return def;
    }
    
    // Cached ConnPool class for unmarshalling
    static Class connPoolClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
	 * catch.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
/**
	* Method to initialize the connection pool.
	*
	* @return boolean - true if initialization finished successfully.
	*/
    private boolean createPool()  throws Exception {
		// Checks and normalises the settings, logs them, loads the driver class and opens the
		// initial connections.
		Driver d;

		// Check for and load JDBC Driver
		if(m_JDBCDriver == null)
		    throw(new Exception("JDBCDriver property not found"));
		
		if(m_JDBCConnectionURL == null)
		    throw(new Exception("JDBCConnectionURL property not found"));
		
		if(m_ConnectionPoolSize < 0)
		    throw(new Exception("ConnectionPoolSize property not found"));
		
		if(m_ConnectionPoolSize == 0)
		    throw(new Exception("ConnectionPoolSize invalid"));
		
		// For example poolsize 3 with poolmax 2 makes the pool unbounded rather than capped at 2.
		if(m_ConnectionPoolMax < m_ConnectionPoolSize) {
		    // Max smaller than pool size
		    m_logger.warn("ConnectionPoolMax is invalid and will be ignored");
		    m_ConnectionPoolMax = -1; // Signals no max
		}
		
		if(m_ConnectionTimeout < 0)
		    m_ConnectionTimeout = 30; // default is 30 seconds
		
		m_logger.info("JDBCDriver = " + m_JDBCDriver);
		m_logger.info("JDBCConnectionURL = " + m_JDBCConnectionURL);
		m_logger.info("ConnectionPoolSize = " + m_ConnectionPoolSize);
		m_logger.info("ConnectionPoolMax = " + m_ConnectionPoolMax);
		m_logger.info("ConnectionUseCount = " + m_ConnectionUseCount);
		m_logger.info("ConnectionTimeout = " + m_ConnectionTimeout + " seconds");
		m_logger.info("AutoCommit = " + m_autoCommit);
		m_logger.info("Debug = " + m_debug);
		 
		m_logger.info("Database = " + m_database);
		m_logger.info("Schema = " + m_schema);
		
		Enumeration keys;
		String key, value;
		keys = m_JDBCProperties.keys();
		while(keys.hasMoreElements())  {
			key = (String)keys.nextElement();
			value = m_JDBCProperties.getProperty(key);
			// Skips only the key "Password" in any case from the log; other keys are logged with
			// their values.
			if (!key.equalsIgnoreCase("Password"))
				m_logger.info("(JDBC Property) " + key + " = " + value);
		}
		
		// Register the JDBC driver with DriverManager
		m_logger.info("Registering " + m_JDBCDriver);
		// Instantiating the class loads it, which by JDBC convention registers the driver with
		// DriverManager before the pool is filled.
		d = (Driver) Class.forName(m_JDBCDriver).newInstance();
		
		// Create list to hold connections
		try {
			m_pool = new Vector();
			// Returns false, rather than throwing, if the driver refuses a connection before the
			// pool reaches its initial size.
			return (fillPool(m_ConnectionPoolSize));
		} catch(Exception e) {
			throw e;
		}
    }
    
	/**
	* Adds a new connection to the pool.
	*
	* @return int - the index of the new ConnectionObject in the pool
	* (-1 on error).
	*/
    private int addConnection() {   
		int retval = -1;
		try {
			// Asks fillPool for exactly one more connection; for a pool of 4 the target is 5 and
			// the new entry's index is 4.
			int k = m_pool.size() + 1;
			fillPool(k);  
			// fillPool stops without adding on a driver error, so a size below k means the
			// connection could not be opened.
			if (k == m_pool.size()) {
				retval = k-1;
			}
		} catch (Exception e) { m_logger.error(e); }
		return retval;
    }
    
    /**
	* Fills the connection pool up to the given size.
	*
	* @param tsize type:int - the wanted pool size.
	*
	* @return boolean - true if pool was filled successfully.
	*/
    private boolean fillPool(int tsize) throws Exception {
		// Opens connections until the pool holds tsize entries, stopping with false at the first
		// SQLException; entries added before the failure stay in the pool.
		boolean use_properties = true;

		if (m_debug) m_logger.info("fillPool:size=" + tsize + ",psize="+ m_pool.size());
		// reuse existing JDBC-Properties
		
		if (m_userID != null && !m_userID.equals(""))
			use_properties = false;
		if (m_use_properties) {
			use_properties = true;
		}
		
		while(m_pool.size() < tsize) {
		    ConnectionObject co = new ConnectionObject();
		    if (m_debug) m_logger.info("ConnectionManager.fillPool.create:"+ m_pool.size());
		    try {
		    	if (use_properties)
		    		co.con = new XConnection(DriverManager.getConnection(m_JDBCConnectionURL, m_JDBCProperties), this);
		    	else
		    		co.con = new XConnection(DriverManager.getConnection(m_JDBCConnectionURL, m_userID, m_password), this); 
		        // Clearing the message after a success lets the next failure be logged again;
		        // repeated failures in a row are logged only once.
		        m_lastMessage = null;
		    } catch(SQLException e) {
				if (m_lastMessage == null)
				{
					m_logger.error("NO Connection:", e);
					m_lastMessage = "NO Connection:" + e.getMessage();
				}
				return false;
			}

			if (m_debug) m_logger.info("ConnectionManager.fillPool.co:" + co);
		    try {
		        co.con.setAutoCommit(m_autoCommit);
		    }catch(SQLException e) {
				m_logger.error("setAutoCommit:" + e.getMessage());
			}
		    // Driver metadata is read once, when the first connection is created in an empty pool;
		    // a result of 0 turns the warning below off.
		    if (m_pool.size() == 0)
		    	m_MaxConnections = co.con.getMetaData().getMaxConnections(); 
			if (m_debug) m_logger.info("ConnectionManager.fillPool.md:" + m_MaxConnections); 

		    // Warn if we exceed the safe maximum
		    if(m_MaxConnections > 0 && tsize > m_MaxConnections)   {
				m_logger.warn("ConnectionManager: Size of pool will exceed safe maximum of " + m_MaxConnections);
			}
		    co.inUse = false;
		    // New entries start free with the current time, so TimerEvent measures their idle time
		    // from creation.
		    touch(co);
		    m_pool.addElement(co);
		}
		return true;
	}

    public synchronized String getLastMessage()
    {
        // Holds the text of the last connection failure, or null after a later successful
        // connection.
        return(m_lastMessage);
    }
    
	/**
	* Searches for the a property in the Properties object - ignoring case.
	*
	* @param props type:Properties - the object to search in.
	* @param property type:String - the property to search for.
	*
	* @return String - value of property returned (null if not found).
	*/
	private String getPropertyIgnoreCase(Properties props, String property)    {
		// Returns the value of the first name matching in any case; when several names differ only
		// in case, which one is found depends on enumeration order.
		String value = null;
		
		if(props != null) {
		    if(property != null) {
		        Enumeration e = props.propertyNames();
		        String s;
		  
		        while(e.hasMoreElements()) {
		            s = (String) e.nextElement();
		            if(s.equalsIgnoreCase(property)) {
		                value = props.getProperty(s);
		                break;
		            }
		        }
		    }
		}
		return(value);   
	}

	/**
	* Find index of ConnectionObject in ConnectionPool for given connection.
	*
	* @param conn type:Connection - the connection to be found.
	*
	* @return int - the index of requested object (-1 if object not found).
	*/
	private int find(Connection conn) {
		// Uses reference comparison, so a wrapper or another Connection to the same database is
		// not found.
		if (conn != null) {
		    if (m_pool != null) {
				for (int i=0; i<m_pool.size(); i++) {
				    ConnectionObject co = (ConnectionObject)m_pool.elementAt(i);
				    if (co.con == conn) {
				        return i;
				    }
				}
		    }
		}
		return -1;
	}

/**
	* Removes idle connections that timed out or were closed, then refills the pool.
	*
	* @param o type:Object - not used.
	* @see com.dornevan.util.Timer
	* @see com.dornevan.util.TimerListener
	*/
	public synchronized void TimerEvent(Object o) {
		// Method called by com.dornevan.util.Timer periodically

		int i;
		// First retires free connections idle past the timeout, then free connections whose driver
		// reports them closed, and finally refills the pool to its configured size.
		if (m_pool == null) return;
		 
		// Check for idle connections that timed out
		long currentTime = System.currentTimeMillis();
	
		// When a maximum is set, only the first m_ConnectionPoolMax entries are examined.
		for(i = 0; ((m_ConnectionPoolMax < 0) || (i < m_ConnectionPoolMax)) && (i < m_pool.size()); i++) {
		    ConnectionObject co = (ConnectionObject)m_pool.elementAt(i);
		    if (!co.inUse) {
				// With timeout 1800 a free connection is retired once more than 1,800,000
				// milliseconds have passed since its last borrow or return; busy connections are
				// never timed out here.
				if ((m_ConnectionTimeout > 0) &&
				    ((co.lastAccess+ 1000*m_ConnectionTimeout) < currentTime)) {
				    removeFromPool(i);
				}
		    }
		}

		// Test for connections that closed unexpectedly
		for(i = 0; ((m_ConnectionPoolMax < 0) || (i < m_ConnectionPoolMax)) && (i < m_pool.size()); i++) {
		    ConnectionObject co = (ConnectionObject)m_pool.elementAt(i);
		    try {
				// isClosed can throw; the error is logged at debug level and the entry kept.
				if (!co.inUse) {
				    if (co.con.isClosed()) {
						m_logger.warn("ConnectionManager: Connection closed unexpectedly");
						removeFromPool(i);
				    }
				}
		    } catch(Exception e)  {
		    	m_logger.debug(e);
		    }
		}

		try {
			// Refills only when the pool has shrunk below its initial size; a failure is logged
			// and retried on the next tick.
			if (m_pool != null && m_pool.size() < m_ConnectionPoolSize)
			    fillPool(m_ConnectionPoolSize);
		} catch(Exception e) {
			m_logger.error(e);
		}
	}

	 
	/**
	* Set access time for a connection.
	*
	* @param co type:ConnectionObject - the connection to be touched.
	*/
	private void touch(ConnectionObject co) {
		// Updated on creation, on each borrow and on each return.
		if (co != null) co.lastAccess = System.currentTimeMillis();
	}
}
