/*
 * Tests the client's search, basket, date entry, CD-ROM configuration and start paths against the
 * example application run by WebApp, each client action going through the remote call. start
 * brings up the server with the parts data and the client through SML, then runs users.sql;
 * startClient, fillBasket, find and edt are shared with OrderTest through static imports.
 * Components are touched only through edt or invokeLater, and the dialogs a click opens are found
 * by polling Window.getWindows. The frame, context and search dialog are shared by all tests, so
 * several tests reset the search dialog when they finish.
 */
package com.dornevan.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dornevan.init.JTInit;
import com.dornevan.pub.itemtable.ItemTable;
import com.dornevan.pub.itemtable.ItemTableModel;
import com.dornevan.sml.SML;
import com.dornevan.sml.SMLIContext;
import com.dornevan.util.JTIniFile;
import com.dornevan.webapp.dispatcher.WebApp;
import com.dornevan.webapp.login.LoginSubServletTest;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugin.JavaPlugin;

/**
 * The client's screens (src/main/webapp/client/init.xml's views) started through SML against the
 * example application, every call going through the remote call.
 */
public class ScreensTest {
    /**
     * One folder for the class, holding var, init.xml and basket.xml.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static JFrame frame;
    static File var;
    static SearchDialog sd;
    static SMLIContext ctx;
    /**
     * The servlet URL from WebApp.start; startClient sets it for OrderTest as well, and port reads
     * it.
     */
    static String base;

    @BeforeClass
    public static void start() throws Exception {
        var = tmp.newFolder("var");
        frame = startClient(tmp, var, null);
        sd = (SearchDialog) find(frame, SearchDialog.class, 0);
        ctx = sd.getContext();
        // Run once after the client is up, before any test.
        WebApp.runScript("users.sql");
    }

    /** The example application on var with the parts, and its client started through SML as user tester: its frame. */
    static JFrame startClient(TemporaryFolder tmp, File var, File appCfg) throws Exception {
        // WebApp.start gives the servlet URL, stored in base for port and the login tests.
        base = WebApp.start(var, appCfg);
        WebApp.runScript("parts.sql");
        RemoteLayer.m_isInitialized = false;   // the servlet's first call reads the application's connpool.xml
        File init = tmp.newFile("init.xml");
        String s = new String(Files.readAllBytes(new File("src/main/webapp/client/init.xml").toPath()), "UTF-8");
        // The bundled init.xml with its servlet URL pointed at the test server and the user demo
        // replaced by tester, written to a temporary file for SML.
        Files.write(init.toPath(), s.replace("http://localhost:8080/demo/servlet", base).replace(">demo<", ">tester<").getBytes("UTF-8"));
        // Started on the event dispatch thread; the frame search below runs after invokeAndWait
        // returns.
        SwingUtilities.invokeAndWait(() -> SML.main(new String[] { init.getPath() }));
        JFrame main = null;
        // The showing frame titled Parts; null if none, and the last one when several match.
        for (Frame f : Frame.getFrames())
            if ("Parts".equals(f.getTitle()) && f.isShowing())
                main = (JFrame) f;
        return main;
    }

    @AfterClass
    public static void stop() throws Exception {
        if (frame != null)
            frame.dispose();
        WebApp.stop();
    }

    @Test
    public void searchFindsRowsAndPagesForwardAndBack() throws Exception {
        ItemTableModel results = (ItemTableModel) ctx.getComponent("results_model", ctx.getInstanceId());
        edt(() -> sd.reset());
        // Reset clears every criterion, so the search finds all parts, three rows a page.
        edt(() -> sd.m_searchButton.doClick());
        assertEquals(3, results.getRowCount());
        assertEquals("Machine", ((Object[]) results.getValueAt(0, 1))[0]);
        // m_controls[1] pages forward and m_controls[2] back: on the first page only forward is
        // enabled.
        assertTrue(sd.m_controls[1].isEnabled());
        assertFalse(sd.m_controls[2].isEnabled());
        edt(() -> sd.m_controls[1].doClick());
        edt(() -> sd.m_controls[1].doClick());
        // Two forward clicks reach page 3 with one row and forward disabled; with pages of three,
        // and page 2 full as the back click shows, the search finds 3 + 3 + 1 = 7 parts.
        assertEquals(1, results.getRowCount());
        assertEquals("Gear tooth", ((Object[]) results.getValueAt(0, 1))[0]);
        assertFalse(sd.m_controls[1].isEnabled());
        edt(() -> sd.m_controls[2].doClick());
        assertEquals(3, results.getRowCount());
        assertEquals("Gear wheel", ((Object[]) results.getValueAt(0, 1))[0]);
        // a name: "gear" finds Gearbox, Gear wheel, Gear tooth (wildcard added, case ignored)
        edt(() -> ((JTextField) sd.getSearchComponentMap().get("name")).setText("gear"));
        edt(() -> sd.m_searchButton.doClick());
        assertEquals(3, results.getRowCount());
        assertEquals("Gearbox", ((Object[]) results.getValueAt(0, 1))[0]);
    }

    /** The page of a browser's login, its applet started by the Java Plug-in's stand-in: the client as an applet. */
    @Test
    public void appletStartFromTheLoginPage() throws Exception {
        // A login with a browser's user agent returns the page that embeds the applet.
        String page = LoginSubServletTest.request(base, "cmd=login", "user=alice&password=secret&lang=en", "Mozilla/5.0");
        PrintStream out = System.out, err = System.err;     // SML.init() silences them
        SML applet = null;
        try {
            // The page's URLs name port 8080, so port rewrites them before the plug-in starts SML
            // as an applet with the login URL.
            applet = (SML) JavaPlugin.start(port(page), new URL(base + "?cmd=login"));
            SMLIContext c = applet.getContext();
            assertTrue(c.isApplet());
            // The search dialog registered as parts_sd in the applet's own context, separate from
            // the frame's.
            SearchDialog s = (SearchDialog) c.getComponent("parts_sd", c.getInstanceId());
            edt(() -> ((JTextField) s.getSearchComponentMap().get("name")).setText("gear"));
            edt(() -> s.m_searchButton.doClick());
            ItemTableModel results = (ItemTableModel) c.getComponent("results_model", c.getInstanceId());
            assertEquals("Gearbox", ((Object[]) results.getValueAt(0, 1))[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
            // Set back to null so later tests do not run with an applet set.
            JTInit.setApplet(null);
            if (applet != null)
                SwingUtilities.getWindowAncestor(applet).dispose();
        }
    }

    /** A Java login's .jnlp (cmd=serve) and SML on its argument: the user's client; the init file is deleted. */
    @Test
    public void webStartFromTheJnlpFile() throws Exception {
        // With a Java user agent the login page links to a .jnlp file through a filename
        // parameter.
        String page = LoginSubServletTest.request(base, "cmd=login", "user=alice&password=secret", "Java/1.8.0");
        // Captures filename=... up to the closing quote, which becomes part of the serve request's
        // query.
        Matcher m = Pattern.compile("(filename=[^\"]+)\"").matcher(page);
        assertTrue(page, m.find());
        String jnlp = LoginSubServletTest.request(base, "cmd=serve&" + m.group(1), null, "Java/1.8.0");
        // Group 1 is the whole argument URL and group 2 its last path segment, the init file's
        // name.
        Matcher arg = Pattern.compile("<argument>(.*/(.*))</argument>").matcher(jnlp);
        assertTrue(jnlp, arg.find());
        // That init file in the served application's var/jnlp folder gets its URLs' port rewritten
        // before SML reads it.
        File init = new File(WebApp.copy(), "var/jnlp/" + arg.group(2));
        Files.write(init.toPath(), port(new String(Files.readAllBytes(init.toPath()), "UTF-8")).getBytes("UTF-8"));
        String url = port(arg.group(1));
        edt(() -> SML.main(new String[] { url }));
        Frame[] client = new Frame[1];
        // A Parts frame other than the one start opened.
        for (Frame f : Frame.getFrames())
            if ("Parts".equals(f.getTitle()) && f.isShowing() && f != frame)
                client[0] = f;
        assertEquals("alice", ((SearchDialog) find(client[0], SearchDialog.class, 0)).getContext().getProperty("user"));
        edt(() -> client[0].dispose());
        // The init file must be gone once the client has read it.
        assertFalse(init.exists());
    }

    /** The example's URLs, which name port 8080, with the test server's port. */
    static String port(String s) throws Exception {
        return s.replace(":8080/", ":" + new URL(base).getPort() + "/");
    }

    @Test
    public void emptySearchSaysNothingFound() throws Exception {
        edt(() -> sd.reset());
        edt(() -> ((JTextField) sd.getSearchComponentMap().get("name")).setText("nothing"));
        // invokeLater because the click opens the message dialog the test awaits.
        SwingUtilities.invokeLater(() -> sd.m_searchButton.doClick());
        JDialog d = awaitDialog();
        assertEquals("Nothing found", ((JOptionPane) find(d, JOptionPane.class, 0)).getMessage());
        edt(() -> d.dispose());
        // Reset again so later tests search without the name criterion.
        edt(() -> sd.reset());
    }

    @Test
    public void wrongDateIsMarkedInvalid() throws Exception {
        SJSpinnerDate from = (SJSpinnerDate) sd.getSearchComponentMap().get("created_from");
        JFormattedTextField field = (JFormattedTextField) find(from, JFormattedTextField.class, 0);
        edt(() -> frame.validate());
        assertTrue(from.isValid());
        Color valid = field.getBackground();
        // Text that is not a date makes the spinner invalid and its field pink.
        edt(() -> field.setText("31.12.xx"));
        assertFalse(from.isValid());
        assertEquals(Color.pink, field.getBackground());
        // A proper date, with the frame validated again, restores validity and the original
        // background.
        edt(() -> field.setText("01.02.2004"));
        edt(() -> frame.validate());
        assertTrue(from.isValid());
        assertEquals(valid, field.getBackground());
        edt(() -> sd.reset());
    }

    /** Rows put into the basket with a double click; saved locally and loaded. */
    @Test
    public void basket() throws Exception {
        ItemTable basket = (ItemTable) ctx.getComponent("basket", ctx.getInstanceId());
        // Two rows, Gearbox first; the model is the one the basket table shows.
        ItemTableModel model = fillBasket(ctx, sd);
        assertEquals("Gearbox", ((Object[]) model.getValueAt(0, 1))[0]);
        assertEquals(model, basket.getJTable().getModel());

        // saved locally (order.ini's [wksave]) and loaded back
        JTIniFile ini = new JTIniFile(ctx.getResource("order.ini").getAsInputStream());
        File file = new File(tmp.getRoot(), "basket.xml");
        // Saving opens a file chooser, so it runs through invokeLater and choose answers it with
        // basket.xml; the parsed order.ini is passed as ini.
        SwingUtilities.invokeLater(() -> new WKLocalSave().save(model.getData(), ini, ctx, new HashMap()));
        choose(file);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<name>Motor</name>"));
        List[] loaded = new List[1];
        // Loading also waits on the chooser; the array lets the lambda hand back the rows read.
        SwingUtilities.invokeLater(() -> loaded[0] = new WKLocalSave().load(ini, ctx, new HashMap()));
        choose(file);
        edt(() -> model.addData(loaded[0]));
        // Two rows already in the basket plus two loaded give four; the loaded Motor is row 3 with
        // its first column's "3" kept.
        assertEquals(4, model.getRowCount());
        assertEquals("Motor", ((Object[]) model.getValueAt(3, 1))[0]);
        assertEquals("3", ((Object[]) model.getValueAt(3, 0))[0]);
    }

    /** the first two rows found put into the basket (Gearbox, Motor) */
    static ItemTableModel fillBasket(SMLIContext ctx, SearchDialog sd) throws Exception {
        ItemTable results = (ItemTable) ctx.getComponent("results", ctx.getInstanceId());
        ItemTableModel model = (ItemTableModel) ctx.getComponent("basket_model", ctx.getInstanceId());
        // Cleared first so rows left by earlier tests do not count.
        edt(() -> model.getData().clear());
        edt(() -> sd.reset());
        // After reset the first row is Machine, so rows 1 and 2 are Gearbox and Motor.
        edt(() -> sd.m_searchButton.doClick());
        edt(() -> {
            results.getJTable().setRowSelectionInterval(1, 2);
            // A MOUSE_CLICKED event at (5, 5) with click count 2, no modifiers and no popup
            // trigger, dispatched straight to the table; the double click puts the selected rows
            // into the basket.
            results.getJTable().dispatchEvent(new MouseEvent(results.getJTable(), MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 2, false));
        });
        // Exactly the two selected rows, since the basket was emptied first.
        assertEquals(2, model.getRowCount());
        return model;
    }

    @Test
    public void cdromConfigurationCreatedSavedLoadedAndDeleted() throws Exception {
        String id = ctx.getInstanceId();
        // Components registered under these names; the label shows the current configuration's
        // name and the list its selections.
        JLabel current = (JLabel) ctx.getComponent("aktuelle_config", id);
        JList list = (JList) ctx.getComponent("auswahl_listbox", id);
        // Configurations are saved as name.xml in the user's folder under var/cdrom/config.
        File configs = new File(var, "cdrom/config/tester");
        edt(() -> sd.reset());
        // a bad name is marked, and cancelled
        click("new_config", false);
        JDialog d = awaitDialog();
        JTextField name = (JTextField) find(d, JTextField.class, 0);
        edt(() -> name.setText("Bad name"));
        // The name Bad name is marked with a light gray field.
        assertEquals(Color.lightGray, name.getBackground());
        press(d, "Cancel");
        assertEquals("", current.getText());
        // created
        click("new_config", false);
        // type fills the dialog's first text field and presses the button; press then waits for
        // the dialog to close.
        type(awaitDialog(), "cd_one", "OK");
        assertEquals("cd_one", current.getText());
        assertTrue(((AbstractButton) ctx.getComponent("add_auswahl", id)).isEnabled());
        // a selection added: the search's statement kept, and the configuration saved
        click("add_auswahl", false);
        type(awaitDialog(), "sel_one", "OK");
        assertEquals(1, list.getModel().getSize());
        assertTrue(new File(configs, "cd_one.xml").exists());
        // saved under another name; one outside the user's folder is refused by the layer
        click("save_config", false);
        // ../cd_bad would land in the parent of the user's folder; the check below makes sure
        // nothing was written there.
        type(awaitDialog(), "../cd_bad", "Save");
        JDialog refused = awaitDialog();    // the failed save is reported
        assertEquals(JOptionPane.ERROR_MESSAGE, ((JOptionPane) find(refused, JOptionPane.class, 0)).getMessageType());
        edt(() -> refused.dispose());
        assertFalse(new File(configs.getParentFile(), "cd_bad.xml").exists());
        click("save_config", false);
        type(awaitDialog(), "cd_two", "Save");
        assertTrue(new File(configs, "cd_two.xml").exists());
        // made into a CD-ROM: spooled for the build by init.xml's CdromCreateMethod
        click("create_cdrom", false);
        JDialog made = awaitDialog();
        assertEquals("The CD-ROM is being made", ((JOptionPane) find(made, JOptionPane.class, 0)).getMessage());
        edt(() -> made.dispose());
        // The spool folder gets a file named after the configuration.
        assertTrue(new File(var, "cdrom/spool/cd_two.xml").exists());
        // again while it is spooled: busy
        click("create_cdrom", false);
        JDialog busy = awaitDialog();
        assertEquals("A CD-ROM of this name is being made already", ((JOptionPane) find(busy, JOptionPane.class, 0)).getMessage());
        edt(() -> busy.dispose());
        // loaded, from the list of the user's configurations
        click("new_config", false);
        type(awaitDialog(), "cd_three", "OK");
        // A new configuration starts with no selections.
        assertEquals(0, list.getModel().getSize());
        click("load_config", false);
        pick(awaitDialog(), "cd_one", "Load");
        assertEquals("cd_one", current.getText());
        assertEquals("sel_one", list.getModel().getElementAt(0));
        // deleted
        click("delete_config", false);
        pick(awaitDialog(), "cd_one", "Delete");
        JDialog info = awaitDialog();
        assertEquals("Configuration deleted", ((JOptionPane) find(info, JOptionPane.class, 0)).getMessage());
        edt(() -> info.dispose());
        edt(() -> { });     // the command goes on once the message is closed
        assertEquals("", current.getText());
        assertFalse(new File(configs, "cd_one.xml").exists());
        // Deleting cd_one leaves the other saved configuration in place.
        assertTrue(new File(configs, "cd_two.xml").exists());
    }

    /** At the frame's start size the CD-ROM tab shows all its buttons. */
    @Test
    public void cdromButtonsWithinTheFrame() throws Exception {
        JTabbedPane tabs = (JTabbedPane) find(frame, JTabbedPane.class, 0);
        edt(() -> {
            // Selects the tab at index 2, which holds create_cdrom, and lays it out at the frame's
            // start size.
            tabs.setSelectedIndex(2);
            frame.validate();
        });
        Container row = ((Component) ctx.getComponent("create_cdrom", ctx.getInstanceId())).getParent();
        // Each sibling of create_cdrom, converted into content pane coordinates, must lie within
        // the content pane's bounds; the assertion message is the component's name.
        for (Component b : row.getComponents())
            assertTrue(b.getName(), new Rectangle(frame.getContentPane().getSize())
                    .contains(SwingUtilities.convertRectangle(row, b.getBounds(), frame.getContentPane())));
        // Back to the first tab for later tests.
        edt(() -> tabs.setSelectedIndex(0));
    }

    /** Picks the entry of the dialog's list and presses the button. */
    static void pick(JDialog d, String entry, String button) throws Exception {
        JList names = (JList) find(d, JList.class, 0);
        edt(() -> names.setSelectedValue(entry, false));
        press(d, button);
    }

    static void click(String button, boolean wait) throws Exception {
        AbstractButton b = (AbstractButton) ctx.getComponent(button, ctx.getInstanceId());
        // true clicks through invokeAndWait and returns after the click's handler; false queues
        // the click and returns at once, so the test can find and answer a dialog the click opens.
        if (wait)
            edt(() -> b.doClick());
        else
            SwingUtilities.invokeLater(() -> b.doClick());
    }

    static void type(JDialog d, String text, String button) throws Exception {
        JTextField f = (JTextField) find(d, JTextField.class, 0);
        edt(() -> f.setText(text));
        press(d, button);
    }

    /**
     * Unlike OrderTest.press, waits up to five seconds for the dialog to close and then lets
     * queued events run.
     */
    static void press(JDialog d, String text) throws Exception {
        // Ends through find's assertion if no button carries the text.
        for (int i = 0;; i++) {
            AbstractButton b = (AbstractButton) find(d, AbstractButton.class, i);
            if (text.equals(b.getText())) {
                edt(() -> b.doClick());
                break;
            }
        }
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(50);
        edt(() -> { });
    }

    /** Picks the file in the file chooser that is open. */
    static void choose(File file) throws Exception {
        JDialog d = awaitDialog();
        JFileChooser fc = (JFileChooser) find(d, JFileChooser.class, 0);
        edt(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
        // Waits up to five seconds for the chooser to close, then lets queued events run.
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(50);
        edt(() -> { });
    }

    static JDialog awaitDialog() throws Exception {
        // Up to 200 polls of 50 ms, about ten seconds; the first showing JDialog in
        // Window.getWindows is returned, so a dialog left open by an earlier step would be
        // returned instead, which is why tests dispose each dialog.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /** The n-th component of that class in the tree, depth first. */
    static Component find(Container c, Class cls, int n) {
        // n counts from 0 in depth-first pre-order: a component comes before its own children, so
        // a matching panel is 0 and a matching field inside it 1.
        List found = new ArrayList();
        collect(c, cls, found);
        // Fails with the class name and index when the tree holds n or fewer matches, which also
        // ends the unbounded button searches.
        assertTrue(cls.getName() + " #" + n, found.size() > n);
        return (Component) found.get(n);
    }

    static void collect(Container c, Class cls, List found) {
        // Descends into every child container, matching or not, so nested matches are all
        // collected.
        for (Component child : c.getComponents()) {
            if (cls.isInstance(child))
                found.add(child);
            if (child instanceof Container)
                collect((Container) child, cls, found);
        }
    }

    static void edt(Runnable r) throws Exception {
        // Runs r on the event dispatch thread and waits; an exception thrown inside comes back
        // wrapped in InvocationTargetException, and calling this from the event dispatch thread
        // itself throws an Error.
        SwingUtilities.invokeAndWait(r);
    }
}
