/*
 * Sets up, once for the class, a source database server, a local SMTP catcher and a copy of the
 * example application wired to them, then calls the customer layers through RemoteCallClient. The
 * prototype folder gets the empty tables from as400.sql and the parts table; it is copied once as
 * the source database, which then receives ROWS and the tps tables, and once into the application
 * as the template a CD build copies. Tests share the source server, the application and its
 * folders. The CD test checks the built CD's own database and then starts its client with
 * LocalDBTest.startClient.
 */
package com.dornevan.pub.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornevan.webapp.dispatcher.WebApp;
import com.dornevan.pub.CdProperty;
import com.dornevan.pub.CdSelection;
import com.dornevan.pub.CdromConfig;
import com.dornevan.pub.FromClause;
import com.dornevan.pub.LocalDBTest;
import com.dornevan.pub.SelectClause;
import com.dornevan.pub.SqlStatement;
import com.dornevan.pub.WhereClause;
import com.dornevan.pub.TreeNodeUserObject;
import com.dornevan.remotecall.RemoteCallClient;
import com.dornevan.remotecall.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

/**
 * The customer layers and the BHS CD-ROM build in a copy of the example application whose database
 * is a MariaDB server holding a small sample of the AS/400 libraries schiess20 and bhs20 (one
 * machine, W100) and of Bosch's tables (materials A replaced by B, B by C; texts; a bill of
 * materials), its tables made by the example's WEB-INF/db/as400.sql. The layers read columns by
 * the lower-case names the SQL gives them (aliases too), as MariaDB keeps them.
 */
public class CustomerLayersTest {
    /**
     * Machine W100 with its parts, plus a second machine W200 whose part X9 under BG9 must stay
     * out of anything built for W100; all statements go to the server in one exec, separated by
     * semicolons.
     */
    static final String ROWS = "insert into schiess20.staukpfn values ('W100','K1','MT1','BG1',10000,'Abwicklung'),"
        + " ('W100','K1','MT1','BG11',10100,'Rolle'), ('W200','K2','MT2','BG9',10000,'Andere');"
        + "insert into schiess20.augpfns values ('W100',10000,'WK');"
        + "insert into schiess20.strustks values ('W100','SB1','BG11',10100,1,1), ('W100','P1','SB1',10100,2,4), ('W200','X9','BG9',10000,1,1);"
        + "insert into schiess20.baubpfks values ('W100','E1');"
        + "insert into bhs20.tsspf values ('#W100','Maschine','Machine','F1','X',0), ('SB1','Welle','Shaft','F2','S',10),"
        + " ('P1','Lager','Bearing','F2','N',2.5), ('E1','Motor','Motor','F2','N',99), ('X9','Fremd','Other','F2','N',1);"
        + "insert into bhs20.uebsepf values ('Welle','E','Welle','Shaft'), ('Lager','E','Lager','Bearing'), ('Fremd','E','Fremd','Other');"
        + "insert into bhs20.tsstexpf values ('SB1','Wellentext'), ('X9','Fremdtext');"
        + "insert into bhs20.staukpfv values ('W100','v1'); insert into bhs20.auftexpf values ('W100','Auftrag');"
        + "insert into bhs20.wnrdokpf values ('W100','Betrieb','Anl','D1');"
        + "insert into bhs20.kunpf values ('K1','Firma Eins','Ort','Land','geheim')";
    /**
     * A substitute chain A to B to C with its valid-from years, translations with blank or null
     * English texts and one marked N, and bill-of-materials rows one of which carries a flag.
     */
    static final String TPS = "create database tps;"
        + "create table tps.tps_masterdata (material_number varchar(20), description varchar(20), substitute varchar(20), substitute_valid_from varchar(10));"
        + "create table tps.tps_translations (trans_id varchar(20), valid char(1), l_de varchar(40), l_en varchar(40));"
        + "create table tps.tps_bom (picture_description varchar(20), flags varchar(5));"
        + "insert into tps.tps_masterdata values ('A','tA','B','2001'), ('B','tB','C','2002'), ('C','tC',null,null);"
        + "insert into tps.tps_translations values ('tA','Y','Pumpe alt','Old pump'), ('tB','Y','Pumpe','Pump'), ('tC','Y','Pumpe neu',''),"
        + " ('1P','Y','Deckel',''), ('2P','Y','Boden','Bottom'), ('3P','Y','Rahmen',null), ('4P','N','Alt','');"
        + "insert into tps.tps_bom values ('1P',null), ('2P',null), ('3P','x'), ('4P',null)";

    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static MariaDB source;
    static TestApp app;
    static Wiser wiser;
    /**
     * The application's address as WebApp.start returns it; every invoke posts to it.
     */
    static String base;

    @BeforeClass
    public static void setUp() throws Exception {
        // the CD's empty tables (the prototype the build copies), and the source database
        File proto = new File(tmp.getRoot(), "proto");
        MariaDB.install(proto);
        // start returns the server, so the chain keeps it for the calls that follow.
        MariaDB p = new MariaDB(proto, MariaDB.freePort()).start();
        p.source("as400.sql", null);
        p.exec("create database pub");
        p.source("parts.sql", "pub");
        // Stopped before its folder is copied twice below.
        p.stop();
        File src = new File(tmp.getRoot(), "src");
        TestApp.copy(proto.toPath(), src.toPath());
        // The copy runs on its own free port and gets the sample rows, while the prototype copies
        // stay empty.
        source = new MariaDB(src, MariaDB.freePort()).start();
        source.exec(ROWS);
        source.exec(TPS);

        // Listens on the loopback address at a free port; the port is published as smtp.test.port
        // for the application running in this JVM.
        wiser = new Wiser();
        wiser.setHostname("127.0.0.1");
        wiser.getServer().setBindAddress(java.net.InetAddress.getByName("127.0.0.1"));
        wiser.setPort(MariaDB.freePort());
        wiser.start();
        System.setProperty("smtp.test.port", String.valueOf(wiser.getServer().getPort()));
        // Picked now, both for the databases.xml edit and for the CD client started later.
        System.setProperty("mysql.port", String.valueOf(MariaDB.freePort()));

        // the example application as the README sets it up: connpool.xml on the source, the CD's
        // database on -Dmysql.port, App.cfg's filesystemlisteners switched on
        app = new TestApp(new File(tmp.getRoot(), "app"));
        // The empty tables become the data folder the CD build copies.
        TestApp.copy(proto.toPath(), new File(app.dir, "cdrom/prototype/data").toPath());
        // The "/?" before the query string becomes "/tps?" so tps is the default database, and
        // each & is escaped because the URL sits in an XML attribute.
        app.write("db/etc/connpool.xml", "<conn-pool><db><param name='driver' value='com.mysql.cj.jdbc.Driver'/>"
            + "<param name='url' value='" + source.url().replace("/?", "/tps?").replace("&", "&amp;") + "'/><param name='user' value='root'/>"
            + "<param name='password' value=''/></db></conn-pool>");
        // The local database settings point at the chosen port instead of 3306.
        app.edit("db/etc/databases.xml", ":3306/", ":" + System.getProperty("mysql.port") + "/");
        // Removes the comment marker from those lines, e.g. "  // filesystemlisteners" becomes "
        // filesystemlisteners", keeping the two leading spaces.
        app.edit("WEB-INF/App.cfg", "(?m)^  // (filesystemlisteners|    )", "  $1");
        // Drawings for the machine and two assemblies, and one service document; the CD test
        // expects all of them in the CD, D1_a.pdf as documents/betrieb/anl/D1.pdf.
        app.write("drawings/SD_W100.pdf", "w100");
        app.write("drawings/SD_BG1.pdf", "bg1");
        app.write("drawings/SD_SB1.pdf", "sb1");
        app.write("service/betrieb/anl/D1_a.pdf", "d1");
        // Created empty so the delta test can expect exactly one file in it afterwards.
        new File(app.dir, "import/translations").mkdirs();
        // pub.RemoteLayer's setting is made once a JVM
        Field f = com.dornevan.pub.RemoteLayer.class.getDeclaredField("m_isInitialized");
        f.setAccessible(true);
        // Set back to false so the servlet reads this application's connpool.xml; Field.set
        // unboxes Boolean.FALSE into a boolean field.
        f.set(null, Boolean.FALSE);
        base = WebApp.start(app.dir, new File(app.dir, "var"), null);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        WebApp.stop();
        // Null checks because setUp may have failed before these were made.
        if (source != null) source.stop();
        if (wiser != null) wiser.stop();
        // Cleared so later test classes in this JVM do not pick them up.
        System.clearProperty("smtp.test.port");
        System.clearProperty("mysql.port");
    }

    /**
     * A configuration of the user demo with one property and one selection of W100's rows, the
     * form both createCdrom and createDelta are given.
     */
    static CdromConfig config(String name, String prop, String value) {
        CdromConfig c = new CdromConfig();
        c.setName(name);
        c.setUser("demo");
        CdProperty p = new CdProperty();
        p.setName(prop);
        p.setValue(value);
        c.addCdProperty(p);
        SqlStatement s = new SqlStatement();
        SelectClause sc = new SelectClause();
        sc.setClause("distinct aukwnr, mastyp");
        s.addSelectClause(sc);
        FromClause fc = new FromClause();
        fc.setClause("schiess20.staukpfn");
        s.addFromClause(fc);
        WhereClause wc = new WhereClause();
        wc.setClause("aukwnr = 'W100'");
        s.addWhereClause(wc);
        CdSelection sel = new CdSelection();
        sel.setName("W100");
        sel.setSqlStatement(s);
        c.addCdSelection(sel);
        return c;
    }

    static Map invoke(String method, Object... kv) throws Exception {
        Map params = new HashMap();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        // A new client for every call, on the application's address.
        return new RemoteCallClient(base, true).invoke("com.dornevan.pub.customer." + method, params);
    }

    /**
     * The first column of the first row, as a count query returns it.
     */
    static int count(Connection c, String sql) throws Exception {
        ResultSet rs = c.createStatement().executeQuery(sql);
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void aSpooledConfigurationIsBuiltIntoACdromAndMailed() throws Exception {
        // The first request is accepted; the same name asked for again right away comes back busy
        // while the first is still pending.
        Map r = invoke("bhs.RemoteLayer:createCdrom", "cdromConfig", config("cd1", "lang", "en"));
        assertEquals("ok", r.get("status"));
        assertEquals("busy", invoke("bhs.RemoteLayer:createCdrom", "cdromConfig", config("cd1", "lang", "en")).get("status"));

        // Polls every 200 ms for up to a minute until the finished build's mail arrives.
        for (long end = System.currentTimeMillis() + 60000; wiser.getMessages().isEmpty(); Thread.sleep(200))
            if (System.currentTimeMillis() > end) fail("no mail");
        WiserMessage m = (WiserMessage) wiser.getMessages().get(0);
        // Addressed to the configuration's user demo at localhost.
        assertEquals("demo@localhost", m.getEnvelopeReceiver());
        assertEquals("CDROM-CREATE", m.getMimeMessage().getSubject());
        assertTrue(String.valueOf(m.getMimeMessage().getContent()), String.valueOf(m.getMimeMessage().getContent()).contains("was created"));
        // The spooled request is gone once the build is done.
        assertFalse(new File(app.dir, "var/cdrom/spool/cd1.xml").exists());

        File cd = new File(app.dir, "cdrom/cds/demo/cd1");
        String init = new String(Files.readAllBytes(new File(cd, "init.xml").toPath()), "UTF-8");
        assertTrue(init, init.contains("<property name=\"cdrom\">true</property>"));
        assertTrue(init, init.contains("<property name=\"lang\">en</property>"));
        assertTrue(init, init.contains("<property name=\"usertype\">customer</property>"));
        // The customer name comes from kunpf for K1, the customer W100's rows carry.
        assertTrue(init, init.contains("<property name=\"fikfl\">Firma Eins</property>"));
        assertTrue(new String(Files.readAllBytes(new File(cd, "lib/MANIFEST.MF").toPath())).contains("Main-Class: com.dornevan.sml.SML"));
        assertEquals("latin1", new String(Files.readAllBytes(new File(cd, "charset.txt").toPath())).trim());
        assertTrue(new File(cd, "drawings/SD_W100.pdf").exists());
        assertTrue(new File(cd, "drawings/SD_BG1.pdf").exists());
        assertTrue(new File(cd, "drawings/SD_SB1.pdf").exists());
        assertTrue(new File(cd, "documents/betrieb/anl/D1.pdf").exists());

        // the CD's database: the machine's rows and the articles and texts they use, nothing else
        for (long end = System.currentTimeMillis() + 30000; new File(cd, "data/mysqld.pid").exists()
            && System.currentTimeMillis() < end; Thread.sleep(100));
        MariaDB cddb = new MariaDB(new File(cd, "data"), MariaDB.freePort()).start();
        try {
            Connection c = cddb.connect();
            // From the source's three staukpfn rows only W100's two remain, and likewise two of
            // three strustks rows.
            assertEquals(2, count(c, "select count(*) from schiess20.staukpfn"));
            assertEquals(2, count(c, "select count(*) from schiess20.strustks"));
            // Five articles in the source, three on the CD, and X9 of the other machine is not one
            // of them.
            assertEquals(3, count(c, "select count(*) from bhs20.tsspf"));
            assertEquals(0, count(c, "select count(*) from bhs20.tsspf where artnr = 'X9'"));
            // Only the translations and texts of W100's articles come along: Welle and Lager but
            // not Fremd, SB1's text but not X9's.
            assertEquals(2, count(c, "select count(*) from bhs20.uebsepf"));
            assertEquals(1, count(c, "select count(*) from bhs20.tsstexpf"));
            assertEquals(1, count(c, "select count(*) from bhs20.wnrdokpf"));
            c.close();
        } finally {
            cddb.stop();
        }
        // the CD started as its init.xml says, from its folder: the local screens find parts on its own database
        String out = LocalDBTest.startClient(cd, "init.xml", Integer.getInteger("mysql.port"), new File(tmp.getRoot(), "cd.log"));
        assertTrue(out, out.contains("found: [Gearbox, Gear wheel, Gearbox manual]"));
    }

    @Test
    public void createDeltaListsTheUntranslatedParts() throws Exception {
        // The language e gives a file name ending in _E.xls.
        assertEquals("ok", invoke("bhs.RemoteLayer:createDelta", "cdromConfig", config("delta", "delta_lang", "e")).get("status"));
        File[] xls = new File(app.dir, "import/translations").listFiles();
        assertEquals(1, xls.length);
        assertTrue(xls[0].getName(), xls[0].getName().startsWith("delta_") && xls[0].getName().endsWith("_E.xls"));
        // The sheet of electrical parts, its header naming the language in the third cell.
        HSSFSheet el = new HSSFWorkbook(new FileInputStream(xls[0])).getSheet("el. Teile");
        assertEquals("E", el.getRow(0).getCell((short) 2).getStringCellValue());
        // Welle and Lager have English translations and X9 belongs to W200, so E1 with its text
        // Motor is the only untranslated part; cells are compared after trimming.
        assertEquals("E1", el.getRow(1).getCell((short) 0).getStringCellValue().trim());
        assertEquals("Motor", el.getRow(1).getCell((short) 1).getStringCellValue().trim());
        // Last row index 1: the header plus that one part.
        assertEquals(1, el.getLastRowNum());
    }

    @Test
    public void getPartUsageNeedsTheAs400sIntFunction() throws Exception {
        Map props = new HashMap();
        props.put("aukwnr", "W100");
        props.put("tnum", "P*");
        // The test pins that this call fails on this server with an error naming int(.
        props.put("langdata", "D");
        props.put("_orderby_asc", Boolean.TRUE);
        try {
            invoke("bhs.RemoteLayer:getPartUsage", "properties", props);
            fail();
        } catch (RemoteException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("int("));
        }
    }

    static Map data(DefaultMutableTreeNode n) {
        return (Map) ((TreeNodeUserObject) n.getUserObject()).getData();
    }

    @Test
    public void getSubstituteTreeFollowsTheSubstitutes() throws Exception {
        // B's successor is C, valid from 2002, and its predecessor is A, whose substitute is B.
        Map r = invoke("bosch.RemoteLayer:getSubstituteTree", "material_number", "B", "langdata", "en", "langdata_fallback", "de");
        DefaultMutableTreeNode succ = (DefaultMutableTreeNode) r.get("successors");
        assertEquals("Pump", data(succ).get("en_description"));
        assertEquals(1, succ.getChildCount());
        DefaultMutableTreeNode c = (DefaultMutableTreeNode) succ.getChildAt(0);
        assertEquals("C", data(c).get("material_number"));
        assertEquals("Pumpe neu", data(c).get("en_description"));    // no English text: the German one
        assertEquals("2002", data(c).get("substitute_valid_from"));
        // The key is spelled as the layer returns it.
        DefaultMutableTreeNode pred = (DefaultMutableTreeNode) r.get("predessors");
        assertEquals(1, pred.getChildCount());
        assertEquals("A", data((DefaultMutableTreeNode) pred.getChildAt(0)).get("material_number"));

        // With ignorepredecessor set, the reply has no predecessor tree.
        assertNull(invoke("bosch.RemoteLayer:getSubstituteTree", "material_number", "B", "langdata", "en", "langdata_fallback", "de",
            "ignorepredecessor", "true").get("predessors"));
    }

    @Test
    public void createDeltaBOMListsThePictureTextsMissingALanguage() throws Exception {
        // No user and no selection here, only the languages to check.
        CdromConfig cfg = new CdromConfig();
        cfg.setName("delta");
        CdProperty p = new CdProperty();
        p.setName("delta_lang");
        // Two languages, comma-separated.
        p.setValue("en,xx");
        cfg.addCdProperty(p);
        assertEquals("ok", invoke("bosch.RemoteLayer:createDeltaBOM", "cdromConfig", cfg, "langdata", "de", "langdata_fallback", "en").get("status"));
        // Written to the application's var folder, with a translations sheet.
        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(new File(app.dir, "var/delta_xpv.xls"))).getSheet("translations");
        assertEquals("en", sheet.getRow(0).getCell((short) 1).getStringCellValue());
        // One data row under the header; its en cell is empty.
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("1", sheet.getRow(1).getCell((short) 0).getStringCellValue());
        assertEquals("", sheet.getRow(1).getCell((short) 1).getStringCellValue());
    }
}
