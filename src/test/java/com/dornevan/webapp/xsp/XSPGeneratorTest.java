/*
 * Compiles small XSP pages with XSPGenerator and compares the serialized documents they produce.
 * render writes the page into a temp folder that also serves as baseDir, then runs it with a
 * RunData holding name=Ann. It returns the XML without its declaration, so each test states only
 * the expected markup.
 */
package com.dornevan.webapp.xsp;

import static org.junit.Assert.assertEquals;

import com.dornevan.webapp.script.ScriptEnv;
import com.dornevan.webapp.util.Parameters;
import com.dornevan.webapp.util.RunData;
import com.dornevan.xml.xmld.XMLObject;

import java.io.File;
import java.nio.file.Files;

import org.apache.xml.serialize.OutputFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the generated page makes of the XSP elements, in Java and in JavaScript.
 */
public class XSPGeneratorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static final String XSP = "xmlns:xsp='http://www.apache.org/1999/XSP/Core'";

    String render(String name, String page) throws Throwable {
        File dir = tmp.getRoot();
        Files.write(new File(dir, name).toPath(), page.getBytes("UTF-8"));
        XSPGenerator generator = new XSPGenerator();
        Parameters params = new Parameters();
        // The folder, with a trailing separator, is the base directory; the Java test places its
        // logicsheet in the same folder.
        params.set("baseDir", dir.getPath() + File.separator);
        generator.setup(null, params);
        RunData rundata = new RunData();
        rundata.put("name", "Ann");
        XMLObject doc = (XMLObject) generator.process(new File(dir, name).getPath(), "").getDocument(rundata);
        String xml = doc.toDocument(new OutputFormat("xml", "UTF-8", false));
        // Cuts off everything up to and including the declaration's closing ?>.
        return xml.substring(xml.indexOf("?>") + 2).trim();
    }

    @Test
    public void javaPageWithLogicsheetLogicAndNodes() throws Throwable {
        // the logicsheet the page's processing instruction names, beside the page
        Files.write(new File(tmp.getRoot(), "greet.xsl").toPath(), ("<xsl:stylesheet version='1.0'"
            + " xmlns:xsl='http://www.w3.org/1999/XSL/Transform' xmlns:g='http://example.org/greet' " + XSP + ">"
            + "<xsl:template match='g:greet'><greeting><xsp:expr>rundata.get(\"name\")</xsp:expr></greeting></xsl:template>"
            + "<xsl:template match='@*|node()'><xsl:copy><xsl:apply-templates select='@*|node()'/></xsl:copy></xsl:template>"
            + "</xsl:stylesheet>").getBytes("UTF-8"));
        // The logicsheet turns g:greet into <greeting> holding rundata's name, Ann. The
        // class-level items() yields a<b and \c, giving one item each, escaped again on output.
        // items().length gives n="#2", and 1 + 1 gives the comment c2. The newlines and
        // indentation between elements are gone, while xsp:text keeps its two spaces on each side
        // of ö. Quotes, the backslash and ä in attributes and text come through as written.
        assertEquals("<list n=\"&quot;\u00e4&quot;\"><greeting>Ann</greeting><item>a&lt;b</item><item>\\c</item>"
            + "<t>say \"hi\" \\ \u00e4</t><total n=\"#2\"/>  \u00f6  <!--c2--></list>",
            render("page.xsp", "<?xml-logicsheet href='greet.xsl'?>"
                + "<xsp:page language='java' " + XSP + " xmlns:g='http://example.org/greet'>"
                + "<xsp:structure><xsp:include>java.util.Arrays</xsp:include></xsp:structure>"
                + "<xsp:logic>String[] items() { return new String[] {\"a&lt;b\", \"\\\\c\"}; }</xsp:logic>"
                + "<list n='\"\u00e4\"'>\n  <g:greet/>\n"
                + "  <xsp:logic>for (String s : Arrays.asList(items())) { <item><xsp:expr>s</xsp:expr></item> }</xsp:logic>\n"
                + "  <t>say \"hi\" \\ \u00e4</t>"
                + "<xsp:element name='total'><xsp:attribute name='n'>#<xsp:expr>items().length</xsp:expr></xsp:attribute></xsp:element>"
                + "<xsp:text>  \u00f6  </xsp:text><xsp:comment>c<xsp:expr>1 + 1</xsp:expr></xsp:comment>\n"
                + "</list></xsp:page>"));
    }

    @Test
    public void javaScriptPageWithFunctionsAndLogic() throws Throwable {
        // label joins its two arguments, so the loop yields Ann1 and Ann2. A var is function-wide,
        // so i is still 3 after the loop and label("n", i - 1) gives n2.
        assertEquals("<list><item>Ann1</item><item>Ann2</item><total n=\"#n2\"/></list>",
            render("js.xsp", "<xsp:page language='javascript' " + XSP + ">"
                + "<xsp:logic>function label(name, i) { return name + i; }</xsp:logic>"
                + "<list><xsp:logic>for (var i = 1; i &lt;= 2; i++) { <item><xsp:expr>label(rundata.name, i)</xsp:expr></item> }</xsp:logic>"
                + "<xsp:element name='total'><xsp:attribute name='n'>#<xsp:expr>label(\"n\", i - 1)</xsp:expr></xsp:attribute></xsp:element>"
                + "</list></xsp:page>"));
        // Rhino's compile targets (its own, for all scripts) are back to none: a later script is not made the page's class
        assertEquals("3", String.valueOf(new ScriptEnv("xsptest").eval("String(1 + 2)")));
    }
}
