/*
 * Tests the per-application connection pool: built from WEB-INF/ConnPool.cfg or from
 * db/etc/connpool.xml, against an embedded Derby database in a temporary folder. The helpers app
 * and fromCfg, which other tests reuse, first set up the application's logger and then initialize
 * the pool, in that order. The test covers lending and returning connections, the pool's upper
 * limit, stopping its timer thread on destroy, a missing driver class, and the JNDI binding and
 * jdoconf.xml written for the XML form.
 */
package com.dornevan.webapp.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.sql.dbadaptor.DerbyAdaptor;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.naming.InitialContext;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConnectionManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ConnectionManager cm;

    static String base(File dir) {
        // initialize is given the application folder with a trailing separator.
        return dir.getPath() + File.separator;
    }

    /** An application folder whose WEB-INF/Logger.xml defines the default logger. */
    public static File app(TemporaryFolder tmp, String app) throws Exception {
        File dir = tmp.newFolder(app);
        new File(dir, "WEB-INF").mkdirs();
        Files.write(new File(dir, "WEB-INF/Logger.xml").toPath(), ("<loggerconfig>"
            + "<appender name='c' class='com.dornevan.webapp.logger.ConsoleAppender'>"
            + "<layout class='com.dornevan.webapp.logger.PatternLayout'/></appender>"
            + "<logger name='default'><priority value='WARN'/><appender-ref ref='c'/></logger>"
            + "</loggerconfig>").getBytes("UTF-8"));
        // The logger manager for the same application name is initialized before any pool.
        LoggerManager.getInstance(app).initialize(base(dir), new HashMap());
        return dir;
    }

    static String derbyUrl(File dir) {
        // Backslashes become slashes so Windows paths form a valid Derby URL; create=true makes
        // the database on first use.
        return "jdbc:derby:" + new File(dir, "derby").getPath().replace('\\', '/') + ";create=true";
    }

    public static ConnectionManager fromCfg(TemporaryFolder tmp, String app, String settings) throws Throwable {
        File dir = app(tmp, app);
        Files.write(new File(dir, "WEB-INF/ConnPool.cfg").toPath(), ("JDBCConnectionURL=" + derbyUrl(dir)
            + "\nConnectionPoolSize=2\nConnectionPoolMax=3\nDatabase=derby\n" + settings).getBytes("UTF-8"));
        ConnectionManager cm = ConnectionManager.getInstance(app);
        cm.initialize(base(dir));
        return cm;
    }

    @After
    public void destroy() {
        // Frees the pool's connections and timer after a test that did not do so itself.
        if (cm != null) cm.destroy();
    }

    @Test
    public void poolFromConnPoolCfgLendsReturnsAndRunsOut() throws Throwable {
        cm = fromCfg(tmp, "cfgapp", "JDBCDriver=org.apache.derby.jdbc.EmbeddedDriver\n");
        assertTrue(cm.isInitialized());
        assertTrue(cm.getAdaptor() instanceof DerbyAdaptor);
        Connection c1 = cm.getConnection();
        ResultSet rs = c1.createStatement().executeQuery("VALUES 1 + 2");
        assertTrue(rs.next());
        assertEquals(3, rs.getInt(1));
        c1.close();                                  // back to the pool, not closed
        Connection again = cm.getConnection();
        // The pool hands back the very connection that was closed.
        assertSame(c1, again);
        assertFalse(again.isClosed());
        cm.getConnection();
        cm.getConnection();                          // the third: the pool grows up to its max
        try {
            cm.getConnection();
            fail("a fourth connection exceeds ConnectionPoolMax");
        } catch (RuntimeException e) {
            // The limit is reported as a RuntimeException with this exact message.
            assertEquals("ConnectionManager: No connection available", e.getMessage());
        }
        // Found before destroy, while the timer thread is still running.
        Thread timer = timerThread();
        cm.destroy();
        timer.interrupt();                           // wake it from its 20 s sleep
        timer.join(5000);
        assertFalse("destroy stops the pool's timer", timer.isAlive());
        // A destroyed pool lends no connection.
        assertNull(cm.getConnection());
        // Already destroyed, so the @After step is skipped.
        cm = null;
    }

    private static Thread timerThread() {
        // Returns the first thread that has a com.dornevan.util.Timer frame on its stack.
        for (Thread t : Thread.getAllStackTraces().keySet())
            for (StackTraceElement e : t.getStackTrace())
                if (e.getClassName().equals("com.dornevan.util.Timer")) return t;
        throw new AssertionError("no timer thread");
    }

    @Test
    public void aBadDriverLeavesThePoolUninitialised() throws Throwable {
        try {
            cm = fromCfg(tmp, "badapp", "JDBCDriver=org.example.NoSuchDriver\n");
            fail("the driver class is missing");
        } catch (ClassNotFoundException e) {
            // The missing class's name comes back as the exception message.
            assertEquals("org.example.NoSuchDriver", e.getMessage());
        }
        // Looks up the same named instance, whose failed initialize left it without connections.
        cm = ConnectionManager.getInstance("badapp");
        assertNull(cm.getConnection());
        assertFalse(cm.isInitialized());
        cm = null;
    }

    @Test
    public void poolFromConnpoolXmlBindsItselfAndWritesJdoconf() throws Throwable {
        // Uses Jetty's JNDI implementation, so new InitialContext() works outside a servlet
        // container.
        System.setProperty("java.naming.factory.initial", "org.eclipse.jetty.jndi.InitialContextFactory");
        File dir = app(tmp, "xmlapp");
        // db/etc is where connpool.xml is read from and where jdoconf.xml is written.
        File etc = new File(dir, "db/etc");
        etc.mkdirs();
        Files.write(new File(etc, "connpool.xml").toPath(), ("<conn-pool><db>"
            + "<param name='driver' value='org.apache.derby.jdbc.EmbeddedDriver'/>"
            + "<param name='url' value='" + derbyUrl(dir) + "'/>"
            + "<param name='poolsize' value='1'/><param name='database' value='Apache Derby'/>"
            + "<param name='testsql' value='VALUES 1'/></db></conn-pool>").getBytes("UTF-8"));
        cm = ConnectionManager.getInstance("xmlapp");
        assertTrue(cm.initialize(base(dir)));
        assertTrue(cm.getAdaptor() instanceof DerbyAdaptor);
        // The pool binds itself under "jdbc/" plus the application name.
        assertSame(cm, new InitialContext().lookup("jdbc/xmlapp"));
        String jdo = new String(Files.readAllBytes(new File(etc, "jdoconf.xml").toPath()), "UTF-8");
        // jdoconf.xml names the database "<app>_db" and points at the same JNDI name.
        assertTrue(jdo, jdo.contains("name=\"xmlapp_db\"") && jdo.contains("jdbc/xmlapp"));
        Connection c = cm.getConnection();
        assertTrue(c.createStatement().executeQuery("VALUES 1").next());
        // Hands the connection back through the pool's own close.
        cm.close(c);
    }
}
