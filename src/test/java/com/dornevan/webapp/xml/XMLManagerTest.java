/*
 * Drives XMLManager over a temporary application directory. Each test writes WEB-INF/App.cfg and
 * stylesheets under xslt/, initializes ConfigManager and then XMLManager under the same instance
 * name, and checks what the manager returns or writes. The first test covers lookup with or
 * without extension, by dotted subdirectory path, reloading after a change, and the error for an
 * unknown name. The second test runs a configured chain of a generator and two Xalan steps during
 * initialization.
 */
package com.dornevan.webapp.xml;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dornevan.webapp.castor.CastorTestSupport;
import com.dornevan.webapp.logger.LoggerManagerTest;
import com.dornevan.webapp.util.ConfigManager;
import com.dornevan.webapp.util.Parameters;

import java.io.File;
import java.nio.file.Files;

import org.w3c.dom.Document;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLManagerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static final String XSL = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'/>";

    @Test
    public void componentsAreLoadedAtStartOnDemandAndAgainWhenChanged() throws Throwable {
        File base = tmp.getRoot();
        LoggerManagerTest.quietLogger(base, "xmlmgr");
        // a section without "component": the built-in patterns
        CastorTestSupport.write(new File(base, "WEB-INF/App.cfg"), "{ xmlmanager = { } }");
        File a = CastorTestSupport.write(new File(base, "xslt/a.xsl"), XSL);
        // This file has the same base name as a.xsl but matches no pattern; the lookups of "a"
        // below still resolve to the stylesheet.
        CastorTestSupport.write(new File(base, "xslt/a.txt"), "no pattern");
        String baseDir = base.getPath() + File.separator;
        ConfigManager.getInstance("xmlmgr").initialize(baseDir, null);
        XMLManager xm = XMLManager.getInstance("xmlmgr");
        xm.initialize(baseDir);

        XMLComponent first = xm.getComponent("a");
        assertTrue(first instanceof XalanTransformer);
        assertSame(first, xm.getComponent("a.xsl"));

        // a file added after the start is found by its dotted name
        CastorTestSupport.write(new File(base, "xslt/sub/b.xsl"), XSL);
        assertTrue(xm.getComponent("sub.b") instanceof XalanTransformer);

        // Moves the modification time two full seconds forward, which is enough to register on
        // file systems that keep whole seconds. The next lookup therefore loads a new instance.
        a.setLastModified(a.lastModified() + 2000);
        assertNotSame(first, xm.getComponent("a"));

        try {
            xm.getComponent("none");
            fail();
        } catch (Throwable t) {
            assertTrue(t.getMessage(), t.getMessage().equals("XMLComponent not found: \"none\""));
        }
    }

    /** A generator for a chain: its document is the input of the next step. */
    public static class Gen implements Generator {
        /**
         * Setup and the push-style methods do nothing; the chain below takes this step's document
         * from generateDocument.
         */
        public void setup(String xmlFileName, Parameters params) {}
        public void setConsumer(XMLConsumer consumer) {}
        public void generate(Parameters parameters) {}
        public Document generateDocument(Parameters parameters) throws Throwable {
            return XMLComponentsTest.parse("<list><e>a</e></list>");
        }
    }

    @Test
    public void aChainHandsEachStepsDocumentToTheNext() throws Throwable {
        File base = tmp.getRoot();
        LoggerManagerTest.quietLogger(base, "xmlchain");
        String step = "{ processor = \"com.dornevan.webapp.xml.XalanTransformer\" output = ";
        // Configures one component whose pattern is the regular expression c\.xsl, with three
        // steps. Gen's output "-" hands its document on, the first Xalan step also hands its
        // result on, and the second Xalan step writes out.xml.
        CastorTestSupport.write(new File(base, "WEB-INF/App.cfg"), "{ xmlmanager = { component = ( ( \"c\\.xsl\" "
            + "{ processor = \"" + Gen.class.getName() + "\" output = \"-\" } " + step + "\"-\" } " + step + "\"out.xml\" } ) ) } }");
        CastorTestSupport.write(new File(base, "xslt/c.xsl"), "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:template match='/'><xsl:copy-of select='.'/></xsl:template></xsl:stylesheet>");
        String baseDir = base.getPath() + File.separator;
        ConfigManager.getInstance("xmlchain").initialize(baseDir, null);
        XMLManager.getInstance("xmlchain").initialize(baseDir);
        // Nothing here requests the component, so initialize itself ran the chain. The file lands
        // in xslt/ beside c.xsl, and the copy-of stylesheet passes Gen's list through unchanged.
        String out = new String(Files.readAllBytes(new File(base, "xslt/out.xml").toPath()), "UTF-8");
        assertTrue(out, out.contains("<list><e>a</e></list>"));
    }
}
