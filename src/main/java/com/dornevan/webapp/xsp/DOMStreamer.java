package com.dornevan.webapp.xsp;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Walks a DOM and sends it as SAX events to a ContentHandler.
 */
public class DOMStreamer {

	private ContentHandler m_handler;

	public DOMStreamer(ContentHandler handler) {
		m_handler = handler;
	}

	/**
	 * Sends the document: startDocument, its nodes, endDocument.
	 */
	public void stream(Document document) throws SAXException {
		// The document node itself gives no element event; only its children are streamed between
		// these two calls.
		m_handler.startDocument();
		streamChildren(document);
		m_handler.endDocument();
	}

	private void streamChildren(Node parent) throws SAXException {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			streamNode(n);
	}

	private void streamNode(Node node) throws SAXException {
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			AttributesImpl atts = new AttributesImpl();
			NamedNodeMap map = node.getAttributes();
			for (int i = 0; i < map.getLength(); i++) {
				Attr attr = (Attr) map.item(i);
				// Every attribute is typed "CDATA". Namespace declarations go on as plain
				// attributes, since no startPrefixMapping is sent.
				atts.addAttribute(uri(attr), localName(attr), attr.getName(), "CDATA", attr.getValue());
			}
			m_handler.startElement(uri(node), localName(node), node.getNodeName(), atts);
			streamChildren(node);
			m_handler.endElement(uri(node), localName(node), node.getNodeName());
			break;
		case Node.TEXT_NODE:
		case Node.CDATA_SECTION_NODE:
			// CDATA sections go on as plain characters, so the handler cannot tell them from text.
			char[] text = node.getNodeValue().toCharArray();
			m_handler.characters(text, 0, text.length);
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			ProcessingInstruction pi = (ProcessingInstruction) node;
			m_handler.processingInstruction(pi.getTarget(), pi.getData());
			break;
		// An entity reference is expanded in place: its children are streamed, the reference
		// itself is not.
		case Node.ENTITY_REFERENCE_NODE:
		case Node.DOCUMENT_FRAGMENT_NODE:
			streamChildren(node);
			break;
		default:
			// comments and the document type are not passed on
		}
	}

	private static String uri(Node node) {
		// SAX wants "" rather than null for "no namespace".
		return node.getNamespaceURI() == null ? "" : node.getNamespaceURI();
	}

	/**
	 * The local name; nodes made without namespaces (DOM level 1) have none, their name is taken.
	 */
	private static String localName(Node node) {
		return node.getLocalName() == null ? node.getNodeName() : node.getLocalName();
	}
}
