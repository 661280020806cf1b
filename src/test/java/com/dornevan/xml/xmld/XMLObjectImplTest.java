/*
 * Exercises XMLObjectImpl and the page classes TestPage and Datenall as DOM documents. The tests
 * fill their trees, serialize them through Xerces' OutputFormat, and use an XMLObjectImpl as both
 * source and result of a JAXP XSLT transform.
 */
package com.dornevan.xml.xmld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.dom.TextImpl;
import org.apache.xml.serialize.OutputFormat;
import org.junit.Test;
import org.w3c.dom.Element;

public class XMLObjectImplTest {
    /**
     * Fixes the declared encoding as ISO-8859-1; callers choose html or xml as the output method.
     */
    private static OutputFormat format(String method) {
        OutputFormat f = new OutputFormat();
        f.setMethod(method);
        f.setEncoding("iso-8859-1");
        return f;
    }

    @Test
    public void pagesBuildTheirTreeAndWriteItOut() throws Exception {
        TestPage page = new TestPage();
        // the cell holds only the empty span: its first text is found below the span
        page.getElementSpanid().appendChild(page.createTextNode("alt"));
        page.setTextTabletd("Hallo");
        String html = page.toDocument(format("html"));
        assertTrue(html, html.contains("<TITLE>Auswahl</TITLE>"));
        assertTrue(html, html.contains("Hallo"));
        assertEquals("HTML", page.getDocumentElement().getTagName());

        // no method named: HTMLObjectImpl writes HTML
        Datenall datenall = new Datenall();
        datenall.setTextBd("Inhalt");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // This overload writes to a stream instead of returning a String; Xerces' default
        // OutputFormat encoding is UTF-8, which matches the decode below.
        datenall.toDocument(bos, new OutputFormat());
        String out = bos.toString("UTF-8");
        assertTrue(out, out.startsWith("<!DOCTYPE HTML"));
        assertTrue(out, out.contains("Inhalt"));
    }

    @Test
    public void leavesTheMethodOfASharedFormatUnset() throws Exception {
        // The same OutputFormat goes first to an HTML page and then to a plain XMLObjectImpl. If
        // the page stored the HTML method in it, the second call would write HTML, and the output
        // would not start with an XML declaration.
        OutputFormat shared = new OutputFormat();
        new Datenall().toDocument(shared);
        XMLObjectImpl xml = new XMLObjectImpl();
        xml.appendChild(xml.createElement("a"));
        String out = xml.toDocument(shared);
        assertTrue(out, out.startsWith("<?xml"));
    }

    @Test
    public void servesAsTransformSourceAndResult() throws Exception {
        XMLObjectImpl in = new XMLObjectImpl();
        Element root = in.createElement("a");
        in.appendChild(root);
        // the table creators cast created text nodes to Xerces' TextImpl
        TextImpl text = (TextImpl) in.createTextNode("x");
        root.appendChild(text);

        XMLObjectImpl out = new XMLObjectImpl();
        // The stylesheet's one template matches the root a and emits b holding a's string value,
        // so the DOMResult fills the empty XMLObjectImpl with <b>x</b>.
        TransformerFactory.newInstance().newTransformer(new StreamSource(new StringReader(
            "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:template match='/a'><b><xsl:value-of select='.'/></b></xsl:template></xsl:stylesheet>")))
            .transform(new DOMSource(in), new DOMResult(out));
        assertEquals("b", out.getDocumentElement().getTagName());
        // getFirstText returns the document's first text node, here the x under b.
        assertEquals("x", XMLCUtil.getFirstText(out).getData());
        String xml = out.toDocument(format("xml"));
        assertTrue(xml, xml.contains("<b>x</b>"));
    }
}
