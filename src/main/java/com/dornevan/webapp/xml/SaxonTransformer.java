/*
 * Applies an XSLT stylesheet to DOM nodes or arbitrary sources. setup compiles the stylesheet once
 * through Saxon's factory into Templates. Each transform call then makes a fresh Transformer from
 * those templates and copies every named entry of the Parameters in as a stylesheet parameter
 * before running. setup must precede either transform method. The content-handler setters ignore
 * their argument, so setConsumer has no effect.
 */
package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

import java.util.Iterator;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * A Saxon transformer
 * 
 */

	public class SaxonTransformer extends ContentHandlerWrapper
										implements Transformer {

	/**
	 * Compiled stylesheet used by every transform call; it is null until setup succeeds.
	 */
	private Templates templates;

	/**
	 * @see Transformer#setup(String, Parameters)
	 */
	public void setup(String src, Parameters parameters) throws Exception {
		if (src == null)
			throw new SAXException("Stylesheet URI can't be null");

		TransformerFactory factory= new TransformerFactoryImpl();

		// Any other form is treated as a local path, so "styles/page.xsl" becomes
		// "file:styles/page.xsl"; an https: or other scheme also gets the prefix.
		if ((src.startsWith("file:")) || (src.startsWith("http:"))) {
			this.templates= factory.newTemplates(new StreamSource(src));
		} else {
			this.templates= factory.newTemplates(new StreamSource("file:"+src));
		}
	}

	/**
	 * @see Transformer#transformNode(Node, Result, Parameters)
	 */
	public void transformNode(Node node, Result result, Parameters parameters)
		throws Exception {
		// A new Transformer per call keeps parameter values set in one call out of the next.
		javax.xml.transform.Transformer transformer= templates.newTransformer();
		if (parameters != null) {
			Iterator it= parameters.getNames();
			String s;
			while (it.hasNext()) {
				s= (String) it.next();
				transformer.setParameter(s, parameters.get(s));
			}
		}
		// Only StreamResult and DOMResult are handled; any other Result type produces no output
		// and no error.
		if (result instanceof StreamResult) {
			transformer.transform(
				new DOMSource(node),
				(StreamResult) result);
		}
		if (result instanceof DOMResult) {
			transformer.transform(
				new DOMSource(node),
				(DOMResult) result);
		}

	}

	/**
	 * @see Transformer#transform(Source, Result, Parameters)
	 */
	public void transform(Source source, Result result, Parameters parameters)
		throws Exception {
		// Unlike transformNode, any Result type is passed straight to the transformer.
		javax.xml.transform.Transformer transformer= templates.newTransformer();
		if (parameters != null) {
			Iterator it= parameters.getNames();
			String s;
			while (it.hasNext()) {
				s= (String) it.next();
				transformer.setParameter(s, parameters.get(s));
			}
		}
		transformer.transform(source, result);
	}

	/**
	 * @see Transformer#setContentHandler(ContentHandler)
	 */
	public void setContentHandler(ContentHandler handler) {
    // Do nothing
	}

	/**
	 * @see Transformer#setLexicalHandler(LexicalHandler)
	 */
	public void setLexicalHandler(LexicalHandler handler) {
    // Do nothing
	}

    /**
     * Forwards to the empty setContentHandler, so the consumer is not stored.
     */
    public void setConsumer( XMLConsumer consumer ) {
        setContentHandler(consumer);
    }
}
