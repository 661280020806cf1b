/*
 * Compiles an XSLT stylesheet once into reusable Templates and applies it to DOM nodes or any JAXP
 * source, passing named parameters through to the stylesheet. setup must run before either
 * transform method, because both build a fresh Transformer from the stored templates on each call.
 * The ErrorListener callbacks print the error location and the stack trace of the wrapped
 * exception to standard output.
 */
package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

import java.util.Iterator;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.processor.TransformerFactoryImpl;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

public class XalanTransformer extends ContentHandlerWrapper implements Transformer, ErrorListener {

    /**
     * Compiled stylesheet set by setup; it stays null until then, so a transform call made before
     * setup throws a NullPointerException.
     */
    private Templates templates;

    public void setup(String filename, Parameters parameters) throws Exception{
	if(filename == null)
	    throw new SAXException("Stylesheet URI can't be null");
	TransformerFactory transformerFactory = new TransformerFactoryImpl();
	// A path without a file: or http: prefix is turned into a file URI, so style.xsl becomes
	// file:style.xsl; the parameters argument is not used here.
	if (filename.startsWith("file:") || filename.startsWith("http:"))
	    templates = transformerFactory.newTemplates(new StreamSource(filename));
	else {
	    filename = "file:" + filename;
	    templates = transformerFactory.newTemplates(new StreamSource(filename));
	}
    }

    public void transformNode(org.w3c.dom.Node src, Result result, Parameters parameters) throws Exception {
	
	// A new Transformer is built per call, since a Transformer carries per-run state while
	// Templates can be shared.
	javax.xml.transform.Transformer xslTransformer = templates.newTransformer();
	
	if (parameters != null) {
	    Iterator e = parameters.getNames();
	    while(e.hasNext()){
		String key = (String) e.next();
		xslTransformer.setParameter(key,  parameters.get(key));
	    }	
	}

	// Only StreamResult and DOMResult targets are handled; any other Result type leaves the call
	// without output.
	if(result instanceof StreamResult) 
	    xslTransformer.transform(new DOMSource(src), (StreamResult) result);
	if(result instanceof DOMResult)
	    xslTransformer.transform(new DOMSource(src), (DOMResult) result);
    }
    
    public void transform(Source source, Result result, Parameters parameters) throws Exception {
        javax.xml.transform.Transformer xslTransformer = templates.newTransformer();
	if (parameters != null) {
	    Iterator e = parameters.getNames();
	    while(e.hasNext()){
		String key = (String) e.next();
		xslTransformer.setParameter(key,  parameters.get(key));
	    }
	}
        xslTransformer.transform(source, result);
    }

    
    public void setConsumer(XMLConsumer consumer) {
        setContentHandler(consumer);
    }
  
    public void setContentHandler(ContentHandler handler) {
    }
    
    public void setLexicalHandler(LexicalHandler handler) {
    }


    public void error(TransformerException error) {
        System.out.println("error:" + error.getLocationAsString());
        error.getException().printStackTrace();
    }

    public void fatalError(TransformerException error) {
        System.out.println("ferror:" + error.getLocationAsString());
        error.getException().printStackTrace();
    }

    public void warning(TransformerException error) {
        System.out.println("warning:" + error.getLocationAsString());
        error.getException().printStackTrace();
    }
    
}
