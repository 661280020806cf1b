/*
 * Drives the client's basket buttons and order dialog end to end against the example application
 * that ScreensTest.startClient brings up, with a fake FTP server receiving uploaded orders. start
 * patches App.cfg so the remote call accepts the nested Orders layer, and patches order.ini so the
 * dialog's FTP target is the fake server's port; the patched text is kept in ini so a test that
 * swaps order.ini can put it back. Each test refills the basket through fillBasket, opens the
 * dialog with the order button, fills its text fields by index and presses buttons by label on the
 * event dispatch thread. Results are read from the fake file system, from Orders.received, from
 * the saved address file or from PDF content.
 */
package com.dornevan.pub;

import static com.dornevan.pub.ScreensTest.edt;
import static com.dornevan.pub.ScreensTest.fillBasket;
import static com.dornevan.pub.ScreensTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.pub.itemtable.ItemTable;
import com.dornevan.pub.itemtable.ItemTableModel;
import com.dornevan.pub.order.OrderDialog;
import com.dornevan.sml.Resource;
import com.dornevan.sml.SMLIContext;
import com.dornevan.webapp.dispatcher.WebApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.lowagie.text.pdf.PdfReader;

/**
 * The basket's buttons (WKDialog) and the order dialog they open, in the client started through
 * SML against the example application (as ScreensTest does); the order goes by FTP to a server on
 * 127.0.0.1, or to a server layer named in order.ini.
 */
public class OrderTest {
    /**
     * One folder for the whole class, removed after the last test; it holds the patched App.cfg,
     * the var and save folders and the exported PDF.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set once in start and shared by all tests, which is why each test refills the basket before
     * using it.
     */
    static JFrame frame;
    static SMLIContext ctx;
    static SearchDialog sd;
    static FakeFtpServer ftp;
    static UnixFakeFileSystem fs;
    /**
     * order.ini with the fake server's port already in it; the delivery test appends to this text
     * and restores the resource from it.
     */
    static String ini;

    @BeforeClass
    public static void start() throws Exception {
        // the example's App.cfg, its remote call layers with Orders below
        File cfg = tmp.newFile("App.cfg");
        // Inserts the Orders class as the first entry after the literal text "layers = (";
        // DispatcherServlet refuses a remote call whose class is not in that list, so the delivery
        // test depends on that text being in the example App.cfg.
        Files.write(cfg.toPath(), new String(Files.readAllBytes(new File("src/main/webapp/WEB-INF/App.cfg").toPath()), "UTF-8")
            .replace("layers = (", "layers = ( \"" + Orders.class.getName() + "\"").getBytes("UTF-8"));
        frame = ScreensTest.startClient(tmp, tmp.newFolder("var"), cfg);
        // The first SearchDialog found depth first; its context is how every later lookup by
        // component name is done.
        sd = (SearchDialog) find(frame, SearchDialog.class, 0);
        ctx = sd.getContext();
        // Saving addresses writes tps_delivery_addresses.xml into this folder, which
        // panelsFromOrderIniAndAddressesSaved reads back.
        ctx.setProperty("saveDir", tmp.newFolder("save").getPath());
        ctx.setProperty("save_warenkorb_local", "true");

        fs = new UnixFakeFileSystem();
        // The folder of user tester, whom startClient logs in; orderSentByFtp expects the upload
        // here.
        fs.add(new DirectoryEntry("/orders/tester"));
        ftp = com.dornevan.pub.order.RemoteLayerTest.ftpServer("order", "order", fs);
        // the order dialog reads order.ini when it opens: the FTP server's port put in
        ini = new String(ctx.getResource("order.ini").getAsByteArray(), "ISO-8859-1")
                .replace("localhost:2121", "127.0.0.1:" + ftp.getServerControlPort());
        // Registered under the same name, so the dialog reads this text instead of the bundled
        // file.
        ctx.addResource("order.ini", new Resource(ini.getBytes("ISO-8859-1")));
    }

    @AfterClass
    public static void stop() throws Exception {
        // Checked for null because start may have failed before creating the frame or the server;
        // WebApp.stop runs either way.
        if (frame != null)
            frame.dispose();
        if (ftp != null)
            ftp.stop();
        WebApp.stop();
    }

    static WKDialog basketButtons() {
        return (WKDialog) ctx.getComponent("basket_buttons", ctx.getInstanceId());
    }

    /** WKDialog's button of that action command */
    static AbstractButton button(Container c, String command) {
        // No bound on i: when no button matches, find's assertion fails once i passes the last
        // button, which ends the search.
        for (int i = 0;; i++) {
            AbstractButton b = (AbstractButton) find(c, AbstractButton.class, i);
            if (command.equals(b.getActionCommand()))
                return b;
        }
    }

    /** the order dialog, opened by the basket's order button */
    static OrderDialog openOrder() throws Exception {
        WKDialog wk = basketButtons();
        // The click has finished on the event dispatch thread before the windows are scanned; only
        // a showing OrderDialog counts, so dialogs disposed by earlier tests are skipped.
        edt(() -> button(wk, "order").doClick());
        for (Window w : Window.getWindows())
            if (w instanceof OrderDialog && w.isShowing())
                return (OrderDialog) w;
        throw new AssertionError("no order dialog");
    }

    static void await(Component c) throws Exception {
        // Polls up to 100 times 50 ms, about five seconds, for the component to hide, then asserts
        // it did; the empty edt call returns only after events queued before it have run.
        for (int i = 0; i < 100 && c.isShowing(); i++)
            Thread.sleep(50);
        assertTrue(!c.isShowing());
        edt(() -> { });
    }

    @Test
    public void basketButtonsDeleteOneRowAndAll() throws Exception {
        // Leaves two rows, Gearbox then Motor.
        ItemTableModel model = fillBasket(ctx, sd);
        ItemTable basket = (ItemTable) ctx.getComponent("basket", ctx.getInstanceId());
        WKDialog wk = basketButtons();
        // Row 0 is Gearbox, so after delete only Motor is left; a name cell holds an Object[]
        // whose first element is the text.
        edt(() -> basket.getJTable().setRowSelectionInterval(0, 0));
        edt(() -> button(wk, "delete").doClick());
        assertEquals(1, model.getRowCount());
        assertEquals("Motor", ((Object[]) model.getValueAt(0, 1))[0]);
        // delete_all needs no selection and empties the model.
        edt(() -> button(wk, "delete_all").doClick());
        assertEquals(0, model.getRowCount());
    }

    /** The panels from order.ini; Speichern keeps the address and the flagged fields for the next order. */
    @Test
    public void panelsFromOrderIniAndAddressesSaved() throws Exception {
        fillBasket(ctx, sd);
        OrderDialog od = openOrder();
        // The title of the first MiniAddress2 panel's TitledBorder.
        assertEquals("Delivery address", ((TitledBorder) ((javax.swing.JComponent) find(od, com.dornevan.pub.order.MiniAddress2.class, 0)).getBorder()).getTitle());
        // address fields, then the read-only customer (@user) and the reference
        JTextField[] f = new JTextField[5];
        for (int i = 0; i < 5; i++)
            f[i] = (JTextField) find(od, JTextField.class, i);
        // Field 3 shows the logged-in user and cannot be edited.
        assertEquals("tester", f[3].getText());
        assertTrue(!f[3].isEditable());
        // All four fields are set in one call on the event dispatch thread.
        edt(() -> {
            f[0].setText("Ann Smith");
            f[1].setText("Main St 1");
            f[2].setText("Springfield");
            f[4].setText("R-17");
        });
        // OrderTest's own press: it clicks and returns without waiting for any dialog to close.
        press(od, "Save");
        // Closed without ordering, so the file checked below comes from the save alone.
        edt(() -> od.dispose());
        String saved = new String(Files.readAllBytes(new File((String) ctx.getProperty("saveDir"), "tps_delivery_addresses.xml").toPath()), "UTF-8");
        // The street must appear as a string element of the saved XML.
        assertTrue(saved.contains("<string>Main St 1</string>"));

        // the next order: the saved address offered, the reference filled in again
        OrderDialog next = openOrder();
        // Two entries, index 1 being the saved address; selecting it fills the fields below.
        JComboBox addresses = (JComboBox) find(next, JComboBox.class, 0);
        assertEquals(2, addresses.getItemCount());
        edt(() -> addresses.setSelectedIndex(1));
        // Field 2 gets the saved city and field 4 the reference that was kept with the address.
        assertEquals("Springfield", ((JTextField) find(next, JTextField.class, 2)).getText());
        assertEquals("R-17", ((JTextField) find(next, JTextField.class, 4)).getText());
        edt(() -> next.dispose());
    }

    /** Without [delivery] remote_method the order text goes by FTP into the customer's folder. */
    @Test
    public void orderSentByFtp() throws Exception {
        fillBasket(ctx, sd);
        OrderDialog od = openOrder();
        // Field 0 takes the name and field 4 the reference, the two values the uploaded text is
        // checked for.
        edt(() -> ((JTextField) find(od, JTextField.class, 0)).setText("Ann Smith"));
        edt(() -> ((JTextField) find(od, JTextField.class, 4)).setText("R-18"));
        press(od, "Send order");
        // Sending closes the dialog; await fails if it is still showing after about five seconds.
        await(od);
        // The fake file system is shared by all tests of the class, so exactly one file means no
        // other upload reached this folder.
        List files = fs.listFiles("/orders/tester");
        assertEquals(1, files.size());
        FileEntry file = (FileEntry) files.get(0);
        // The \A delimiter matches only at the start of input, so next() returns the whole file as
        // one token.
        String text = new java.util.Scanner(file.createInputStream(), "ISO-8859-1").useDelimiter("\\A").next();
        // the header's date: day.month.year, the month counted from 1
        java.util.Calendar now = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("ECT"));
        // Calendar.MONTH counts from 0, hence the + 1, and no part is zero padded: day 5 of month
        // index 2 gives 5.3. followed by the year. Splitting on \r?\n accepts either line ending.
        assertEquals("ORDER tester " + now.get(java.util.Calendar.DAY_OF_MONTH) + "." + (now.get(java.util.Calendar.MONTH) + 1)
                + "." + now.get(java.util.Calendar.YEAR), text.split("\r?\n")[0]);
        assertTrue(text, text.contains("Ann Smith;"));
        assertTrue(text, text.contains("R-18"));
        // Each basket row appears as a line of semicolon separated values, Gearbox before Motor as
        // in the basket.
        assertTrue(text, text.contains("1;2;Gearbox"));
        assertTrue(text, text.contains("2;3;Motor"));
        // trim drops the trailing line ending, so END must be the last text written.
        assertTrue(text, text.trim().endsWith("END"));
    }

    /** With [delivery] remote_method the rows and the fields go to that server layer method. */
    @Test
    public void orderDeliveredToTheServerLayer() throws Exception {
        fillBasket(ctx, sd);
        // Appends a [delivery] section naming Orders:saveOrder, the class:method form the servlet
        // splits at its first colon; the finally block restores the plain ini so later tests send
        // by FTP again.
        ctx.addResource("order.ini", new Resource((ini + "[delivery]\nremote_method=" + Orders.class.getName() + ":saveOrder\n").getBytes("ISO-8859-1")));
        try {
            OrderDialog od = openOrder();
            edt(() -> ((JTextField) find(od, JTextField.class, 4)).setText("R-19"));
            // Cleared before sending so a value from an earlier call cannot satisfy the checks.
            Orders.received = null;
            press(od, "Send order");
            await(od);
        } finally {
            ctx.addResource("order.ini", new Resource(ini.getBytes("ISO-8859-1")));
        }
        // received is the parameter map the servlet passed to saveOrder: "data" lists one map per
        // row and "header" maps field keys to the dialog's values.
        List data = (List) Orders.received.get("data");
        assertEquals(2, data.size());
        assertEquals("Gearbox", ((Map) data.get(0)).get("name"));
        Map header = (Map) Orders.received.get("header");
        // bestellung2 carries the reference typed into field 4 and bestellung1 the logged-in user.
        assertEquals("R-19", header.get("bestellung2"));
        assertEquals("tester", header.get("bestellung1"));
    }

    /** The PDF export ([wkpdf]): the ordered rows and the fields into the file chosen. */
    @Test
    public void pdfExport() throws Exception {
        fillBasket(ctx, sd);
        OrderDialog od = openOrder();
        edt(() -> ((JTextField) find(od, JTextField.class, 4)).setText("R-20"));
        File pdf = new File(tmp.getRoot(), "order.pdf");
        // invokeLater lets the test thread go on to look for the file chooser the click opens
        // instead of waiting for the click to return.
        SwingUtilities.invokeLater(() -> button(od, "PDF").doClick());
        JDialog chooser = null;
        // Up to 200 polls of 50 ms, about ten seconds, for a showing JDialog other than the order
        // dialog; if none appears chooser stays null and the find below fails.
        for (int i = 0; i < 200 && chooser == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && !(w instanceof OrderDialog) && w.isShowing())
                    chooser = (JDialog) w;
            Thread.sleep(50);
        }
        javax.swing.JFileChooser fc = (javax.swing.JFileChooser) find(chooser, javax.swing.JFileChooser.class, 0);
        // Selecting and approving on the event dispatch thread completes the chooser as pressing
        // its approve button would.
        edt(() -> {
            fc.setSelectedFile(pdf);
            fc.approveSelection();
        });
        // The export closes the order dialog; await asserts that within about five seconds.
        await(od);
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        // PDF text is written as string literals in parentheses in page 1's content stream, hence
        // the search for "(Gearbox)".
        String page = new String(reader.getPageContent(1), "ISO-8859-1");
        assertTrue(page, page.contains("(Gearbox)"));
        assertTrue(page, page.contains("(Motor)"));
        assertTrue(page, page.contains("R-20"));
        edt(() -> od.dispose());
    }

    /**
     * Drucken: TablePrinter's page 1 (the ordered rows, the panels' blocks, the total) goes to the
     * print service the user picks; a service that draws it into a PDF page stands in for a printer.
     */
    @Test
    public void printedWithHeaderAndTotal() throws Exception {
        fillBasket(ctx, sd);
        // Prices shown, and a total of 12.5 that the printed page must show with two decimals as
        // 12.50.
        ctx.setProperty("price_visible", "true");
        edt(() -> basketButtons().addProperty("total_price", "12.5"));
        // A one-element array so the lambdas below can hand back the rendered page.
        byte[][] page = new byte[1][];
        // A dynamic proxy PrintService that the print dialog can list; the handler answers by
        // method name.
        javax.print.PrintService service = (javax.print.PrintService) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] { javax.print.PrintService.class }, (p, m, a) -> {
                    // Each job's print renders the Doc's Pageable with pdfPage and keeps the
                    // content; every other job method gets null.
                    if (m.getName().equals("createPrintJob"))
                        return java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class[] { javax.print.DocPrintJob.class }, (j, jm, ja) -> {
                                    if (jm.getName().equals("print"))
                                        page[0] = pdfPage((java.awt.print.Pageable) ((javax.print.Doc) ja[0]).getPrintData());
                                    return null;
                                });
                    if (m.getName().equals("getName"))
                        return "test";
                    if (m.getName().equals("isDocFlavorSupported"))
                        return true;
                    // Identity equality and a constant hash keep the service usable in
                    // collections; a proxy handler returning null for a primitive return type
                    // throws NullPointerException, so hashCode and boolean methods must answer a
                    // value.
                    if (m.getName().equals("equals"))
                        return p == a[0];
                    if (m.getName().equals("hashCode"))
                        return 1;
                    if (m.getReturnType() == boolean.class)
                        return false;
                    // Array results come back empty of the method's component type, for example a
                    // DocFlavor[0] for getSupportedDocFlavors.
                    if (m.getReturnType().isArray())
                        return java.lang.reflect.Array.newInstance(m.getReturnType().getComponentType(), 0);
                    // An empty attribute set rather than null for getAttributes.
                    if (m.getReturnType() == javax.print.attribute.PrintServiceAttributeSet.class)
                        return new javax.print.attribute.HashPrintServiceAttributeSet();
                    return null;
                });
        // Registered with PrintServiceLookup so the print dialog can offer it.
        javax.print.PrintServiceLookup.registerService(service);
        OrderDialog od = openOrder();
        edt(() -> ((JTextField) find(od, JTextField.class, 0)).setText("Ann Smith"));
        // invokeLater because the click opens the print dialog the test must then find and answer.
        SwingUtilities.invokeLater(() -> button(od, "Print").doClick());
        JDialog d = null;
        for (int i = 0; i < 200 && d == null; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && !(w instanceof OrderDialog) && w.isShowing())
                    d = (JDialog) w;
            Thread.sleep(50);
        }
        // The dialog's Print button; the page arrives later, so the loop below polls for up to
        // about ten seconds.
        press(d, "Print");
        for (int i = 0; i < 200 && page[0] == null; i++)
            Thread.sleep(50);
        String text = new String(page[0], "ISO-8859-1");
        assertTrue(text, text.contains("(Gearbox)"));
        assertTrue(text, text.contains("(Motor)"));
        assertTrue(text, text.contains("(Ann Smith)"));
        assertTrue(text, text.contains("(Total: 12.50)"));
        assertTrue(text, text.contains("(Page 1)"));
    }

    /** page 1 drawn into a PDF page: its content */
    static byte[] pdfPage(java.awt.print.Pageable pages) throws Exception {
        // Page index 0 of the Pageable, which is page 1 in PDF numbering.
        java.awt.print.PageFormat pf = pages.getPageFormat(0);
        // A PDF page sized by the page format's width and height.
        com.lowagie.text.Document doc = new com.lowagie.text.Document(new com.lowagie.text.Rectangle((float) pf.getWidth(), (float) pf.getHeight()));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        com.lowagie.text.pdf.PdfWriter w = com.lowagie.text.pdf.PdfWriter.getInstance(doc, out);
        doc.open();
        // A Graphics2D over the page's direct content; what print draws goes into the PDF.
        java.awt.Graphics2D g = w.getDirectContent().createGraphics((float) pf.getWidth(), (float) pf.getHeight());
        // The printable must report page 0 as existing, otherwise nothing was drawn.
        assertEquals(java.awt.print.Printable.PAGE_EXISTS, pages.getPrintable(0).print(g, pf, 0));
        // Disposed before the document closes so the drawing is written into the page.
        g.dispose();
        doc.close();
        // Read back from the bytes; page 1's raw content stream is returned.
        return new PdfReader(out.toByteArray()).getPageContent(1);
    }

    static void press(Container c, String text) throws Exception {
        // Unbounded like button: find's assertion ends the loop when no button has that text.
        for (int i = 0;; i++) {
            AbstractButton b = (AbstractButton) find(c, AbstractButton.class, i);
            if (text.equals(b.getText())) {
                edt(() -> b.doClick());
                return;
            }
        }
    }

    /** a server layer that keeps the order it is given */
    public static class Orders {
        /**
         * Static because the servlet creates and keeps its own Orders instance; the test reads
         * what that instance was given.
         */
        static Map received;

        /**
         * DispatcherServlet creates a layer through a public constructor taking a Map, passing the
         * call's parameters.
         */
        public Orders(Map params) {
        }

        /**
         * Called through reflection with the parameter map, which also holds "_runData_"; the
         * empty map returned makes the servlet answer with status 0.
         */
        public Map saveOrder(Map params) {
            received = params;
            return new HashMap();
        }
    }
}
