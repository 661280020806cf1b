/*
 * Copies the example application's pubconfig and var folders into a temporary application folder,
 * initializes a PubConfigManager on it with a vardir parameter, and checks one search dialog
 * config, one print scale and the brand map it reads.
 */
package com.dornevan.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.sql.ConnectionManagerTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * PubConfigManager over the example application's pubconfig (src/main/webapp).
 */
public class PubConfigManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheConfigsAndTheBrandList() throws Exception {
        File app = ConnectionManagerTest.app(tmp, "pubcfg");
        copy(Paths.get("src/main/webapp/pubconfig"), app.toPath().resolve("pubconfig"));
        copy(Paths.get("src/main/webapp/var"), app.toPath().resolve("var"));
        PubConfigManager m = PubConfigManager.getInstance("pubcfg");
        Map p = new HashMap();
        p.put("vardir", new File(app, "var").getPath());
        assertTrue(m.initialize(app.getPath() + File.separator, p));
        assertNotNull(m.getSearchDialogConfig("parts"));
        assertEquals("0.5", m.getTableConfig("parts").getPrintConfig().getScale());
        assertEquals("{b1=Brand One, b2=Brand Two}", m.getProductbrands("x").toString());
    }

    /**
     * Files.walk visits a folder before its contents, so each directory is created before its
     * files are copied into it; the first path is from itself, which relativizes to an empty path
     * and resolves to to, so to must not exist yet or Files.copy throws.
     */
    static void copy(Path from, Path to) throws Exception {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Files.copy(p, to.resolve(from.relativize(p).toString()));
            }
        }
    }
}
