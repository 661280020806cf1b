/*
 * Runs ConvertSchemaDDML and ConvertSchemaQDML through their mains on a DTD written to a temp
 * folder. Each main writes its result beside the input with a new extension. serialize parses a
 * DTD file with SubsetToDTD and prints its model, which the first test uses to compare the DTD
 * before and after a round trip through DDML. The last test captures System.err, where both mains
 * report a malformed DTD and an unknown extension.
 */
package com.dornevan.xml.schema.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

/** ConvertSchemaDDML and ConvertSchemaQDML through their mains, on a DTD made here. */
public class ConvertSchemaTest {
    /**
     * Covers a sequence, a repeated element, an optional choice, mixed content and an empty
     * element. It also covers attributes that are required, enumerated with a default, fixed and
     * implied.
     */
    static final String DTD_TEXT =
        "<!ELEMENT order (customer, item+, (note | remark)?)>\n"
        + "<!ATTLIST order id ID #REQUIRED status (open|closed) \"open\" kind CDATA #FIXED \"web\">\n"
        + "<!ELEMENT customer (#PCDATA)>\n"
        + "<!ATTLIST customer vip CDATA #IMPLIED>\n"
        + "<!ELEMENT item (name, price?)>\n"
        + "<!ELEMENT name (#PCDATA)>\n"
        + "<!ELEMENT price (#PCDATA)>\n"
        + "<!ELEMENT note (#PCDATA|name)*>\n"
        + "<!ELEMENT remark EMPTY>\n";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static String serialize(File dtdFile) throws Exception {
        // Parses the file as an external DTD subset named by its URI and serializes the resulting
        // model; the string stands for that model in comparisons.
        DTD dtd = new SubsetToDTD().convertExternalSubset(new InputSource(dtdFile.toURI().toString()), null);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        dtd.serialize(bos, true);
        return bos.toString("UTF-8");
    }

    @Test
    public void convertsDtdToDdmlAndBack() throws Exception {
        File dtd = write(tmp.getRoot(), "order.dtd", DTD_TEXT);
        String before = serialize(dtd);
        ConvertSchemaDDML.main(new String[] {dtd.getPath()});
        String ddml = read(new File(tmp.getRoot(), "order.ddm"));
        assertTrue(ddml, ddml.contains("<Ref Element=\"item\" Frequency=\"OneOrMore\"/>"));
        assertTrue(ddml, ddml.contains("<Choice Frequency=\"Optional\">"));
        assertTrue(ddml, ddml.contains("<EnumerationValue Value=\"closed\"/>"));
        // Deleting the DTD proves that the file read below was written by the reverse conversion.
        assertTrue(dtd.delete());
        ConvertSchemaDDML.main(new String[] {new File(tmp.getRoot(), "order.ddm").getPath()});
        String back = read(dtd);
        // The written DTD drops the source's spaces, so (customer, item+, (note | remark)?) comes
        // back as (customer,item+,(note|remark)?).
        assertTrue(back, back.contains("<!ELEMENT order (customer,item+,(note|remark)?)>"));
        assertTrue(back, back.contains("<!ELEMENT note (#PCDATA|name)*>"));
        assertTrue(back, back.contains("kind CDATA #FIXED \"web\""));
        // the written DTD reads back into the same model
        assertEquals(before, serialize(dtd));
    }

    @Test
    public void writesQdmlWithFlattenedChildren() throws Exception {
        File dtd = write(tmp.getRoot(), "order.dtd", DTD_TEXT);
        ConvertSchemaQDML.main(new String[] {dtd.getPath()});
        String qdml = read(new File(tmp.getRoot(), "order.qdml"));
        // a member of an optional choice is neither required nor repeatable
        assertTrue(qdml, qdml.contains("<child name=\"remark\" required=\"no\" repeatable=\"no\"/>"));
        // item+ is both required and repeatable, while price? is neither.
        assertTrue(qdml, qdml.contains("<child name=\"item\" required=\"yes\" repeatable=\"yes\"/>"));
        assertTrue(qdml, qdml.contains("<child name=\"price\" required=\"no\" repeatable=\"no\"/>"));
        assertTrue(qdml, qdml.contains("<element name=\"note\" content=\"mixed\">"));
        assertTrue(qdml, qdml.contains("<attribute name=\"status\" type=\"ENUMERATED\" use=\"default\" value=\"open\">"));
        assertTrue(qdml, qdml.contains("<attribute name=\"kind\" type=\"CDATA\" use=\"fixed\" value=\"web\"/>"));
    }

    @Test
    public void reportsMalformedDtdAndUnknownExtension() throws Exception {
        File bad = write(tmp.getRoot(), "bad.dtd", "<!ELEMENT a (b,>\n");
        File txt = write(tmp.getRoot(), "order.txt", DTD_TEXT);
        PrintStream err = System.err;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Autoflush is on so every report reaches the buffer, and the finally block restores the
        // real stream for later tests.
        System.setErr(new PrintStream(bos, true));
        try {
            ConvertSchemaDDML.main(new String[] {bad.getPath()});
            // Both calls must return normally for the second one to run, because these mains
            // report the failures on System.err instead of throwing.
            ConvertSchemaQDML.main(new String[] {txt.getPath()});
        } finally {
            System.setErr(err);
        }
        String out = bos.toString();
        assertTrue(out, out.contains(DTDException.class.getName() + ": At line 1, column 17"));
        // The unknown extension is named in upper case, so order.txt is reported as TXT.
        assertTrue(out, out.contains("Unrecognized file extension: TXT"));
    }
}
