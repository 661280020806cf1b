/*
 * Runs a Saxon transformer that writes into a DOM result and the FOP formatter that produces PDF
 * bytes. parse turns literal XML into the XMLObjectImpl inputs that both components take.
 */
package com.dornevan.webapp.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevan.webapp.anttasks.XMLTasksTest;
import com.dornevan.webapp.castor.CastorTestSupport;
import com.dornevan.webapp.util.Parameters;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMResult;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLComponentsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a namespace-aware Xerces DocumentImpl from the UTF-8 bytes of xml and wraps it as an
     * XMLObjectImpl. The document-class-name property forces Xerces to build that class, so the
     * cast holds. XMLManagerTest reuses this method.
     */
    static XMLObjectImpl parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setAttribute("http://apache.org/xml/properties/dom/document-class-name", DocumentImpl.class.getName());
        return new XMLObjectImpl((DocumentImpl) f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
    }

    /** The dispatcher's commands take Xalan into a DOM, Saxon into text and FOPFormatter: the other ways. */
    @Test
    public void saxonIntoAnXMLObjectAndFormatterVersion2() throws Exception {
        // The title parameter reaches the output through the attribute value template {$title},
        // and each list/e becomes an li. For <list><e>a</e><e>b</e></list> with title T, the
        // result is <ul title="T"><li>a</li><li>b</li></ul>.
        File xsl = CastorTestSupport.write(tmp.newFile("list.xsl"),
            "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:param name='title'/><xsl:template match='/'>"
            + "<ul title='{$title}'><xsl:for-each select='list/e'><li><xsl:value-of select='.'/></li></xsl:for-each></ul>"
            + "</xsl:template></xsl:stylesheet>");
        Transformer t = new SaxonTransformer();
        t.setup(xsl.getPath(), null);
        Parameters p = new Parameters();
        p.set("title", "T");
        XMLObjectImpl out = new XMLObjectImpl();
        // The empty XMLObjectImpl is the node that the DOMResult fills, so it can be serialized
        // afterwards without a declaration.
        t.transformNode(parse("<list><e>a</e><e>b</e></list>"), new DOMResult(out), p);
        OutputFormat of = new OutputFormat();
        of.setOmitXMLDeclaration(true);
        assertEquals("<ul title=\"T\"><li>a</li><li>b</li></ul>", out.toDocument(of).trim());

        Formatter f = new FOPFormatter2();
        f.setup(null, null);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        f.format(parse(XMLTasksTest.FO), bo, null);
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF decodes without loss
        // and its header and trailer can be matched as text.
        String pdf = bo.toString("ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-") && pdf.trim().endsWith("%%EOF"));
    }
}
