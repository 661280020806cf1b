/*
 * Serves the example application from an embedded Jetty and requests its catalog commands over
 * HTTP, once as HTML and once as PDF. start runs once for the class. It points Derby's home at a
 * fresh var folder, passes that folder to the demo servlet through an override descriptor, and
 * binds Jetty to an ephemeral loopback port whose number goes into base. stop undoes the Jetty,
 * Derby and property state, and get is the request helper that both tests share.
 */
package com.dornevan.webapp.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.dispatcher.WebApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example application (a copy of src/main/webapp, its App.cfg) in an embedded Jetty on 127.0.0.1,
 * its var directory (logs, Derby) in a temp folder: the XML commands through the dispatcher.
 */
public class XMLPipelineTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static Server server;
    static String base;

    @BeforeClass
    public static void start() throws Exception {
        File var = tmp.newFolder("var");
        try {
            // Shuts down any Derby system already booted in this JVM, so that the next boot reads
            // the new derby.system.home. A completed shutdown and a failed connection both end in
            // an SQLException, hence the empty catch.
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (SQLException expected) {
        }
        System.setProperty("derby.system.home", var.getPath());
        File override = tmp.newFile("override-web.xml");
        // Sets only the vardir init parameter of the servlet named demo; the rest of that servlet
        // still comes from the application's own web.xml.
        Files.write(override.toPath(), ("<web-app xmlns='http://java.sun.com/xml/ns/javaee' version='2.5'><servlet>"
                + "<servlet-name>demo</servlet-name>"
                + "<init-param><param-name>vardir</param-name><param-value>" + var.getPath() + "</param-value></init-param>"
                + "</servlet></web-app>").getBytes("UTF-8"));
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system choose; the actual number is read from the connector after start.
        connector.setPort(0);
        server.addConnector(connector);
        // the copy: the application compiles its XSP pages into its WEB-INF/classes at start
        WebAppContext context = new WebAppContext(WebApp.copy().getAbsolutePath(), "/demo");
        context.setOverrideDescriptor(override.getPath());
        // Classes on the test's class path are loaded before the copied application's own. A
        // failing start throws an exception instead of leaving the context unavailable.
        context.setParentLoaderPriority(true);
        context.setThrowUnavailableOnStartupException(true);
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/demo/servlet";
    }

    @AfterClass
    public static void stop() throws Exception {
        if (server != null)
            server.stop();
        try {
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (SQLException expected) {
        }
        System.clearProperty("derby.system.home");
    }

    static byte[] get(String query, String contentType) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "?" + query).openConnection();
        // Each request must answer 200 with a content type that starts with the expected one, so a
        // charset suffix after the type still passes.
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType(), c.getContentType().startsWith(contentType));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0;)
                out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void catalogIsTransformedToHtml() throws Exception {
        String html = new String(get("cmd=catalog", "text/html"), "UTF-8");
        assertTrue(html, html.startsWith("<!DOCTYPE HTML") && html.contains("<html><head><title>Parts</title></head>"));
        assertTrue(html, html.contains("<tr><td>1002</td><td>Washer 8 mm</td><td>0.40</td></tr>"));
    }

    @Test
    public void catalogAsFoTextIsFormattedToPdf() throws Exception {
        String pdf = new String(get("cmd=catalogpdf", "application/pdf"), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-1."));
        assertTrue(pdf.contains("/Type /Page"));
        assertTrue(pdf.trim().endsWith("%%EOF"));
    }
}
