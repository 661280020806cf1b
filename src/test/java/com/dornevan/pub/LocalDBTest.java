package com.dornevan.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dornevan.pub.customer.MariaDB;
import com.dornevan.sml.SMLContext;
import com.dornevan.webapp.sql.dbadaptor.MYSQLAdaptor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Local mode: LocalDB starts the internal MySQL server (MariaDB) on the data folder, connects as
 * databases.xml (ConfigReader) describes it, and pub.RemoteLayer runs in this process on its
 * connection; the finish event shuts the server down.
 */
public class LocalDBTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void localModeQueriesTheInternalServer() throws Exception {
        File data = new File(tmp.getRoot(), "data");
        MariaDB.install(data);
        int port = MariaDB.freePort();
        System.setProperty("mysql.port", String.valueOf(port));
        File dbs = tmp.newFile("databases.xml");
        Files.write(dbs.toPath(), ("<databases><database name='mysql_intern' driver='com.mysql.cj.jdbc.Driver'"
            + " url='jdbc:mysql://127.0.0.1:" + port + "/pub?createDatabaseIfNotExist=true' user='root' passwd=''/>"
            + "</databases>").getBytes("UTF-8"));
        SMLContext ctx = new SMLContext(null);          // no http appBase: the layers run in this process
        ctx.setProperty("defaultdb", "mysql_intern");
        ctx.setProperty("dataBase", data.getPath());
        ctx.registerComponent("Databases", new ConfigReader().parseDBConfiguration(dbs.getPath(), null));
        LocalDB db = new LocalDB();
        db.setContext(ctx);
        try {
            assertSame(db, ctx.getProperty("LocalDB"));
            assertTrue(db.getAdaptor() instanceof MYSQLAdaptor);
            try (Statement s = db.getConnection().createStatement()) {
                String sql = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/db/parts.sql")), "UTF-8");
                for (String q : sql.replaceAll("--.*", "").split(";"))
                    if (q.trim().length() > 0)
                        s.execute(q);
            }
            SqlStatement st = new SqlStatement();
            SelectClause sel = new SelectClause();
            sel.setClause("item_id, name");
            st.addSelectClause(sel);
            FromClause from = new FromClause();
            from.setClause("parts");
            st.addFromClause(from);
            OrderByClause order = new OrderByClause();
            order.setClause("item_id");
            st.addOrderByClause(order);
            Map searchMap = new HashMap();
            searchMap.put("name", "Gear%");
            Map p = new HashMap();
            p.put("statement", st);
            p.put("searchMap", searchMap);
            RemoteLayer.m_isInitialized = false;
            List names = new ArrayList();
            for (Object row : (List) ctx.invoke("com.dornevan.pub.RemoteLayer:queryDB", p).get("result"))
                names.add(((Map) row).get("name"));
            assertEquals("[Gearbox, Gear wheel, Gearbox manual, Gear tooth]", names.toString());
        } finally {
            RemoteLayer.m_isInitialized = false;
            db.getConnection().close();
            ctx.fireFinish();
            for (int i = 0; i < 100 && MariaDB.answers(port); i++)
                Thread.sleep(100);
            System.clearProperty("mysql.port");
        }
        assertFalse(MariaDB.answers(port));
    }
}
