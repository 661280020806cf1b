/*
 * Writes a small DTD and runs ToXSD.main, first with an explicit output file and then without one.
 * It checks how occurrence markers, choices, enumerations and required IDs appear in the schema.
 */
package com.dornevan.xml.dtd;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ToXSD through its main on a small DTD. */
public class ToXSDTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesXsd() throws Exception {
        File dtd = new File(tmp.getRoot(), "order.dtd");
        Files.write(dtd.toPath(), ("<!ELEMENT order (customer, item+, (note | remark)?)>\n"
            + "<!ATTLIST order id ID #REQUIRED status (open|closed) \"open\">\n"
            + "<!ELEMENT customer (#PCDATA)>\n"
            + "<!ELEMENT item (customer)>\n"
            + "<!ELEMENT note (#PCDATA|customer)*>\n"
            + "<!ELEMENT remark EMPTY>\n").getBytes(StandardCharsets.UTF_8));
        File xsd = new File(tmp.getRoot(), "out.xsd");
        ToXSD.main(new String[] {"-i", dtd.getPath(), "-o", xsd.getPath()});
        String s = new String(Files.readAllBytes(xsd.toPath()), StandardCharsets.UTF_8);
        // item+ becomes minOccurs 1 with unbounded maxOccurs. The optional (note | remark)?
        // becomes a choice with minOccurs 0 and maxOccurs 1.
        assertTrue(s, s.contains("<xsd:element ref=\"item\" minOccurs=\"1\" maxOccurs=\"unbounded\" />"));
        assertTrue(s, s.contains("<xsd:choice minOccurs=\"0\" maxOccurs=\"1\">"));
        assertTrue(s, s.contains("<xsd:enumeration value=\"closed\" />"));
        assertTrue(s, s.contains("<xsd:attribute name=\"id\" type=\"ID\" use=\"required\" />"));
        // without -o the schema goes next to the DTD
        ToXSD.main(new String[] {"-i", dtd.getPath()});
        // The default name swaps the extension, so order.dtd gives order.xsd in the same folder.
        assertTrue(new File(tmp.getRoot(), "order.xsd").isFile());
    }
}
