package com.dornevan.webapp.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.dispatcher.WebApp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example application's parts list (cmd=list: xtables/parts.xml over the rows of
 * WEB-INF/db/parts.sql) through the dispatcher.
 */
public class HtmlTableSubServletTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static String base;

    @BeforeClass
    public static void start() throws Exception {
        base = WebApp.start(tmp.newFolder("var"), null);
        WebApp.runScript("parts.sql");
    }

    @AfterClass
    public static void stop() throws Exception {
        WebApp.stop();
    }

    @Test
    public void theDescriptionAndTheRowsGiveTheTable() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "?cmd=list").openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType(), c.getContentType().startsWith("text/html"));
        String page;
        try (InputStream in = c.getInputStream()) {
            // Each &nbsp; becomes a space so labels can be matched as plain text.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("&nbsp;", " ");
        }
        // the header: a cell a visible TableCell, with its field's label; the hidden one left out
        assertTrue(page, page.contains("<TR bgcolor=\"#CCCCCC\">"));
        assertTrue(page, page.contains("Part name"));
        // The hidden Created field shows neither its label nor its value.
        assertFalse(page, page.contains("Created"));
        assertFalse(page, page.contains("2003-01-15"));
        // a row a part, every other grey (table script); the cell script colours only the motor
        String[] rows = page.split("<TR ");
        // Splitting on "<TR " gives the text before the table, the header row, and one row for
        // each of the 7 parts.
        assertEquals(1 + 1 + 7, rows.length);
        // Part rows start white and alternate with grey from the first part.
        assertTrue(rows[2], rows[2].startsWith("bgcolor=\"#FFFFFF\"") && rows[2].contains("Machine"));
        assertTrue(rows[3], rows[3].startsWith("bgcolor=\"#EEEEEE\"") && rows[3].contains("Gearbox"));
        // rows[4] is the third part, Motor, the only one the cell script colours red.
        assertTrue(rows[4], rows[4].contains("<TD bgcolor=\"#FF0000\">") && rows[4].contains("Motor"));
        // The next part, Gear wheel, keeps the plain colour.
        assertFalse(rows[5], rows[5].contains("#FF0000"));
        assertTrue(rows[8], rows[8].contains("Gear tooth"));
    }
}
