/*
 * Runs the example application's report commands over HTTP against a copied application and checks
 * each answer's contents against the sample part rows. Setup patches the copy's App.cfg to add a
 * step that supplies the report design as an XML object, a command that uses it, and a command
 * naming a missing report, then starts the application and loads the rows. Each test fetches a
 * command's answer, pulls the visible texts out of the PDF or XLS, and compares them in order,
 * joined by '|', with the string built by rows(). The recompile test edits the shared design file
 * and restores it afterwards, so later requests see the original again.
 */
package com.dornevan.webapp.jasper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.dispatcher.WebApp;
import com.dornevan.webapp.util.RunData;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;

/**
 * The example application's report commands (WEB-INF/App.cfg) on jasper/parts.xml, over the sample
 * table WEB-INF/db/parts.sql in Derby.
 */
public class JasperSubServletTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static String base;
    static Path app;
    /**
     * The part names in table order; rows() numbers them from 1, so "Machine" is row 1 and "Gear
     * tooth" row 7.
     */
    static final String[] NAMES = {"Machine", "Gearbox", "Motor", "Gear wheel", "Gearbox manual", "Motor shaft", "Gear tooth"};

    /** Gives the next step the design jasper/parts.xml as its XML object, as a step of the XML pipeline would. */
    public static class Design extends SubServlet {
        public Design() throws Throwable {
        }

        public Object service(Object rd) throws Throwable {
            DOMParser parser = new DOMParser();
            // Turns off Xerces's loading of the external DTD, so the parse does not need the DTD
            // file to be reachable.
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse(getBaseDir() + "jasper/parts.xml");
            ((RunData) rd).setXMLObject(new XMLObjectImpl((DocumentImpl) parser.getDocument()));
            return null;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // a copy of the application: the servlet writes the compiled report beside its design
        app = WebApp.copy().toPath();
        Path cfg = app.resolve("WEB-INF/App.cfg");
        // Inserts the "design" step and two commands right after the openings of the subservlets
        // and commands sections: "fromxml" runs design and then report with no report name, and
        // "nosuch" names a compiled report that is not there.
        Files.write(cfg, new String(Files.readAllBytes(cfg), "UTF-8")
            .replace("subservlets = {", "subservlets = {\n    design = { class = \"" + Design.class.getName() + "\" }")
            .replace("commands = {", "commands = {\n    nosuch = ( ( \"report\" \"nosuch.jasper\" ) )  fromxml = ( \"design\" \"report\" )")
            .getBytes("UTF-8"));
        // the report's expression class is written and compiled there, not in the working directory
        System.setProperty("jasper.reports.compile.temp", tmp.newFolder("classes").getPath());
        base = WebApp.start(app.toFile(), tmp.newFolder("var"), null);
        // Loads the parts table that every report command reads.
        WebApp.runScript("parts.sql");
    }

    @AfterClass
    public static void stop() throws Exception {
        WebApp.stop();
        // Clears the compile folder property so it does not carry over into other tests in the
        // same JVM.
        System.clearProperty("jasper.reports.compile.temp");
    }

    static HttpURLConnection get(String cmd) throws Exception {
        return (HttpURLConnection) new URL(base + "?cmd=" + cmd).openConnection();
    }

    static byte[] body(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Copies until read reports end of stream; with an 8192-byte buffer, read returns at
            // least one byte until then.
            for (int n; (n = in.read(b)) > 0;)
                out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void answersTheRowsAsPdf() throws Exception {
        assertEquals(rows(), pdfTexts("partsreport"));
    }

    @Test
    public void compilesTheDesignOfTheXmlObjectWithoutAReportName() throws Exception {
        assertEquals(rows(), pdfTexts("fromxml"));
    }

    /** The texts of the PDF that the command answers */
    static String pdfTexts(String cmd) throws Exception {
        HttpURLConnection c = get(cmd);
        assertEquals("application/pdf", c.getContentType());
        PdfReader pdf = new PdfReader(body(c));
        // Page 1's content stream is decoded as ISO-8859-1, one char per byte, and each "(text)Tj"
        // show operator gives its text; for example "(Parts)Tj" adds "Parts|".
        Matcher m = Pattern.compile("\\(([^)]+)\\)Tj").matcher(new String(pdf.getPageContent(1), "ISO-8859-1"));
        StringBuilder texts = new StringBuilder();
        while (m.find())
            texts.append(m.group(1)).append('|');
        return texts.toString();
    }

    @Test
    public void recompilesADesignNewerThanItsReport() throws Exception {
        Path design = app.resolve("jasper/parts.xml");
        byte[] original = Files.readAllBytes(design);
        pdfTexts("partsreport");
        // The compiled report's time stamp after a first request; the design's stamp is set
        // relative to it below.
        long compiled = app.resolve("jasper/parts.jasper").toFile().lastModified();
        try {
            Files.write(design, new String(original, "UTF-8").replace("[CDATA[Parts]]", "[CDATA[All parts]]").getBytes("UTF-8"));
            // A design 2 s older than its report is not recompiled, so the old title "Parts" still
            // leads the page.
            design.toFile().setLastModified(compiled - 2000);
            assertTrue(pdfTexts("partsreport").startsWith("Parts|"));
            // A design 2 s newer than its report is compiled again and the new title appears.
            design.toFile().setLastModified(compiled + 2000);
            assertTrue(pdfTexts("partsreport").startsWith("All parts|"));
        } finally {
            Files.write(design, original);
            // Restores the original design with a stamp newer than the report, so the next request
            // rebuilds the report from it.
            design.toFile().setLastModified(compiled + 4000);
        }
    }

    @Test
    public void answersTheRowsAsXls() throws Exception {
        HttpURLConnection c = get("partsxls");
        assertEquals("application/vnd.ms-excel", c.getContentType());
        HSSFSheet sheet = new HSSFWorkbook(new java.io.ByteArrayInputStream(body(c))).getSheetAt(0);
        StringBuilder cells = new StringBuilder();
        // Walks every row and cell; getLastCellNum is one past the last cell, hence the strict
        // bound. Missing rows and cells, and cells whose value is empty, are skipped.
        for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++)
            if (sheet.getRow(r) != null)
                for (short i = sheet.getRow(r).getFirstCellNum(); i < sheet.getRow(r).getLastCellNum(); i++)
                    if (sheet.getRow(r).getCell(i) != null && value(sheet.getRow(r).getCell(i)).length() > 0)
                        cells.append(value(sheet.getRow(r).getCell(i))).append('|');
        assertEquals(rows(), cells.toString());
    }

    /** The title, the column heads and the table's rows */
    static String rows() {
        // Yields "Parts|No.|Name|1|Machine|2|Gearbox|…|7|Gear tooth|".
        StringBuilder rows = new StringBuilder("Parts|No.|Name|");
        for (int i = 0; i < NAMES.length; i++)
            rows.append(i + 1).append('|').append(NAMES[i]).append('|');
        return rows.toString();
    }

    static String value(HSSFCell cell) {
        switch (cell.getCellType()) {
            // Numbers are cut to int, so a cell holding 1.0 reads "1" and matches rows().
            case HSSFCell.CELL_TYPE_NUMERIC: return String.valueOf((int) cell.getNumericCellValue());
            case HSSFCell.CELL_TYPE_STRING: return cell.getStringCellValue();
            default: return "";
        }
    }

    @Test
    public void answersAnErrorForAReportThatDoesNotExist() throws Exception {
        // The "nosuch" command names nosuch.jasper, which the application does not have, and the
        // dispatcher answers with status 500.
        assertEquals(500, get("nosuch").getResponseCode());
    }
}
