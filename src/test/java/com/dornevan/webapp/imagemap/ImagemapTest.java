/*
 * Serves the example application with its own App.cfg and checks the image map pages that the
 * dispatcher renders. The imagemap command must turn the lines of images/machine.onr into area
 * tags with corner coordinates and list links, and imagemapframes must embed that command. A path
 * that climbs out of the base directory must answer 500 with a FileNotFoundException. get asserts
 * status 200 and an HTML content type before it returns a body, and open leaves the status for the
 * caller to check.
 */
package com.dornevan.webapp.imagemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.dispatcher.WebApp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example application's image map (images/machine.onr) through the dispatcher.
 */
public class ImagemapTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static String base;

    @BeforeClass
    public static void start() throws Exception {
        // A null App.cfg makes the shared copy of src/main/webapp run with its own
        // WEB-INF/App.cfg.
        base = WebApp.start(tmp.newFolder("var"), null);
    }

    @AfterClass
    public static void stop() throws Exception {
        WebApp.stop();
    }

    static HttpURLConnection open(String query) throws Exception {
        // Does no checks of its own, so the refusal test can read a non-200 answer.
        return (HttpURLConnection) new URL(base + "?" + query).openConnection();
    }

    static String get(String query) throws Exception {
        HttpURLConnection c = open(query);
        assertEquals(200, c.getResponseCode());
        // an HTML page, written as html
        assertTrue(c.getContentType(), c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole page.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void theImageGetsOneAreaALineOfItsOnrFile() throws Exception {
        String page = get("cmd=imagemap&image=images/machine");
        assertTrue(page, page.contains("src=\"images/machine.gif\""));
        // line "3,100,10,60,90": x, y, width, height become the corners
        assertTrue(page, page.contains("coords=\"100,10,160,100\""));
        // The leading 3 of that line becomes num=3 in the area's list link, while 100+60=160 and
        // 10+90=100 give the other corner.
        assertTrue(page, page.contains("href=\"servlet?cmd=list&image=images/machine&num=3\""));
        Matcher m = Pattern.compile("<area ").matcher(page);
        int areas = 0;
        while (m.find()) areas++;
        // Counts "<area " occurrences; exactly three are expected, one for each line of the onr
        // file.
        assertEquals(3, areas);
    }

    @Test
    public void theFramesPageShowsTheImagemapCommand() throws Exception {
        String page = get("cmd=imagemapframes&image=images/machine");
        // The frames page must load the imagemap command for the same image.
        assertTrue(page, page.contains("src=\"servlet?cmd=imagemap&image=images/machine\">"));
    }

    @Test
    public void aPathOutsideTheBaseDirectoryIsRefused() throws Exception {
        HttpURLConnection c = open("cmd=imagemap&image=../../pom");
        // "../../pom" climbs above the application's base directory, and the dispatcher answers
        // with 500.
        assertEquals(500, c.getResponseCode());
        // For a status of 400 or more HttpURLConnection gives the body only through
        // getErrorStream.
        try (InputStream in = c.getErrorStream()) {
            String err = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(err, err.contains("FileNotFoundException"));
        }
    }
}
