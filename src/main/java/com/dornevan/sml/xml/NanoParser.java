/*
 * Parses XML through NanoXML's SAX parser into the package's Document tree. Filename, stream and
 * reader inputs all end in parse(InputSource, DocumentHandler), which attaches a tree-building
 * handler and an error handler to a new parser, clears the counters and parses. Because the inner
 * classes are non-static, the error handler's counts and listener calls land on this parser
 * instance.
 */
package com.dornevan.sml.xml;

import java.io.InputStream;
import java.io.Reader;
import java.util.Stack;

import net.n3.nanoxml.sax.SAXParser;

import org.xml.sax.AttributeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class NanoParser extends XMLAbstractParser {
	protected SAXParser m_parser = null;
	protected int m_parserErrors = 0;
	protected int m_parserWarnings = 0;
	/**
	 * Recorded by the filename overloads and handed to the error handler; parse(InputSource)
	 * reuses the previous value.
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
			if (docHandler == null) {
				// With a caller-supplied handler, that handler's getDocument is returned instead
				// of a built tree.
				docHandler = new NanoDocumentHandler();
			}
			m_parser = new SAXParser();
			m_parser.setDocumentHandler(docHandler);
			m_parser.setErrorHandler(new XMLNanoErrorHandler(m_filename));
			// Zeroed before each run, so the counts cover only the latest parse.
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
	 * Tracks open elements on a stack; the top is where new elements and text attach.
	 */
	public class NanoDocumentHandler extends DocumentHandler {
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
			// Only the first element, which arrives while nothing is current, becomes the root;
			// every later one is a child of the current element.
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
			 // Ending the root leaves the stack empty; the peek failure is swallowed and the root
			 // stays current.
			 try {
			    m_currentElement = (Element)m_elementStack.peek();
			 } catch (Exception e) {
			 }
		}
		
		public void characters(char ch[], int start, int length) {
		    // Each callback adds a separate text node holding the text as its name.
		    m_currentElement.addChild(new Node(new String(ch, start, length), Node.TEXT_NODE));
		}
		
		public void setAttributes(Element element, AttributeList attributes) {
			// A null attribute list leaves the element's map null; an empty list gives an empty
			// map, and duplicate names keep the last value.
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
	
	/**
	 * Errors and fatal errors share one counter; each report reaches the listeners with a location
	 * prefix.
	 */
	public class XMLNanoErrorHandler implements ErrorHandler {
		private String m_filename;

		public XMLNanoErrorHandler(String filename) {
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
