/*
 * A plug-in that, for a local context only, sets up the application's default database. It looks
 * up its description, loads the JDBC driver and, for "mysql_intern", makes sure a bundled MySQL
 * server is running. It then picks an SQL adaptor from the URL prefix and opens one JDBC
 * connection kept for all callers. It registers itself under "LocalDB" in the context and stops
 * the internal server when event type 3 arrives. A Castor JDO Database is built only on the first
 * getDatabase call. Any failure during setup ends the process with System.exit(1).
 */
package com.dornevan.pub;

import com.dornevan.sml.SMLEvent;
import com.dornevan.sml.SMLIContext;
import com.dornevan.sml.SMLIListener;
import com.dornevan.sml.SMLIPlugIn;
import com.dornevan.util.JTUtils;
import com.dornevan.webapp.sql.dbadaptor.Adaptor;
import com.dornevan.webapp.sql.dbadaptor.DB2Adaptor;
import com.dornevan.webapp.sql.dbadaptor.MCKOIAdaptor;
import com.dornevan.webapp.sql.dbadaptor.MYSQLAdaptor;
import com.dornevan.webapp.sql.dbadaptor.ORACLEAdaptor;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import org.exolab.castor.jdo.Database;
import org.exolab.castor.jdo.JDO;

public class LocalDB implements SMLIPlugIn,SMLIListener
{
  protected SMLIContext m_context;
  private String        m_instanceId;
  private Connection    m_con;
  private String        m_url;
  private String        m_schema;
  private Map           m_props;
  private String        m_defaultdb;
  private Database      m_db;
  private String        m_dbPath;
  private Properties    m_dbproperties;
  protected Adaptor      m_adaptor;

  public LocalDB()
  {
  }
  public LocalDB(Map p_props)
  {
    m_props=p_props;
  }
  public void setContext(SMLIContext p_context)
  {
    m_context = p_context;
    // For a non-local context, every field except m_context stays unset and this object is not
    // added as a listener, so getConnection, getSchema and getAdaptor return null.
    if (!m_context.isLocal()) return;
    m_context.addSMLListener(this);
    m_instanceId = m_context.getInstanceId();
    m_defaultdb=(String)m_context.getProperty("defaultdb");
    DatabaseDescription dbdesc=((Databases)m_context.getComponent("Databases",m_instanceId)).getDatabaseDescription(m_defaultdb);
    
    try
    {
      // Creating an instance runs the driver's class initialisation, which registers it with
      // DriverManager so the getConnection call at the end can find it.
      Class.forName(dbdesc.getDriver()).newInstance();
      m_url = dbdesc.getUrl();
      m_dbPath=(String)m_context.getProperty("dataBase");
      // Without a "dataBase" property, the data directory is taken relative to the working
      // directory.
      if(m_dbPath==null) { m_dbPath="./data"; }
      m_schema = dbdesc.getSchema();
      m_dbproperties= dbdesc.getProperties();
      System.out.println("DB defaultdb:"+m_defaultdb);
      System.out.println("DB dataBase:"+m_dbPath);
      System.out.println("DB url:"+m_url);
      if(m_dbproperties!=null)
      {
        Enumeration en=m_dbproperties.propertyNames();
        while(en.hasMoreElements())
        {
          Object o=en.nextElement();
          if(o!=null) { System.out.println("DB property "+o+": "+m_dbproperties.getProperty((String)o)); }
        }
      }
      m_context.setProperty("LocalDB",this);
      // if mysql_intern is choosen as dataBase, then always try to start mysql server
      if(m_defaultdb.equals("mysql_intern"))
      {
        try
        {
          // A missing data directory is handled like a failed start: logged, a dialog shown, then
          // the process exits.
          File f=new File(m_dbPath);
          if (!f.exists()) throw new Exception(m_dbPath+" not accessible");
          // A server that already answers a ping is reused rather than started again; the charset
          // comes from the description's properties when there are any.
          if (!Utils.pingMysqlServer())
          {
            if(m_dbproperties!=null)
            {
              System.out.println("started with charset "+m_dbproperties.getProperty("charset"));
              Utils.startMysqlServer(m_dbPath, m_dbproperties.getProperty("charset"));
            }
            else
            {
              System.out.println("started without charset");
              Utils.startMysqlServer(m_dbPath, null);
            }
          }
        }
        catch(Exception e)
        {
          System.out.println("LocalDB:"+e.getMessage());
          e.printStackTrace();
          JTUtils.errorDialog(m_context.getMessage("mysql_start_error"));
          System.exit(1);
        }
        // Each loop pings, sleeps two seconds, then tests and increments i: the checks see i as 0,
        // 1, 2, 3, so after the fourth failed wait (about 8 seconds) the process exits.
        int i=0;
        while(!Utils.pingMysqlServer())
        {
          Thread.sleep(2000);
          if(i++==3) { JTUtils.errorDialog(m_context.getMessage("mysql_connect_error")); System.exit(1); }
        }
      }
      // define SQL adaptor
      if(m_url.startsWith("jdbc:mysql"))  { m_adaptor=new MYSQLAdaptor(); }
      if(m_url.startsWith("jdbc:oracle")) { m_adaptor=new ORACLEAdaptor(); }
      if(m_url.startsWith("jdbc:mckoi"))  { m_adaptor=new MCKOIAdaptor(); }
      if(m_url.startsWith("jdbc:as400"))   { m_adaptor=new DB2Adaptor(); }
      // When the URL starts with none of the four prefixes, m_adaptor is still null here and this
      // call throws, which the outer catch turns into exit(1).
      m_adaptor.setSchema(m_schema);
      // connect to DB
      Properties properties=new Properties();
      // The description's extra properties are copied after user and password, so an entry named
      // "user" or "password" replaces them.
      properties.put("user",dbdesc.getUser());
      properties.put("password",dbdesc.getPasswd());
      if(m_dbproperties!=null)
      {
        Enumeration en=m_dbproperties.propertyNames();
        while(en.hasMoreElements())
        {
          Object o=en.nextElement();
          if(o!=null) properties.put((String)o, m_dbproperties.getProperty((String)o));
        }
      }
      // This single connection is handed out unchanged by getConnection.
      m_con = DriverManager.getConnection(m_url,properties);
    }
    catch (java.lang.Throwable e)
    {
      System.out.println("LocalDB:"+e.getMessage());
      e.printStackTrace();
      // Because every failure exits, a normal return past the local check means m_con was opened.
      System.exit(1);
    }
  }
  /**
   * Builds the "pub" database from the mapping/database.xml configuration, resolved through this
   * class's loader; getDatabase calls it only while m_db is still null.
   */
  private void initJDO() throws Exception
  {
    JDO jdo = new JDO();
    jdo.setDatabaseName("pub");
    jdo.setConfiguration("mapping/database.xml");
    jdo.setClassLoader(getClass().getClassLoader());
    m_db=jdo.getDatabase();
  }
  public void smlInfo(SMLEvent p_evt)
  {
    // event type 3 shuts down the internal mysql server
    if(p_evt.getType()==3 && !m_context.isApplet() && m_defaultdb.equals("mysql_intern"))
    {
      try
      {
        // Only reached when the context is not an applet and the internal server is in use; a
        // failure is logged and not rethrown, so event handling goes on.
        Utils.mysqladmin(m_dbPath, "shutdown");
      }
      catch(Throwable e)
      {
        System.out.println("LocalDB:"+e.getMessage());
        e.printStackTrace();
      }
    }
  }
  public void warningEncountered(SMLEvent p_evt)
  {
  }
  public void errorEncountered(SMLEvent p_evt)
  {
  }
  public Database getDatabase() throws Exception
  {
    // The first call creates the Database and later calls return that same instance.
    if (m_db == null) initJDO();
    return m_db;
  }
  public String getSchema()
  {
    return m_schema;
  }
  public Adaptor getAdaptor()
  {
    return m_adaptor;
  }
  public Connection getConnection()
  {
    return m_con;
  }
  public SMLIContext getContext()
  {
    return m_context;
  }
}
