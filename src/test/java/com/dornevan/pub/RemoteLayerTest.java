/*
 * Starts the example web application once for the class on a temporary var folder holding a copy
 * of the pubconfig, loads parts.sql, and calls RemoteLayer's methods through a RemoteCallClient.
 * Each test builds its parameters as key/value pairs with call and params, takes its base
 * statement from the dialog config that getDataDescription returns, and checks rows by their name
 * column. All tests share the running application, its database and the var folder, so files one
 * test writes there, such as the infopage properties or saved CD-ROM configurations, stay for the
 * tests after it.
 */
package com.dornevan.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornevan.remotecall.RemoteCallClient;
import com.dornevan.remotecall.RemoteException;
import com.dornevan.webapp.dispatcher.WebApp;

import java.io.File;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of pub.RemoteLayer and RemoteInitializationLayer through the remote call to the example
 * application (its pubconfig, its connpool.xml and its sample table, over Derby).
 */
public class RemoteLayerTest {
    /**
     * One folder for the whole class; var lives in it and both go away after tearDown.
     */
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static File var;
    /**
     * Bound to the address WebApp.start returns; every call below goes through this one client.
     */
    static RemoteCallClient client;

    @BeforeClass
    public static void setUp() throws Exception {
        var = tmp.newFolder("var");
        // Only the pubconfig is copied; the cdrom/config folders checked later are not present
        // beforehand, so they come from the save calls.
        PubConfigManagerTest.copy(Paths.get("src/main/webapp/var/pubconfig"), var.toPath().resolve("pubconfig"));
        RemoteLayer.m_isInitialized = false;   // the servlet's first call reads the application's connpool.xml
        client = new RemoteCallClient(WebApp.start(var, null), true);
        // The sample parts rows that every query and tree test below searches.
        WebApp.runScript("parts.sql");
    }

    @AfterClass
    public static void tearDown() throws Exception {
        WebApp.stop();
        // Cleared again so a later test class in the same JVM makes the servlet read its own
        // connpool.xml on its first call.
        RemoteLayer.m_isInitialized = false;
    }

    /** pub.RemoteLayer's method through the remote call. */
    static Map call(String method, Object... kv) throws RemoteException {
        // The method is named as class:method; the reply is the map the layer returns.
        return client.invoke("com.dornevan.pub.RemoteLayer:" + method, params(kv));
    }

    static Map params(Object... kv) {
        Map m = new HashMap();
        // Entries are taken as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The statement of the sample search dialog, as getDataDescription hands it to the client. */
    static SqlStatement statement() throws Exception {
        Map dd = call("getDataDescription");
        SearchDialogConfig sdc = (SearchDialogConfig) ((Map) dd.get("searchDialogConfigs")).get("parts");
        // Each call fetches the description anew and clones its statement, so tests that change it
        // (auto wildcard, ignore case, an extra where clause) always start from the configured
        // one.
        SqlStatement s = RemoteLayer.cloneStatement(sdc.getSqlStatement());
        s.setIgnoreCase(sdc.getSqlStatement().getIgnoreCase());     // as SearchDialog copies it
        return s;
    }

    static List names(Map result) {
        List names = new ArrayList();
        // Each result row is a map keyed by column name; the names come back in reply order.
        for (Object row : (List) result.get("result")) names.add(((Map) row).get("name"));
        return names;
    }

    static String range(String from, String to) {
        // The date search value is "#d:" followed by the two bounds as epoch milliseconds, taken
        // in the JVM's local time zone, separated by a comma.
        return "#d:" + Timestamp.valueOf(from).getTime() + "," + Timestamp.valueOf(to).getTime();
    }

    @Test
    public void getDataDescriptionReadsThePubconfig() throws Exception {
        // The description holds each kind of config under its own key; one value from each kind is
        // checked.
        Map dd = call("getDataDescription");
        SearchDialogConfig sdc = (SearchDialogConfig) ((Map) dd.get("searchDialogConfigs")).get("parts");
        assertEquals(2, sdc.getSDComponentCount());
        assertEquals("search.gif", sdc.getSearchButtons().getClickButton().getIcon());
        assertTrue(sdc.getSqlStatement().getIgnoreCase());
        TableConfig tc = (TableConfig) ((Map) dd.get("tableConfigs")).get("parts");
        assertTrue(tc.getPrintConfig().getWithColor());
        assertEquals("Brand One", ((Map) ((Map) dd.get("maps")).get("productbrands")).get("b1"));
        assertEquals(Arrays.asList("b1", "b2"), ((Map) dd.get("lists")).get("productbrands_x"));
        assertEquals("France", ((Map) ((Map) dd.get("countrycodes")).get("FR")).get("en"));
        assertEquals("infopage", ((InfoPageConfig) ((Map) dd.get("infoPageConfig")).get("infopage")).getName());
        assertTrue(((Map) dd.get("treeViewConfigs")).containsKey("parts"));
    }

    @Test
    public void queryDBPagesTheMatchingRows() throws Exception {
        Map searchMap = new HashMap();
        searchMap.put("name", "gear*");          // the statement ignores case: Gearbox, Gear wheel, ...
        // Four rows match gear* in this order: Gearbox, Gear wheel, Gearbox manual, Gear tooth;
        // offset 1 skips the first and limit 2 takes the next two, and hasMore is true because a
        // fourth row is left.
        Map r = call("queryDB", "statement", statement(), "searchMap", searchMap, "offset", "1", "limit", "2");
        assertEquals(Arrays.asList("Gear wheel", "Gearbox manual"), names(r));
        // Sent as the string "1", echoed back as an Integer.
        assertEquals(Integer.valueOf(1), r.get("offset"));
        assertEquals(Boolean.TRUE, r.get("hasMore"));
        // The page size in the reply is 20 even though the limit sent was 2.
        assertEquals(Integer.valueOf(20), r.get("pagesize"));
        // Column values come back as strings, the id too.
        assertEquals("4", ((Map) ((List) r.get("result")).get(0)).get("item_id"));
        // Offset 3 reaches only the last of the four rows, so hasMore turns false.
        r = call("queryDB", "statement", statement(), "searchMap", searchMap, "offset", "3", "limit", "2");
        assertEquals(Arrays.asList("Gear tooth"), names(r));
        assertEquals(Boolean.FALSE, r.get("hasMore"));
    }

    @Test
    public void dateRangeAndWildcards() throws Exception {
        Map searchMap = new HashMap();
        // The first quarter of 2004 holds two parts, returned as Motor then Gear wheel.
        searchMap.put("created", range("2004-01-01 00:00:00", "2004-03-31 00:00:00"));
        assertEquals(Arrays.asList("Motor", "Gear wheel"), names(call("queryDB", "statement", statement(), "searchMap", searchMap)));
        searchMap.put("created", range("2004-01-01 00:00:00", "2005-12-31 00:00:00"));
        // The wider range lets the shaft in; ? stands for the single space and the upper case
        // still matches because the statement ignores case.
        searchMap.put("name", "MOTOR?SHAFT");
        assertEquals(Arrays.asList("Motor shaft"), names(call("queryDB", "statement", statement(), "searchMap", searchMap)));
        searchMap.put("name", "motor");         // no wildcard: the whole name
        assertEquals(Arrays.asList("Motor"), names(call("queryDB", "statement", statement(), "searchMap", searchMap)));
        SqlStatement auto = statement();
        auto.setAutoWildcard(true);             // ... unless the statement adds one
        // With auto wildcard on, motor also matches Motor shaft.
        assertEquals(Arrays.asList("Motor", "Motor shaft"), names(call("queryDB", "statement", auto, "searchMap", searchMap)));
        searchMap.put("name", "motor?shaft");
        SqlStatement exact = statement();
        // Case-sensitive now, so the lower-case motor?shaft no longer matches Motor shaft and
        // nothing comes back.
        exact.setIgnoreCase(false);
        assertEquals(Arrays.asList(), names(call("queryDB", "statement", exact, "searchMap", searchMap)));
        searchMap.put("name", "o'neil*");       // a quote stays inside the literal
        // The query runs without an SQL error and simply finds nothing.
        assertEquals(Arrays.asList(), names(call("queryDB", "statement", statement(), "searchMap", searchMap)));
    }

    @Test
    public void clausesHoldByTheirUseAndCdromQueriesFoldTheSearchIn() throws Exception {
        SqlStatement s = statement();
        // A where clause with a use name holds only when the properties map has that name set to
        // true.
        WhereClause w = new WhereClause();
        w.setClause("group_no > 0");
        w.setUse("onlyGroups");
        s.addWhereClause(w);
        Map props = new HashMap();
        props.put("onlyGroups", Boolean.FALSE);
        Map searchMap = new HashMap();
        searchMap.put("name", "gearbox*");
        // With onlyGroups false the clause is left out, so both gearbox rows come back.
        assertEquals(Arrays.asList("Gearbox", "Gearbox manual"),
            names(call("queryDB", "statement", s, "searchMap", searchMap, "properties", props)));
        props.put("onlyGroups", Boolean.TRUE);
        // With onlyGroups true the group_no 0 row (the manual) drops out; cdromconfig true makes
        // the reply also carry the statement with the name search folded into its where clauses.
        Map r = call("queryDB", "statement", s, "searchMap", searchMap, "properties", props, "cdromconfig", Boolean.TRUE,
            "asc", Boolean.FALSE);
        assertEquals(Arrays.asList("Gearbox"), names(r));
        SqlStatement folded = (SqlStatement) r.get("statement");
        assertEquals(2, folded.getWhereClauseCount());
        // replayed later (CD-ROM build) without the search map
        assertEquals(Arrays.asList("Gearbox"), names(call("queryDB", "statement", folded, "properties", props)));
    }

    @Test
    public void infopageTreeReadsTheDirectoryProperties() throws Exception {
        // The properties of a folder live in a sibling file named after it with .dp, here
        // manuals.dp beside manuals.
        File dir = new File(var, "pubconfig/infopages/default/manuals");
        dir.mkdirs();
        java.nio.file.Files.write(new File(dir.getParentFile(), "manuals.dp").toPath(),
            "<properties><property name=\"title\">Manuals</property></properties>".getBytes("UTF-8"));
        Map ip = (Map) call("getDataDescription").get("infoPageConfig");
        // The manuals folder becomes the first child of the infopage tree, its .dp properties as
        // the node's data.
        DefaultMutableTreeNode manuals = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) ip.get("infopagetree")).getFirstChild();
        assertEquals("Manuals", ((Map) ((TreeNodeUserObject) manuals.getUserObject()).getData()).get("title"));
    }

    @Test
    public void getTreeAndGetChilds() throws Exception {
        // The tree from root 1, walked in preorder as level:name pairs.
        Map r = call("getTree", "root_id", "1", "statement", statement());
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) r.get("rootNode");
        List seen = new ArrayList();
        for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            seen.add(n.getLevel() + ":" + ((Map) ((TreeNodeUserObject) n.getUserObject()).getData()).get("name"));
        }
        // group_no 0 (the manual) is left out
        assertEquals(Arrays.asList("0:Machine", "1:Gearbox", "2:Gear wheel", "3:Gear tooth", "1:Motor", "2:Motor shaft"), seen);
        // With maxdepth 1 only the root's two direct children are built, and they stay empty.
        r = call("getTree", "root_id", "1", "maxdepth", "1", "statement", statement());
        assertEquals(2, ((DefaultMutableTreeNode) r.get("rootNode")).getChildCount());
        assertEquals(0, ((DefaultMutableTreeNode) ((DefaultMutableTreeNode) r.get("rootNode")).getFirstChild()).getChildCount());
        // getChilds of Gearbox returns its direct children, the manual included, although getTree
        // leaves group_no 0 out.
        assertEquals(Arrays.asList("Gear wheel", "Gearbox manual"), names(call("getChilds", "parent_id", "2", "statement", statement())));
    }

    @Test
    public void cdromConfigurationsOfAUser() throws Exception {
        CdromConfig cc = new CdromConfig();
        cc.setName("first");
        cc.setUser("anna");
        CdSelection sel = new CdSelection();
        sel.setName("gears");
        sel.setSqlStatement(statement());
        cc.addCdSelection(sel);
        CdProperty prop = new CdProperty();
        prop.setName("lang");
        prop.setValue("de");
        cc.addCdProperty(prop);
        // Saved as var/cdrom/config/<user>/<name>.xml.
        call("saveCdromConfig", "cdromConfig", cc);
        assertTrue(new File(var, "cdrom/config/anna/first.xml").exists());    // under the application's var directory
        cc.setName("second");
        call("saveCdromConfig", "cdromConfig", cc);
        // The list of an unknown user is empty rather than an error.
        assertEquals(Arrays.asList("first", "second"), call("getCdromConfigList", "user", "anna").get("configList"));
        assertEquals(Arrays.asList(), call("getCdromConfigList", "user", "bert").get("configList"));

        // Loading back keeps the name, the properties and the selection's statement with its
        // ignore-case flag.
        CdromConfig back = (CdromConfig) call("loadCdromConfig", "user", "anna", "config", "first").get("cdromConfig");
        assertEquals("first", back.getName());
        assertEquals("de", back.getCdProperty(0).getValue());
        SqlStatement s = back.getCdSelection(0).getSqlStatement();
        assertEquals("parts", s.getFromClause(0).getClause());
        assertTrue(s.getIgnoreCase());

        assertEquals("ok", call("deleteCdromConfig", "user", "anna", "config", "first").get("status"));
        assertEquals(Arrays.asList("second"), call("getCdromConfigList", "user", "anna").get("configList"));

        // Both a config name and a user name that climb out of the user's folder must be refused.
        for (Object[] bad : new Object[][] {{"user", "anna", "config", "../../../db/etc/connpool"}, {"user", "..", "config", "x"}}) {
            try {
                // The Object[] is passed as the varargs array itself, so its four elements become
                // two key/value pairs.
                call("loadCdromConfig", bad);
                fail("a path outside the user's folder");
            } catch (RemoteException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("invalid path"));
            }
        }
        // A user name that climbs out of the config folder is refused on save too, and no file is
        // written where it points.
        cc.setUser("../../pubconfig");
        try {
            call("saveCdromConfig", "cdromConfig", cc);
            fail("a user outside the config folder");
        } catch (RemoteException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("invalid path"));
        }
        assertFalse(new File(var, "pubconfig/second.xml").exists());
    }

    @Test
    public void getInitDataReturnsTheMessages() throws Exception {
        // Called on RemoteInitializationLayer directly, with no parameters; messages come keyed by
        // language, then by key.
        Map r = client.invoke("com.dornevan.pub.RemoteInitializationLayer:getInitData", new HashMap());
        Map messages = (Map) r.get("messages");
        assertEquals("Suchen", ((Map) messages.get("de")).get("suchen"));
        assertEquals("Nothing found", ((Map) messages.get("en")).get("nichts_gefunden"));
    }
}
