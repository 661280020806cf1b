package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

import java.io.IOException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A generator is responsible for producing well-formed XML SAX-events based on 
 * a set of parameters.
 */

public interface Generator extends XMLProducer, XMLComponent {
	
	/**
	 * Produce a well-formed XML SAX event stream.
	 *
	 * @param parameters the parameters used to drive the document generation
	 */
	public void generate(Parameters parameters) throws IOException, SAXException;

	/**
	 * Builds the whole result as a DOM instead of streaming events; declared to throw Throwable,
	 * so callers must catch broadly.
	 */
	public Document generateDocument(Parameters parameters) throws Throwable;
    
}
