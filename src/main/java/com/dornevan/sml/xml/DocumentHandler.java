/*
 * Adapts the SAX1 document callback interface with empty bodies, so a tree-building subclass
 * overrides only the events it uses and adds getDocument, which every parser here calls after
 * parsing to obtain its result.
 */
package com.dornevan.sml.xml;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public abstract class DocumentHandler implements org.xml.sax.DocumentHandler {
	public abstract Document getDocument();
	
	public void setDocumentLocator(Locator locator) {
	}
	
	public void startDocument() throws SAXException {
	}
	
	public void startElement(String name, AttributeList attrs) throws SAXException {
	}
	
	public void endElement(String name) throws SAXException {
	}
	
	public void characters(char ch[], int start, int length) throws SAXException {
	}
	
	/**
	 * Whitespace reported through this callback is dropped, since none of the handlers shown
	 * overrides it.
	 */
	public void ignorableWhitespace(char ch[], int start, int length) throws SAXException {
	}
	
	public void processingInstruction(String target, String data) throws SAXException {
	}
	
	public void endDocument() throws SAXException {
	}
}
