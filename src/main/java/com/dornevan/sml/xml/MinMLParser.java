/*
 * Parses XML with the MinML SAX parser into the package's own Document tree. Every entry point
 * ends in parse(InputSource, DocumentHandler), which wires a fresh parser to a tree-building
 * handler and an error handler, zeroes the counters and then parses. The inner classes are
 * non-static, so the error handler updates this instance's counters and notifies the listeners
 * inherited from XMLAbstractParser.
 */
package com.dornevan.sml.xml;

import java.io.InputStream;
import java.io.Reader;
import java.util.Stack;

import org.xml.sax.AttributeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import uk.co.wilson.xml.MinML;

public class MinMLParser extends XMLAbstractParser {
	protected MinML m_parser = null;
	protected int m_parserErrors = 0;
	protected int m_parserWarnings = 0;
	/**
	 * Set by the filename overloads; parse(InputSource) keeps whatever the last call set.
	 */
	protected String m_filename;

	public synchronized Document parse(String filename, InputStream in) {
		m_filename = filename;
		return parse(new InputSource(in));
	}
	
	public synchronized Document parse(String filename, Reader in) {
		m_filename = filename;
		return parse(new InputSource(in));
	}

	public synchronized Document parse(InputSource source) {
		return parse(source, null);
	}

	public synchronized Document parse(InputSource source, DocumentHandler docHandler) {
		try {
			// A caller-supplied handler replaces tree building, and its getDocument becomes the
			// result.
			if (docHandler == null) {
				docHandler = new MinMLDocumentHandler();
			}
			m_parser = new MinML();
			m_parser.setDocumentHandler(docHandler);
			m_parser.setErrorHandler(new XMLMinMLErrorHandler(m_filename));
			// Counts restart on each parse, so the getters report only the latest run.
			m_parserErrors = 0;
			m_parserWarnings = 0;
			m_parser.parse(source);
			return docHandler.getDocument();
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	public int getParserErrors() {
		return m_parserErrors;
	}
	
	public int getParserWarnings() {
		return m_parserWarnings;
	}
	
	/**
	 * Keeps open elements on a stack whose top is the current element: for <a><b/>x</a>, b is
	 * added under a, and once b ends, x becomes a text child of a.
	 */
	public class MinMLDocumentHandler extends DocumentHandler {
		private Document m_document;
		private Element m_currentElement;
		private Stack m_elementStack;
		
		public Document getDocument() {
			return m_document;
		}
		
		public void startDocument() {
			m_document = new Document();
			m_elementStack = new Stack();
		}
		
		public void startElement(String name, AttributeList attributes) {
			Element element = new Element(name);
			if (m_currentElement == null) {
				m_document.setDocumentElement(element);
			}
			 else {
			    m_currentElement.addChild(element);
			 }
			m_currentElement = element;
			setAttributes(m_currentElement, attributes);
			m_elementStack.push(element);
		}
		
		public void endElement(String name) {
			m_elementStack.pop();
			 // After the root closes, the stack is empty and peek throws; the exception is caught,
			 // so the root stays current.
			 try {
			    m_currentElement = (Element)m_elementStack.peek();
			 } catch (Exception e) {
			 }
		}
		
		public void characters(char ch[], int start, int length) {
		    // The text is stored as the node's name, one node per callback, so text delivered in
		    // pieces becomes several siblings.
		    m_currentElement.addChild(new Node(new String(ch, start, length), Node.TEXT_NODE));
		}
		
		/**
		 * A null list leaves the element's attributes null, while an empty list installs an empty
		 * map; a repeated name keeps the last value.
		 */
		public void setAttributes(Element element, AttributeList attributes) {
			if (attributes == null) {
				return;
			}
			NamedNodeMap nodeMap = new NamedNodeMap();
			for (int i = 0; i < attributes.getLength(); i++) {
				nodeMap.putNamedItem(new Node(attributes.getName(i), attributes.getValue(i), Node.ATTRIBUTE_NODE));
			}
			element.setAttributes(nodeMap);
		}
	}
	
	public class XMLMinMLErrorHandler implements ErrorHandler {
		private String m_filename;

		public XMLMinMLErrorHandler(String filename) {
			m_filename = filename;
		}
		
		public void error(SAXParseException e) {
			m_parserErrors++;
			fireParserError(getLocationString(e) + ": " + e.getMessage());
		}
		
		public void fatalError(SAXParseException e) {
			m_parserErrors++;
			fireParserError(getLocationString(e) + ": " + e.getMessage());
		}
		
		public void warning(SAXParseException e) {
			m_parserWarnings++;
			fireParserWarning(getLocationString(e) + ": " + e.getMessage());
		}
		
		private String getLocationString(SAXParseException e) {
			StringBuffer str = new StringBuffer();
			String systemId = e.getSystemId();
			if (systemId == null) {
				systemId = m_filename;
			}
			if (systemId != null) {
				int index = systemId.lastIndexOf('/');
				if (index != -1) {
					systemId = systemId.substring(index + 1);
				}
				str.append(systemId);
			}
			str.append(':');
			str.append(e.getLineNumber());
			str.append(':');
			str.append(e.getColumnNumber() + " ");
			return str.toString();
		}
	}
}
