/*
 * Runs DTDConverter's command-line entry point with -t, -i, -m and -s, and checks substrings of
 * what it prints. Each test writes its DTD, and any XML instance, into a per-test temporary folder
 * through ConvertSchemaTest.write. run swaps System.out for a UTF-8 buffer around main and returns
 * the captured text.
 */
package com.dornevan.xml.schema.converter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** DTDConverter's four modes through its main, on ConvertSchemaTest's DTD. */
public class DTDConverterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The original System.out is put back in the finally block, so a main that throws does not
     * leave later tests printing into this buffer.
     */
    private String run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bos, true, "UTF-8"));
        try {
            DTDConverter.main(args);
        } finally {
            System.setOut(out);
        }
        // Decodes with the same charset the PrintStream encoded with, so non-ASCII output keeps
        // its characters.
        return bos.toString("UTF-8");
    }

    private String dtd() throws Exception {
        // Each call writes ConvertSchemaTest.DTD_TEXT to order.dtd under the temporary root and
        // returns its path; printsCastorMappingAndSchema calls it once for each run.
        return ConvertSchemaTest.write(tmp.getRoot(), "order.dtd", ConvertSchemaTest.DTD_TEXT).getPath();
    }

    @Test
    public void printsCreateTables() throws Exception {
        String out = run("-t", dtd());
        // The expected column order is the generated __id key, then the parent link _order_pid,
        // then the child columns; the newlines and two-space indent must match exactly.
        assertTrue(out, out.contains("CREATE TABLE item (\n  __id INTEGER,\n  _order_pid INTEGER,\n  name VARCHAR(255),"));
        assertTrue(out, out.contains("customer_data VARCHAR(255),"));
        // neither a plain #PCDATA child nor a mixed-content element gets a table
        assertFalse(out, out.contains("CREATE TABLE name"));
        assertFalse(out, out.contains("CREATE TABLE note"));
    }

    @Test
    public void convertsInstanceToInserts() throws Exception {
        File xml = ConvertSchemaTest.write(tmp.getRoot(), "order.xml",
            "<order id=\"o1\" status=\"closed\"><customer vip=\"yes\">Ann</customer>"
            + "<item><name>Pen</name><price>2</price></item><item><name>Ink</name></item><remark/></order>");
        String out = run("-i", dtd(), xml.getPath());
        // customer has both text and an attribute, so its text goes to a customer_data column
        // beside vip.
        assertTrue(out, out.contains("INSERT INTO customer (__id, customer_data, vip) VALUES (1, 'Ann', 'yes')"));
        // Ids count per table: the order is 1, and Pen and Ink are items 1 and 2. So Ink's row
        // carries __id 2 and _order_pid 1, and its missing price becomes NULL.
        assertTrue(out, out.contains("INSERT INTO item (__id, _order_pid, name, price) VALUES (2, 1, 'Ink', NULL)"));
    }

    @Test
    public void linksRepeatedLeafWithAttributesToItsParent() throws Exception {
        String dtd = ConvertSchemaTest.write(tmp.getRoot(), "list.dtd", "<!ELEMENT list ((entry)*)>\n"
            + "<!ELEMENT entry (#PCDATA)>\n<!ATTLIST entry Code CDATA #IMPLIED>\n").getPath();
        File xml = ConvertSchemaTest.write(tmp.getRoot(), "list.xml", "<list><entry Code=\"a\">x</entry></list>");
        String out = run("-i", dtd, xml.getPath());
        // entry is #PCDATA like item's name, yet its attribute gives it its own table, linked to
        // list through _list_pid; the attribute Code becomes the lower-case column code.
        assertTrue(out, out.contains("INSERT INTO entry (__id, _list_pid, entry_data, code) VALUES (1, 1, 'x', 'a')"));
    }

    @Test
    public void printsCastorMappingAndSchema() throws Exception {
        String mapping = run("-m", dtd(), "com.example");
        // With com.example as package, the repeated item child maps to a vector field of class
        // com.example.Item, and customer's text binds as the text node of the field customerData.
        assertTrue(mapping, mapping.contains("<field name=\"item\" type=\"com.example.Item\" collection=\"vector\">"));
        assertTrue(mapping, mapping.contains("<field name=\"customerData\" type=\"string\">\n         <bind-xml node=\"text\"/>"));
        String schema = run("-s", dtd(), "com.example");
        // The schema references Item with maxOccurs * for the repeated child and declares the
        // optional price as a string with minOccurs 0.
        assertTrue(schema, schema.contains("<element ref=\"Item\" minOccurs=\"1\" maxOccurs=\"*\"/>"));
        assertTrue(schema, schema.contains("<element name=\"Price\" type=\"string\" minOccurs=\"0\" maxOccurs=\"1\"/>"));
    }
}
