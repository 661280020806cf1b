/*
 * Starts the example web application once for all tests, with a test App.cfg, and drives its
 * dispatcher over HTTP on 127.0.0.1. The tests cover a cmd that runs a chain of Append
 * sub-servlets, a cmd that is not known, a redirect, remote calls through RemoteCallClient, and an
 * SML Swing client that loads its resources from the running application. Append builds the XML
 * answer: the first sub-servlet in a chain creates the document and each later one adds one
 * element to it. The server lives from start to stop, and every test depends on base being set.
 */
package com.dornevan.webapp.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornevan.remotecall.RemoteCallClient;
import com.dornevan.sml.SML;
import com.dornevan.remotecall.RemoteException;
import com.dornevan.webapp.util.RedirectException;
import com.dornevan.webapp.util.RunData;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * src/main/webapp in an embedded Jetty on 127.0.0.1, its dispatcher reading the test's App.cfg
 * and keeping its var directory (logs, Derby) in a temp folder.
 */
public class DispatcherServletTest {
    /**
     * One folder for the whole class; it holds the var directory passed to WebApp.start.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The dispatcher URL returned by WebApp.start; the requests build on it.
     */
    static String base;

    /** Appends an element named by its init param "tag" holding its arg0 or "text" argument. */
    public static class Append extends SubServlet {
        public Append() throws Throwable {
        }

        /**
         * Throws a RedirectException when arg0 is "go". Otherwise it appends one element named by
         * its "tag" init param, with the text "<arg>,<request param p>". For cmd=chain&p=x the
         * first step adds first with a0,x and the second adds second with named,x, taken from its
         * text argument.
         */
        public Object service(Object o) throws Throwable {
            RunData rd = (RunData) o;
            if ("go".equals(getArg(rd, "arg0")))
                throw new RedirectException("http://127.0.0.1/elsewhere");
            // Only the first Append in a chain finds no document, so it creates the root out, and
            // later steps add to that same document.
            if (rd.getXMLObject() == null) {
                XMLObjectImpl doc = new XMLObjectImpl();
                doc.appendChild(doc.createElement("out"));
                rd.setXMLObject(doc);
            }
            Element e = rd.getXMLObject().createElement(getString("tag"));
            String text = getArg(rd, "arg0") != null ? getArg(rd, "arg0") : getArg(rd, "text");
            e.appendChild(rd.getXMLObject().createTextNode(text + "," + rd.getString("p")));
            rd.getXMLObject().getDocumentElement().appendChild(e);
            return null;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Passing null instead of the file would make the dispatcher read the application's own
        // WEB-INF/App.cfg.
        base = WebApp.start(tmp.newFolder("var"), new File("src/test/resources/com/dornevan/webapp/dispatcher/App.cfg"));
    }

    @AfterClass
    public static void stop() throws Exception {
        WebApp.stop();
    }

    static HttpURLConnection get(String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "?" + query).openConnection();
        // Redirects are not followed, so a test can see the 302 and its Location header itself.
        c.setInstanceFollowRedirects(false);
        return c;
    }

    @Test
    public void cmdRunsItsSubServletChainAndAnswersWithTheXmlObject() throws Exception {
        HttpURLConnection c = get("cmd=chain&p=x");
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType(), c.getContentType().startsWith("text/xml"));
        // With \A as the delimiter, next() returns the whole body as one token.
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(body, body.contains("<out><first>a0,x</first><second>named,x</second></out>"));
    }

    @Test
    public void unknownCmdIsAnErrorAndRedirectExceptionRedirects() throws Exception {
        assertEquals(404, get("cmd=nothing").getResponseCode());
        HttpURLConnection c = get("cmd=redirect");
        assertEquals(302, c.getResponseCode());
        // The Location is the URL that Append throws for arg0 "go".
        assertEquals("http://127.0.0.1/elsewhere", c.getHeaderField("Location"));
    }

    @Test
    public void remoteCallGetsTheResourcesFolderZipped() throws Exception {
        Map params = new HashMap();
        params.put("resourcesDir", "resources");
        // A single entry, file0, is expected; its bytes are a zip of the resources folder.
        Map ret = new RemoteCallClient(base, true).invoke("com.dornevan.sml.RemoteLayer:getResources", params);
        assertEquals(1, ret.size());
        // The TreeSet sorts the entry names, so the check does not depend on their order in the
        // zip.
        TreeSet names = new TreeSet();
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream((byte[]) ret.get("file0")));
        for (ZipEntry e; (e = zis.getNextEntry()) != null;)
            names.add(e.getName());
        assertEquals("[main.xml, messages.xml]", names.toString());
    }

    @Test
    public void remoteCallOfAMissingClassIsARemoteException() throws Exception {
        try {
            new RemoteCallClient(base, false).invoke("com.dornevan.NoSuchLayer:get", new HashMap());
            // Reached only if the call to the class that does not exist succeeds.
            fail();
        } catch (RemoteException e) {
            // The error from the server must name the class it could not find.
            assertTrue(e.getMessage(), e.getMessage().contains("com.dornevan.NoSuchLayer"));
        }
    }

    @Test
    public void smlClientInRemoteModeFetchesItsResourcesFromTheApplication() throws Exception {
        File init = tmp.newFile("init.xml");
        // Configures the SML client with the dispatcher's URL as appBase, the resources folder,
        // main.xml as its main file and English as the language.
        Files.write(init.toPath(), ("<config><property name='xml.parser'>minml</property>"
                + "<property name='appBase'>" + base + "</property><property name='resources'>resources</property>"
                + "<property name='xml.main'>main.xml</property><property name='lang'>en</property></config>")
                .getBytes("UTF-8"));
        // Runs SML.main on the Swing event thread and waits for it, so its frames exist before the
        // search below.
        SwingUtilities.invokeAndWait(() -> SML.main(new String[] { init.getPath() }));
        JFrame frame = null;
        // Picks the showing frame titled "Demo".
        for (Frame f : Frame.getFrames())
            if ("Demo".equals(f.getTitle()) && f.isShowing())
                frame = (JFrame) f;
        try {
            JLabel label = (JLabel) frame.getContentPane().getComponent(0);
            // The label's text comes from the resources that the client fetched from the server.
            assertEquals("Hello from the server", label.getText());
        } finally {
            // Disposing the frame keeps the window from outliving the test.
            frame.dispose();
        }
    }
}
