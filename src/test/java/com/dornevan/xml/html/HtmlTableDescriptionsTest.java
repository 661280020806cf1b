/*
 * Runs HtmlTableDescriptions.main in a child JVM whose working directory is a temp folder holding
 * a generated HtmlTableDescriptions.xml, then checks the indented listing it prints. A separate
 * process is needed because the running JVM cannot change its own working directory.
 */
package com.dornevan.xml.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** HtmlTableDescriptions' main: reads ./HtmlTableDescriptions.xml and prints three of its tables. */
public class HtmlTableDescriptionsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds one table with one cell and one text field on AUFTRAG.column labelled "column label".
     * For example, table("X", "INFO") prints <AUFTRAG.INFO:INFO label> under X.
     */
    private static String table(String name, String column) {
        return "<HtmlTable name=\"" + name + "\"><TableCell><Field from=\"text\">"
            + "<Sql table=\"AUFTRAG\" column=\"" + column + "\"/><Label>" + column + " label</Label></Field>"
            + "</TableCell></HtmlTable>";
    }

    @Test
    public void printsTheDescribedTables() throws Exception {
        Files.write(new File(tmp.getRoot(), "HtmlTableDescriptions.xml").toPath(), ("<HtmlTables>"
            + "<HtmlTable name=\"Auftraege\"><TableCell><Field from=\"text\"><Sql table=\"AUFTRAG\" column=\"NR\"/>"
            + "<Label>Nummer</Label></Field><Field from=\"date\"><Label>Datum</Label></Field></TableCell>"
            + "<TableCell/></HtmlTable>"
            + table("DispoInfoAuftrag", "INFO") + table("DispoUebersicht", "DISPO")
            + "</HtmlTables>").getBytes(StandardCharsets.UTF_8));
        // Uses the same java executable and class path as the test, so the child sees the same
        // classes.
        String[] cmd = {System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), HtmlTableDescriptions.class.getName()};
        Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Output, with standard error merged in, is read to the end before waitFor, so the child
        // cannot stall on a full pipe.
        for (int n; (n = p.getInputStream().read(b)) != -1;) bos.write(b, 0, n);
        assertEquals(0, p.waitFor());
        String out = bos.toString("UTF-8").replace("\r", "");
        // A field without Sql prints as null.null, and an empty TableCell still prints its
        // heading.
        assertTrue(out, out.startsWith("Auftraege\n  TableCell\n    <AUFTRAG.NR:Nummer>\n    <null.null:Datum>\n  TableCell\n"));
        assertTrue(out, out.contains("DispoInfoAuftrag\n  TableCell\n    <AUFTRAG.INFO:INFO label>\n"));
        assertTrue(out, out.contains("DispoUebersicht\n  TableCell\n    <AUFTRAG.DISPO:DISPO label>\n"));
    }
}
