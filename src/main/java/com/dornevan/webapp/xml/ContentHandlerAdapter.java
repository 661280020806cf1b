/*
 * Each SAX 2 callback is forwarded to the wrapped SAX 1 handler. Conversion happens only where the
 * two interfaces differ: an element start rebuilds its attributes into a SAX 1 list, and an
 * element end passes one name instead of three.
 */
package com.dornevan.webapp.xml;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

/**
 * Hands the events of a SAX 2 producer on to a SAX 1 DocumentHandler, such as Castor's
 * unmarshaller. Names go on as qualified names; prefix mappings and skipped entities are dropped.
 */
public class ContentHandlerAdapter implements ContentHandler
{
  /**
   * Set once by the constructor. Every forwarding method dereferences it, so it must not be null.
   */
  private DocumentHandler m_handler;

  public ContentHandlerAdapter(DocumentHandler handler)
  {
    m_handler = handler;
  }

  public void setDocumentLocator(Locator locator) { m_handler.setDocumentLocator(locator); }
  public void startDocument() throws SAXException { m_handler.startDocument(); }
  public void endDocument() throws SAXException { m_handler.endDocument(); }
  public void startPrefixMapping(String prefix, String uri) { }
  public void endPrefixMapping(String prefix) { }

  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
  {
    // A fresh list is built for each element because a SAX 1 list holds only name, type and value.
    // Each attribute's namespace URI and local name are discarded here.
    AttributeListImpl list = new AttributeListImpl();
    for (int i = 0; i < atts.getLength(); i++) {
      list.addAttribute(atts.getQName(i), atts.getType(i), atts.getValue(i));
    }
    // The uri and localName arguments are ignored, so a name in a namespace reaches the SAX 1
    // handler without it.
    m_handler.startElement(qName, list);
  }

  public void endElement(String uri, String localName, String qName) throws SAXException { m_handler.endElement(qName); }
  public void characters(char[] ch, int start, int length) throws SAXException { m_handler.characters(ch, start, length); }
  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException { m_handler.ignorableWhitespace(ch, start, length); }
  public void processingInstruction(String target, String data) throws SAXException { m_handler.processingInstruction(target, data); }
  public void skippedEntity(String name) { }
}
