/*
 * Checks that a database key generator starts just above the largest value in its column. The
 * table is created through a pool from ConnectionManagerTest.fromCfg under the same application
 * name that the generator is given.
 */
package com.dornevan.webapp.util;

import static org.junit.Assert.assertEquals;

import com.dornevan.webapp.sql.ConnectionManager;
import com.dornevan.webapp.sql.ConnectionManagerTest;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeyGeneratorDBbasedTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void continuesAfterTheLargestKeyInTheTable() throws Throwable {
        ConnectionManager cm = ConnectionManagerTest.fromCfg(tmp, "keyapp", "JDBCDriver=org.apache.derby.jdbc.EmbeddedDriver\n");
        try {
            Connection c = cm.getConnection();
            Statement st = c.createStatement();
            st.executeUpdate("CREATE TABLE orders(id INT)");
            // The largest id is 41, although it is not the last row inserted.
            st.executeUpdate("INSERT INTO orders VALUES (7), (41), (12)");
            c.close();
            Map config = new HashMap();
            config.put("keygenname", "order");
            config.put("tablename", "orders");
            config.put("columnname", "id");
            KeyGenerator g = new KeyGenerator_DBbased("keyapp", config);
            // 41 + 1 = 42; the string form gives the next value, 43.
            assertEquals(42, g.getNextValue());
            assertEquals("43", g.getNextValueAsString());
        } finally {
            // Destroys the pool even if an assertion fails, so the Derby database and timer are
            // freed.
            cm.destroy();
        }
    }
}
