package com.dornevan.webapp.dispatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example application (src/main/webapp) in an embedded Jetty on 127.0.0.1 at a free port, its
 * var directory (logs, Derby's database) in a folder of the test's. One at a time.
 */
public class WebApp {
    /**
     * Static, so only one application runs at a time; stop clears it.
     */
    static Server server;
    static File copy;

    /**
     * The application from its copy: the XSP pages of xslt/ are compiled at start into its WEB-INF/classes, and
     * ConnectionManager writes db/etc/jdoconf.xml there.
     *
     * @param var    the var directory
     * @param appCfg the App.cfg to read instead of WEB-INF/App.cfg, or null
     * @return the dispatcher's URL, http://127.0.0.1:port/demo/servlet
     */
    public static String start(File var, File appCfg) throws Exception {
        // Starts the shared copy from copy().
        return start(copy(), var, appCfg);
    }

    /**
     * @param webapp the application's folder: a copy of src/main/webapp for tests whose jobs write into it
     */
    public static String start(File webapp, File var, File appCfg) throws Exception {
        // Derby resolves ConnPool.cfg's relative database under derby.system.home, read at its boot
        shutdownDerby();
        // Set after Derby's shutdown, so the next boot reads the new home.
        System.setProperty("derby.system.home", var.getPath());
        // Absolute, so relativize below works with the absolute appCfg path.
        webapp = webapp.getAbsoluteFile();
        File override = new File(var, "override-web.xml");
        // Adds init params to the servlet "demo": configFile relative to the application's folder,
        // and vardir.
        Files.write(override.toPath(), ("<web-app xmlns='http://java.sun.com/xml/ns/javaee' version='2.5'><servlet>"
                + "<servlet-name>demo</servlet-name>"
                + (appCfg == null ? "" : "<init-param><param-name>configFile</param-name><param-value>"
                        + webapp.toPath().relativize(appCfg.getAbsoluteFile().toPath()) + "</param-value></init-param>")
                + "<init-param><param-name>vardir</param-name><param-value>" + var.getPath() + "</param-value></init-param>"
                + "</servlet></web-app>").getBytes("UTF-8"));
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 takes a free port; getLocalPort gives the actual port only after start.
        connector.setPort(0);
        server.addConnector(connector);
        WebAppContext context = new WebAppContext(webapp.getPath(), "/demo");
        context.setOverrideDescriptor(override.getPath());
        // Classes on the test's class path are loaded from the test's loader first, so the
        // application and the test share them.
        context.setParentLoaderPriority(true);
        // A startup failure makes server.start throw, so the tests do not run against an
        // unavailable application.
        context.setThrowUnavailableOnStartupException(true);
        server.setHandler(context);
        server.start();
        return "http://127.0.0.1:" + connector.getLocalPort() + "/demo/servlet";
    }

    /**
     * A copy of src/main/webapp (less its var directory) for start(webapp, ...), for the tests whose jobs write into
     * the application's folder. One for all tests, as the managers keep the files they read for the application's
     * name; removed at exit.
     */
    public static synchronized File copy() throws Exception {
        if (copy == null) {
            Path src = Paths.get("src/main/webapp");
            Path to = Files.createTempDirectory("webapp");
            try (Stream<Path> files = Files.walk(src)) {
                // Leaves out the var folder; Path.startsWith compares whole name elements.
                for (Path p : (Iterable<Path>) files.filter(p -> !p.startsWith(src.resolve("var")))::iterator)
                    if (!Files.isDirectory(p))
                        Files.copy(p, Files.createDirectories(to.resolve(src.relativize(p)).getParent()).resolve(p.getFileName()));
            }
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try (Stream<Path> files = Files.walk(to)) {
                    // Reverse order deletes each folder's contents before the folder itself;
                    // failures are ignored.
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                } catch (IOException e) {
                }
            }));
            copy = to.toFile();
        }
        return copy;
    }

    /** Runs the application's SQL script (src/main/webapp/WEB-INF/db/name) on its database. */
    public static void runScript(String name) throws Exception {
        // The relative name "db" is resolved under derby.system.home, so call this only while the
        // application runs.
        try (Connection c = DriverManager.getConnection("jdbc:derby:db;create=true")) {
            // ij's output is collected and dropped.
            org.apache.derby.tools.ij.runScript(c, new FileInputStream("src/main/webapp/WEB-INF/db/" + name), "UTF-8",
                    new ByteArrayOutputStream(), "UTF-8");
        }
    }

    public static void stop() throws Exception {
        // Also safe when start never ran.
        if (server != null)
            server.stop();
        server = null;
        shutdownDerby();
        System.clearProperty("derby.system.home");
    }

    private static void shutdownDerby() {
        try {
            // Derby reports a system shutdown with an SQLException even when it succeeds, so the
            // exception is expected.
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (SQLException expected) {
        }
    }
}
