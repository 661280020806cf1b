/*
 * Checks that App.cfg is read into named sections. A section is null before initialize and null if
 * the file does not define it; lists in the file come back as nested List objects.
 */
package com.dornevan.webapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheSectionsOfAppCfg() throws Exception {
        File base = tmp.getRoot();
        com.dornevan.webapp.castor.CastorTestSupport.write(new File(base, "WEB-INF/App.cfg"), "{ xmlmanager = { component = "
            + "( ( \".*\\.xsl\", \"com.dornevan.webapp.xml.XalanTransformer\" ) ) }\n"
            + "  xsp = { encoding = \"ISO-8859-1\" } }\n");
        ConfigManager cm = ConfigManager.getInstance("cfgtest");
        assertNull(cm.getSection("xsp"));
        // The second argument is passed as null, which this simple setup accepts.
        cm.initialize(base.getPath() + File.separator, null);
        assertEquals("ISO-8859-1", cm.getSection("xsp").get("encoding"));
        List component = (List) cm.getSection("xmlmanager").get("component");
        // component is a list of pairs; the second item of the first pair is the transformer
        // class.
        assertEquals("com.dornevan.webapp.xml.XalanTransformer", ((List) component.get(0)).get(1));
        assertNull(cm.getSection("languages"));
    }
}
