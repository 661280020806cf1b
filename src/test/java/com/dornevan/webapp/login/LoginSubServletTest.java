/*
 * Starts the example web application once for the whole class in a temporary var folder, loads the
 * users table by script, and drives the login command over HTTP. Every call goes through request,
 * which sends a GET, or a POST when a body is given. It fails unless the status is 200 and returns
 * the whole body read as ISO-8859-1; post fixes the login command and a browser User-Agent. The
 * tests cover the form, a successful login's page, errors and a retry, the Java client's JNLP and
 * init files served back, a refused path in serve, and users without a password or a name.
 */
package com.dornevan.webapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornevan.webapp.dispatcher.WebApp;
import com.dornevan.webapp.util.XMLConfigFileReader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example application's login (WEB-INF/Login-ipos.conf, the users table of
 * WEB-INF/db/users.sql) through the dispatcher: the browser's page, and Java Web Start's for a
 * "java" User-Agent (the example's WEB-INF/login.jnlp).
 */
public class LoginSubServletTest {
    /**
     * The folder is a class rule so that it lives as long as the server started once in start.
     */
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The servlet URL returned by WebApp.start. Queries are appended to it, and later tests derive
     * the application's path by replacing "servlet" in it.
     */
    static String base;

    @BeforeClass
    public static void start() throws Exception {
        base = WebApp.start(tmp.newFolder("var"), null);
        // These users are shared by all tests, and one test adds a row.
        WebApp.runScript("users.sql");
    }

    @AfterClass
    public static void stop() throws Exception {
        WebApp.stop();
    }

    /** GET, or POST of the form body when body is not null; the page a browser gets. */
    public static String request(String base, String query, String body, String userAgent) throws Exception {
        // The "?" is always added, so an empty query gives a URL ending in "?", as when the init
        // file is fetched.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "?" + query).openConnection();
        c.setRequestProperty("User-Agent", userAgent);
        if (body != null) {
            c.setDoOutput(true);
            // Writing a body turns the request into a POST. The bytes use the same charset that
            // the page is read with.
            c.getOutputStream().write(body.getBytes("ISO-8859-1"));
        }
        // getResponseCode sends the request, so any status but 200 fails before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // stream as one token. An empty body throws NoSuchElementException.
            return new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next();
        }
    }

    static String post(String body) throws Exception {
        return request(base, "cmd=login", body, "Mozilla/5.0");
    }

    @Test
    public void getShowsTheConfiguredForm() throws Exception {
        String page = request(base, "cmd=login", null, "Mozilla/5.0");
        assertTrue(page, page.contains("action=\"servlet?cmd=login\""));
        assertTrue(page, page.contains("name=\"user\""));
        assertTrue(page, page.contains("type=\"password\""));
        // a field with values is a selection
        assertTrue(page, page.contains("<select name=\"lang\""));
        assertFalse(page, page.contains("Login not successfully"));
    }

    @Test
    public void theRightPasswordGivesThePluginPageWithTheUsersAttributes() throws Exception {
        String page = post("user=alice&password=secret&lang=de");
        // java11 = false: OBJECT/EMBED for the Java Plug-in
        assertTrue(page, page.contains("<OBJECT"));
        assertTrue(page, page.contains("<EMBED"));
        // the title from the user's row, the fields and the configured parameters as PARAMs
        assertTrue(page, page.contains("<title id=\"title_id\">Demo for Alice</title>"));
        // usertype comes from the user's row, lang from the posted field and code from the
        // configured parameters.
        assertTrue(page, page.contains("<PARAM name=\"usertype\" value=\"customer\""));
        assertTrue(page, page.contains("<PARAM name=\"lang\" value=\"de\""));
        assertTrue(page, page.contains("<PARAM name=\"code\" value=\"com.dornevan.sml.SML\""));
        // the configured URLs name the example's port
        assertTrue(page, page.contains("value=\"http://127.0.0.1:8080/demo/servlet\""));
        // The password must not appear anywhere in the page.
        assertFalse(page, page.contains("secret"));
    }

    @Test
    public void aWrongPasswordOrUnknownUserGivesTheFormWithTheError() throws Exception {
        String page = post("user=alice&password=wrong&lang=en");
        assertTrue(page, page.contains("Login not successfully"));
        assertTrue(page, page.contains("Password wrong"));
        // the form again, with the user filled in
        assertTrue(page, page.contains("value=\"alice\""));
        // bob has no row in the users table.
        page = post("user=bob&password=secret&lang=en");
        assertTrue(page, page.contains("Username not found"));
    }

    @Test
    public void aRetryFromTheErrorPageWithTheRightPasswordLogsIn() throws Exception {
        String page = post("user=alice&password=wrong&lang=en");
        // The rejected password is not put back into the form.
        assertFalse(page, page.contains("value=\"wrong\""));
        // a browser sends the form's inputs in their order: the hidden ones, then the fields
        StringBuilder body = new StringBuilder();
        // This captures the name and value of each hidden input in page order. The values are sent
        // as found, without URL encoding, so they must need none.
        Matcher m = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        while (m.find())
            body.append(m.group(1)).append('=').append(m.group(2)).append('&');
        // Each hidden pair ends in '&', so the visible fields join them directly.
        page = post(body + "user=alice&password=secret&lang=en");
        assertTrue(page, page.contains("<title id=\"title_id\">Demo for Alice</title>"));
    }

    @Test
    public void aJavaClientGetsTheJnlpFileWrittenForTheUser() throws Exception {
        // The Java/1.8.0 User-Agent gets the Java Web Start answer instead of the plug-in page. No
        // lang is sent here.
        String page = request(base, "cmd=login", "user=alice&password=secret", "Java/1.8.0");
        assertTrue(page, page.contains("Welcome alice"));
        // &amp; is the escaped ampersand inside the attribute, and the group captures the file
        // name to be served.
        Matcher m = Pattern.compile("jnlp_made_in=\"http://127.0.0.1:8080/demo/servlet\\?cmd=serve&amp;filename=([^\"]+)\"").matcher(page);
        assertTrue(page, m.find());

        // the .jnlp file (cmd=serve, its codebase the application's path) and the init file written for the
        // user: the example's client/init.xml with the user's values over it
        HttpURLConnection c = (HttpURLConnection) new URL(base + "?cmd=serve&filename=" + m.group(1)).openConnection();
        // getContentType sends this first request. The body is fetched again through request,
        // which also checks for status 200.
        assertEquals("application/x-java-jnlp-file", c.getContentType());
        String jnlp = request(base, "cmd=serve&filename=" + m.group(1), null, "Java/1.8.0");
        assertTrue(jnlp, jnlp.contains("codebase=\"" + base.replace("servlet", "") + "\""));
        m = Pattern.compile("<argument>http://127.0.0.1:8080/demo/var/jnlp/([^<]+)</argument>").matcher(jnlp);
        assertTrue(jnlp, m.find());
        // The init file lies under var/jnlp/ beside the servlet, and the empty query leaves a bare
        // "?" on the URL.
        String init = request(base.replace("/servlet", "/var/jnlp/") + m.group(1), "", null, "Java/1.8.0");
        assertTrue(init, init.contains("<property name=\"user\">alice</property>"));
        assertTrue(init, init.contains("<property name=\"xml.main\">PubSys.xml</property>"));
        assertTrue(init, init.contains("<property name=\"appTitle\">Demo for Alice</property>"));
        assertTrue(init, init.contains("<property name=\"appBase\">http://127.0.0.1:8080/demo/servlet</property>"));
        assertTrue(init, init.contains("<property name=\"shred_init\">true</property>"));
        // The password must not be written into the init file either.
        assertEquals(-1, init.indexOf("secret"));
    }

    @Test
    public void serveRefusesANameWithAPath() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "?cmd=serve&filename=../WEB-INF/users.cfg").openConnection();
        // The name contains a path, so serve must answer 403 rather than read the file.
        assertEquals(403, c.getResponseCode());
    }

    @Test
    public void aUserWithoutPasswordCannotLogInWithTheWordNull() throws Exception {
        // This connects to the embedded Derby database named db, which must be the same one the
        // server reads.
        try (Connection c = DriverManager.getConnection("jdbc:derby:db")) {
            // carol gets a usertype row but no password, so the literal word null must not pass as
            // her missing password.
            c.createStatement().executeUpdate("INSERT INTO users VALUES ('carol', 'usertype', 'customer')");
        }
        String page = post("user=carol&password=null&lang=en");
        assertTrue(page, page.contains("Password wrong"));
    }

    @Test
    public void anEmptyUserIsReported() throws Exception {
        // The + decodes to a single space, which is reported as no username, and the form with its
        // password field is shown again.
        String page = post("user=+&password=secret&lang=en");
        assertTrue(page, page.contains("No username"));
        assertTrue(page, page.contains("name=\"password\""));
    }

    /** The Java login's jnlp template (jnlp.template) that cannot be read is reported where it is read. */
    @Test
    public void aMissingJnlpTemplateIsNamed() {
        try {
            new XMLConfigFileReader("WEB-INF/no.jnlp");
            // fail throws an AssertionError, which the catch below does not take, so a constructor
            // that returns normally fails the test.
            fail();
        } catch (IllegalArgumentException e) {
            // The message must name the path that could not be read.
            assertTrue(e.getMessage(), e.getMessage().contains("WEB-INF/no.jnlp"));
        }
    }
}
