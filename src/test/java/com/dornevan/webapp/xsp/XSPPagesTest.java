/*
 * Serves the example application through WebApp.start with a changed App.cfg and requests its XSP
 * pages over HTTP. start copies the application, adds a command named broken to the configuration,
 * and keeps the base URL that get appends queries to. body reads a response stream fully as UTF-8
 * and closes it. The third test writes its failing page into the running copy and removes it
 * afterwards.
 */
package com.dornevan.webapp.xsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.dispatcher.WebApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XSP pages of the example application (xslt/hello.xsp in Java, xslt/hellojs.xsp in
 * JavaScript) through the dispatcher.
 */
public class XSPPagesTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static File app;
    static String base;

    @BeforeClass
    public static void start() throws Exception {
        app = WebApp.copy();
        File cfg = tmp.newFile("App.cfg");
        // Inserts the broken command, which maps to xmlgen with the page name broken, right after
        // the opening of the commands section. If the source file lacks the exact text "commands =
        // {", replace changes nothing and no command is added.
        Files.write(cfg.toPath(), new String(Files.readAllBytes(new File("src/main/webapp/WEB-INF/App.cfg").toPath()), "UTF-8")
            .replace("commands = {", "commands = {\n    broken = ( ( \"xmlgen\" \"broken\" ) )").getBytes("UTF-8"));
        base = WebApp.start(app, tmp.newFolder("var"), cfg);
    }

    @AfterClass
    public static void stop() throws Exception {
        WebApp.stop();
    }

    static HttpURLConnection get(String query) throws Exception {
        return (HttpURLConnection) new URL(base + "?" + query).openConnection();
    }

    static String body(InputStream in) throws Exception {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = i.read(b)) > 0;)
                out.write(b, 0, n);
            return out.toString("UTF-8");
        }
    }

    @Test
    public void javaPageThroughTheGeneratorSubServlet() throws Exception {
        // The name is the percent-encoded UTF-8 form of Wörld, so the page shows the parameter
        // decoded as UTF-8.
        String page = body(get("cmd=hello&name=W%C3%B6rld").getInputStream());
        assertTrue(page, page.contains("<page title=\"XSP\"><p>Hello W\u00f6rld</p></page>"));
    }

    @Test
    public void javaScriptPageThroughTheXspSubServlet() throws Exception {
        String page = body(get("cmd=hellojs&name=Rhino").getInputStream());
        assertTrue(page, page.contains("<page title=\"XSP\"><p>Hello Rhino</p></page>"));
    }

    @Test
    public void aPageThatDoesNotCompileIsAnErrorNamingIt() throws Exception {
        // written after the start, which compiles the pages of xslt/: XMLManager loads it when it is asked for
        File broken = new File(app, "xslt/broken.xsp");
        Files.write(broken.toPath(), ("<xsp:page language='java' xmlns:xsp='http://www.apache.org/1999/XSP/Core'>"
            + "<p><xsp:expr>noSuchVariable</xsp:expr></p></xsp:page>").getBytes("UTF-8"));
        try {
            HttpURLConnection c = get("cmd=broken");
            assertEquals(500, c.getResponseCode());
            // A 500 answer carries its body on the error stream; getInputStream would throw
            // instead.
            String error = body(c.getErrorStream());
            assertTrue(error, error.contains("Compilation failed for ") && error.contains("broken.java"));
            assertTrue(error, error.contains("noSuchVariable"));
        } finally {
            // The page is deleted even on failure, so the copied application keeps no page that
            // cannot compile.
            broken.delete();
        }
    }
}
