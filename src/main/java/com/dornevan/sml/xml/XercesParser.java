/*
 * Parses XML with the Xerces SAX parser into the package's Document tree. All entry points reach
 * parse(InputSource, DocumentHandler), which configures the parser features, installs an error
 * handler, zeroes the counters and parses. Exceptions thrown by the parse are swallowed, and
 * whatever the handler built is returned. The non-static inner classes share this instance's
 * counters and listener methods.
 */
package com.dornevan.sml.xml;

import java.io.InputStream;
import java.io.Reader;
import java.util.Stack;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.AttributeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class XercesParser extends XMLAbstractParser {
	protected SAXParser m_parser = null;
	protected int m_parserErrors = 0;
	protected int m_parserWarnings = 0;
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
		if (docHandler == null) {
			// Without a caller-supplied handler, the tree is built by XercesDocumentHandler.
			docHandler = new XercesDocumentHandler();
		}
		m_parser = new SAXParser();
		m_parser.setDocumentHandler(docHandler);
		
		// do not resolve external general entities in parsed documents
		try {
		   m_parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {}
		
		// The flag comes from validate and must be set before parsing; a rejected feature is
		// ignored like the one above.
		try {
  		   m_parser.setFeature("http://xml.org/sax/features/validation", m_validate);
        } catch (Exception e) {}
        
		m_parser.setErrorHandler(new XMLXercesErrorHandler(m_filename));
		// Zeroed per run, so the counts describe only this parse.
		m_parserErrors = 0;
		m_parserWarnings = 0;
		// A failed parse is not reported to the caller here: the partial tree is returned, or null
		// with the default handler if startDocument never ran, and the error handler's counts show
		// what went wrong.
		try {
		   m_parser.parse(source);
		} catch (Throwable t) {
		}
		return docHandler.getDocument();
	}

	public int getParserErrors() {
		return m_parserErrors;
	}
	
	public int getParserWarnings() {
		return m_parserWarnings;
	}
	
    /**
     * Takes effect on the next parse, where it sets the SAX validation feature.
     */
    public void validate(boolean validate) {
        m_validate = validate;
    }

	/**
	 * Builds the tree from SAX events with a stack of open elements; for <a><b/>x</a>, b is added
	 * under a, and x, arriving after b closes, becomes a text child of a.
	 */
	public class XercesDocumentHandler extends DocumentHandler {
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
			// The root is the element that arrives while none is current.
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
			 // When the root closes the stack empties; peek's failure is ignored, so the root
			 // remains current.
			 try {
			    m_currentElement = (Element)m_elementStack.peek();
			 } catch (Exception e) {
			 }
		}
		
		public void characters(char ch[], int start, int length) {
		    // The text is kept as the node's name, one node per callback.
		    m_currentElement.addChild(new Node(new String(ch, start, length), Node.TEXT_NODE));
		}
		
		public void setAttributes(Element element, AttributeList attributes) {
			// A null list means no map at all; duplicate attribute names keep the last value.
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
	 * Counts problems on the enclosing parser and sends each one, prefixed with its location, to
	 * the listeners.
	 */
	public class XMLXercesErrorHandler implements ErrorHandler {
		private String m_filename;

		public XMLXercesErrorHandler(String filename) {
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
