/*
 * Checks that the message manager serves translations per language from WEB-INF/Messages.xml or
 * Messages.cfg, reloads a changed file, and switches to a new folder on a second initialize. The
 * helper writes the file, sets up a quiet logger and then initializes the manager, in that order.
 * The same test class also covers the file listing and extension stripping of Manager.
 */
package com.dornevan.webapp.util;

import static com.dornevan.webapp.castor.CastorTestSupport.write;
import static com.dornevan.webapp.logger.LoggerManagerTest.quietLogger;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A base dir whose WEB-INF holds the given file and a Logger.xml, with the managers started. */
    MessageManager start(String app, String file, String text) throws Throwable {
        File base = tmp.newFolder(app);
        write(new File(base, "WEB-INF/" + file), text);
        // The logger for the application is set up before the message manager.
        quietLogger(base, app);
        MessageManager mm = MessageManager.getInstance(app);
        mm.initialize(base.getPath() + File.separator);
        return mm;
    }

    @Test
    public void servesALanguageFromMessagesXmlAndReloadsItWhenChanged() throws Throwable {
        // Two notations in one file: language value with msg key, and language name with key
        // value. The second's text " Save file " comes back trimmed.
        MessageManager mm = start("msgxml", "Messages.xml", "<messages>"
            + "<language value='de'><msg key='Save_file'>Datei speichern</msg></language>"
            + "<language name='en'><key value='Save_file'> Save file </key></language></messages>");
        Messages de = mm.getMessages("de");
        // A key with a space finds the entry stored with an underscore, Save_file.
        assertEquals("Datei speichern", de.get("Save file"));
        // A key with no entry is answered with itself.
        assertEquals("Open file", de.get("Open file"));
        assertEquals("Save file", mm.getMessages("en").get("Save_file"));
        // An unknown language gives an empty set, not null.
        assertEquals(0, mm.getMessages("fr").size());

        File xml = new File(tmp.getRoot(), "msgxml/WEB-INF/Messages.xml");
        // The loader also reads the file directly from a file: URL, keyed by language.
        assertEquals("Datei speichern", new MessageLoader("file:" + xml.getPath()).get("de").get("Save_file"));
        write(xml, "<messages><language value='de'><msg key='Save_file'>Sichern</msg></language></messages>");
        // The stamp moves 2 s ahead, so the change is seen even on file systems with coarse time
        // stamps.
        xml.setLastModified(xml.lastModified() + 2000);
        assertEquals("Sichern", mm.getMessages("de").get("Save file"));
    }

    @Test
    public void servesALanguageFromMessagesCfg() throws Throwable {
        MessageManager mm = start("msgcfg", "Messages.cfg",
            "{ de = { Save_file = \"Datei speichern\" }\n  en = { Save_file = \"Save file\" } }\n");
        assertEquals("Datei speichern", mm.getMessages("de").get("Save file"));
        // "Quit" has no entry and comes back as given.
        assertEquals("Quit", mm.getMessages("en").get("Quit"));
    }

    @Test
    public void managerListsFilesByRelativePathAndStripsExtensions() throws Exception {
        File dir = tmp.newFolder("xslt");
        write(new File(dir, "a.xsp"), "");
        write(new File(dir, "admin/home.xsp"), "");
        write(new File(dir, "admin/style.xsl"), "");
        Manager m = new Manager();
        String sep = File.separator;
        // TreeMap sorts the keys; keys are paths relative to dir, values absolute paths.
        Map xsp = new TreeMap(m.getFileList(dir.getPath(), ".*\\.xsp"));
        assertEquals("[a.xsp, admin" + sep + "home.xsp]", xsp.keySet().toString());
        assertEquals(new File(dir, "admin/home.xsp").getAbsolutePath(), xsp.get("admin" + sep + "home.xsp"));
        // "*" matches all three files, the .xsl one too.
        assertEquals(3, m.getFileList(dir.getPath(), "*").size());
        // A folder that is not there gives an empty map.
        assertEquals(0, m.getFileList(dir.getPath() + "-missing", "*").size());
        assertEquals("admin/home", m.baseName("admin/home.xsp"));
        // The dot in "v1.2" is in a folder name, so nothing is stripped.
        assertEquals("v1.2/readme", m.baseName("v1.2/readme"));
    }

    @Test
    public void aNewInitializeFromAnotherFolderReplacesTheFormerFile() throws Throwable {
        MessageManager mm = start("msgold", "Messages.xml",
            "<messages><language value='en'><msg key='k'>old</msg></language></messages>");
        File moved = tmp.newFolder("msgnew");
        write(new File(moved, "WEB-INF/Messages.xml"), "<messages><language value='en'><msg key='k'>new</msg></language></messages>");
        mm.initialize(moved.getPath() + File.separator);
        // With the old file gone, "new" can only come from the second folder.
        new File(tmp.getRoot(), "msgold/WEB-INF/Messages.xml").delete();
        assertEquals("new", mm.getMessages("en").get("k"));
    }
}
