/*
 * Starts the SML client through SML.main on a generated init file. It then checks the Swing frame
 * the client builds, InfoBus tab switching, property expansion and error reporting. Before all
 * tests, the UI document is packed into a zip and the message catalogue into a tar.gz, and the
 * init file lists both as resources with main.xml as the main document. Tests reach the context
 * through Plug, which the Classes section instantiates and which keeps its last instance in a
 * static field, so every test depends on start having run. The frame is found by its title among
 * the open frames and is disposed after all tests.
 */
package com.dornevan.sml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SML client started through its main on an init file whose resources come from a .zip
 * (the SML document) and a .tar.gz (messages.xml); then the rules the start rests on.
 */
public class SMLTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Keys such as greeting_key, tab_one and col_b take their text from MESSAGES, while keys
     * without an entry keep the key itself, as the assertions show. The three combo entries
     * separated by commas and a newline become three items, each TableModelData line is one row of
     * its column, and the InfoBus dataname show_.* is what the tab test fires against.
     */
    static final String MAIN = "<SML><Classes>"
            + "<Instance name='Messages' className='com.dornevan.pub.Messages'/>"
            + "<Instance name='plug' className='com.dornevan.sml.SMLTest$Plug'><Property name='colour' value='blue'/></Instance>"
            + "</Classes>"
            + "<JFrame name='MainFrame' title='Demo' width='420' height='300'><BorderLayout hgap='4'/>"
            + "<JMenuBar><JMenu text='file_menu'><JMenuItem text='open' accelerator='control O'/><Separator/></JMenu></JMenuBar>"
            + "<EmptyBorder top='4'><JLabel name='greeting' text='greeting_key' constraints='North'/></EmptyBorder>"
            + "<JTabbedPane name='tabs' constraints='Center'>"
            + "<Tab title='tab_one' name='one' id='1'><JPanel><JComboBox name='colours'><ComboBoxModelData>red, green,\nblue</ComboBoxModelData></JComboBox></JPanel></Tab>"
            + "<Tab title='tab_two' name='two' id='2'><InfoBus name='select' dataname='show_.*'/><JScrollPane><JTable name='table'>"
            + "<TableColumn headerValue='col_a'><TableModelData>a1\na2</TableModelData></TableColumn>"
            + "<TableColumn headerValue='col_b'><TableModelData>b1\nb2</TableModelData></TableColumn>"
            + "</JTable></JScrollPane></Tab></JTabbedPane></JFrame></SML>";

    /**
     * Only the en language is given, matching lang=en in the init file.
     */
    static final String MESSAGES = "<messages><language name='en'><msg key='greeting_key'>Hello from messages.xml</msg>"
            + "<msg key='tab_one'>First</msg><msg key='col_b'>Column B</msg></language></messages>";

    /** A plug-in from Classes: built with its properties, then given the context. */
    public static class Plug implements SMLIPlugIn {
        /**
         * Static so the tests can reach the instance that SML built; each construction replaces
         * it.
         */
        static Plug last;
        Map m_props;
        SMLIContext m_context;

        /**
         * Receives the instance's Property children as a map, e.g. colour=blue.
         */
        public Plug(Map props) {
            m_props = props;
            last = this;
        }

        public void setContext(SMLIContext context) {
            m_context = context;
        }

        public SMLIContext getContext() {
            return m_context;
        }
    }

    static JFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        File zip = tmp.newFile("views.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // The init file names main.xml, and the document sits at xml/main.xml inside the zip.
            zos.putNextEntry(new ZipEntry("xml/main.xml"));
            zos.write(MAIN.getBytes("UTF-8"));
        }
        File tgz = tmp.newFile("lang.tar.gz");
        try (TarOutputStream tos = new TarOutputStream(new GZIPOutputStream(new FileOutputStream(tgz)))) {
            byte[] b = MESSAGES.getBytes("UTF-8");
            TarEntry te = new TarEntry("lang/messages.xml");
            // A tar entry needs its size before its bytes are written; the UTF-8 byte length is
            // used, not the character count.
            te.setSize(b.length);
            tos.putNextEntry(te);
            tos.write(b);
            tos.closeEntry();
        }
        File init = tmp.newFile("init.xml");
        try (OutputStream os = new FileOutputStream(init)) {
            // resources lists both archive URIs separated by ";"; heading refers to ${product} and
            // sum holds $[1 + 2], which later read back as "Demo client" and "3".
            os.write(("<config><property name='xml.parser'>minml</property>"
                    + "<property name='resources'>" + zip.toURI() + ";" + tgz.toURI() + "</property>"
                    + "<property name='xml.main'>main.xml</property><property name='lang'>en</property>"
                    + "<property name='product'>Demo</property><property name='heading'>${product} client</property>"
                    + "<property name='sum'>$[1 + 2]</property></config>").getBytes("UTF-8"));
        }
        // Runs main on the Swing event thread and waits, so the frame exists by the time the loop
        // below looks for it.
        SwingUtilities.invokeAndWait(() -> SML.main(new String[] { init.getPath() }));
        // The frame is chosen by the title Demo and by being visible; if none matches, frame stays
        // null and the first test fails with "main frame shown".
        for (Frame f : Frame.getFrames())
            if ("Demo".equals(f.getTitle()) && f.isShowing())
                frame = (JFrame) f;
    }

    @AfterClass
    public static void stop() {
        // The null check covers a start that found no frame.
        if (frame != null)
            frame.dispose();
    }

    @Test
    public void mainFrameBuiltFromTheDocument() {
        assertNotNull("main frame shown", frame);
        SMLIContext ctx = Plug.last.getContext();
        assertEquals("blue", Plug.last.m_props.get("colour"));
        assertSame(frame, ctx.getMainFrame());
        assertEquals("file_menu", frame.getJMenuBar().getMenu(0).getText());
        // Components are looked up by name within this document's instance id.
        String id = ctx.getInstanceId();
        assertEquals("Hello from messages.xml", ((JLabel) ctx.getComponent("greeting", id)).getText());
        assertEquals(3, ((JComboBox) ctx.getComponent("colours", id)).getItemCount());
        JTabbedPane tabs = (JTabbedPane) ctx.getComponent("tabs", id);
        assertEquals("First", tabs.getTitleAt(0));
        // tab_two has no message, so the tab shows the key.
        assertEquals("tab_two", tabs.getTitleAt(1));
        JTable table = (JTable) ctx.getComponent("table", id);
        assertEquals(2, table.getRowCount());
        assertEquals("b2", table.getValueAt(1, 1));
        assertEquals("Column B", table.getColumnModel().getColumn(1).getHeaderValue());
    }

    @Test
    public void infoBusItemSelectsTheTabWhoseRegexMatches() {
        SMLIContext ctx = Plug.last.getContext();
        JTabbedPane tabs = (JTabbedPane) ctx.getComponent("tabs", ctx.getInstanceId());
        tabs.setSelectedIndex(0);
        // A new SMLInfoBus on the shared context: an item name that doesn't match show_.* leaves
        // the selection alone, while show_two selects the second tab, the one holding the InfoBus
        // element.
        SMLInfoBus bus = new SMLInfoBus(ctx);
        bus.getInfoBus().fireItemAvailable("other", null, bus);
        assertEquals(0, tabs.getSelectedIndex());
        bus.getInfoBus().fireItemAvailable("show_two", null, bus);
        assertEquals(1, tabs.getSelectedIndex());
    }

    @Test
    public void initFileExpandsPropertiesAndExpressions() {
        SMLIContext ctx = Plug.last.getContext();
        assertEquals("Demo client", ctx.getProperty("heading"));
        assertEquals("3", ctx.getProperty("sum"));
        // Trace: "$$5" yields "$5", ${product} yields Demo, the unknown ${unset} stays as written,
        // and the backslash escapes the brace in ${x\}y}, so the name x}y is looked up; withXY
        // sets that property first.
        assertEquals("$5 Demo ${unset} x}y", SML.replaceProperties("$$5 ${product} ${unset} ${x\\}y}", withXY(ctx)));
    }

    private static SMLIContext withXY(SMLIContext ctx) {
        // The property is set on the shared context and stays there for later tests.
        ctx.setProperty("x}y", "x}y");
        return ctx;
    }

    @Test
    public void unknownElementIsReported() throws Exception {
        SMLIContext ctx = Plug.last.getContext();
        final List errors = new ArrayList();
        // The listener stays registered on the shared context; only error messages are collected.
        ctx.addSMLListener(new SMLIListener() {
            public void warningEncountered(SMLEvent e) {
            }

            public void errorEncountered(SMLEvent e) {
                errors.add(e.getMessage());
            }

            public void smlInfo(SMLEvent e) {
            }
        });
        String doc = "<SML><JDialog title='x'><JPanel><Bogus/></JPanel></JDialog></SML>";
        // An unknown element makes createComponentFromXML return null and report an error that
        // names the element in angle brackets.
        assertNull(ctx.getSML().createComponentFromXML("bad.xml", new ByteArrayInputStream(doc.getBytes("UTF-8"))));
        assertTrue(errors.toString(), errors.toString().contains("<Bogus>"));
    }
}
