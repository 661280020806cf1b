package com.dornevan.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornevan.pub.customer.MariaDB;
import com.dornevan.pub.customer.TestApp;
import com.dornevan.pub.itemtable.ItemTableModel;
import com.dornevan.sml.SML;
import com.dornevan.sml.SMLIContext;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Local mode as the README starts it: SML on client/local.xml from the application folder, whose
 * data folder holds the parts table. Databases (databases.xml through ConfigReader) and LocalDB
 * come from the SML document; LocalDB starts the internal MySQL server (MariaDB), pub.RemoteLayer
 * runs in the client on its connection, and closing the window shuts the server down.
 */
public class LocalDBTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theLocalStartFindsParts() throws Exception {
        TestApp app = new TestApp(new File(tmp.getRoot(), "app"));
        int port = MariaDB.freePort();
        // The database is created and filled in a server of the test's own, then stopped, so that
        // the client's LocalDB finds the port free and starts the server on the same data folder
        // itself.
        MariaDB data = new MariaDB(new File(app.dir, "data"), port);
        MariaDB.install(data.dir);
        data.start();
        data.exec("create database pub");
        data.source("parts.sql", "pub");
        data.stop();
        // databases.xml points at 3306; pointing it at the free port lets the client reach the
        // server LocalDB starts with -Dmysql.port.
        app.edit("db/etc/databases.xml", ":3306/", ":" + port + "/");
        assertTrue(startClient(app.dir, "client/local.xml", port, tmp.newFile("client.log")).contains("found: [Gearbox, Gear wheel, Gearbox manual]"));
    }

    /** main below in a child JVM started in dir on the init file at -Dmysql.port: its output, once the server stopped. */
    public static String startClient(File dir, String init, int port, File log) throws Exception {
        // Same JVM and class path as the test. The working directory is the application folder, so
        // the relative init path resolves there. Errors go into the same log as the output.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dmysql.port=" + port,
            "-cp", System.getProperty("java.class.path"), LocalDBTest.class.getName(), init)
            .directory(dir).redirectErrorStream(true).redirectOutput(log).start();
        try {
            // The client gets at most 120 s. destroy in finally keeps a hung client from outliving
            // the test.
            assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        } finally {
            p.destroy();
        }
        String out = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // The log is the failure message, so a client stack trace shows up here.
        assertEquals(out, 0, p.exitValue());
        // The server may stop after the client exits: up to 100 × 100 ms = 10 s for it to stop
        // answering.
        for (int i = 0; i < 100 && MariaDB.answers(port); i++)
            Thread.sleep(100);
        assertFalse(MariaDB.answers(port));
        return out;
    }

    /** The client: SML's main on the init file, a search for "gear", then its window closed. */
    public static void main(String[] args) {
        try {
            // invokeAndWait, so the frames SML opens exist before the lookup below.
            SwingUtilities.invokeAndWait(() -> SML.main(args));
            JFrame frame = null;
            // Only a showing frame titled "Parts" counts. With none, frame stays null and find
            // fails.
            for (Frame f : Frame.getFrames())
                if ("Parts".equals(f.getTitle()) && f.isShowing())
                    frame = (JFrame) f;
            SearchDialog sd = (SearchDialog) ScreensTest.find(frame, SearchDialog.class, 0);
            SwingUtilities.invokeAndWait(() -> {
                ((JTextField) sd.getSearchComponentMap().get("name")).setText("gear");
                sd.m_searchButton.doClick();
            });
            SMLIContext ctx = sd.getContext();
            ItemTableModel results = (ItemTableModel) ctx.getComponent("results_model", ctx.getInstanceId());
            List names = new ArrayList();
            for (int i = 0; i < results.getRowCount(); i++)
                names.add(((Object[]) results.getValueAt(i, 1))[0]);
            System.out.println("found: " + names);
            JFrame main = frame;
            // A WINDOW_CLOSING event acts as if the user closed the window, which also shuts the
            // local server down.
            SwingUtilities.invokeAndWait(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
        } catch (Throwable t) {
            t.printStackTrace();
            // Exit code 2 fails startClient's exit-value check, with this stack trace in the log.
            System.exit(2);
        }
    }
}
