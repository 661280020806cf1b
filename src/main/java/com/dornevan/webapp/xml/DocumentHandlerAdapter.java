package com.dornevan.webapp.xml;

import org.xml.sax.AttributeList;
import org.xml.sax.ContentHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Hands the events of a SAX 1 producer, such as Castor's marshaller, on to a SAX 2
 * ContentHandler (e.g. dom4j's SAXContentHandler). Names go on as qualified names, with no
 * namespace URI; the reverse of ContentHandlerAdapter.
 */
public class DocumentHandlerAdapter implements DocumentHandler
{
  /**
   * Fixed at construction; every event goes to it.
   */
  private ContentHandler m_handler;

  public DocumentHandlerAdapter(ContentHandler handler)
  {
    m_handler = handler;
  }

  public void setDocumentLocator(Locator locator) { m_handler.setDocumentLocator(locator); }
  public void startDocument() throws SAXException { m_handler.startDocument(); }
  public void endDocument() throws SAXException { m_handler.endDocument(); }

  public void startElement(String name, AttributeList atts) throws SAXException
  {
    // SAX 1 gives attribute names only, so each name goes in as both the local and the qualified
    // name, with an empty namespace URI. A prefixed name such as "a:b" reaches the handler
    // unsplit.
    AttributesImpl list = new AttributesImpl();
    for (int i = 0; i < atts.getLength(); i++) {
      list.addAttribute("", atts.getName(i), atts.getName(i), atts.getType(i), atts.getValue(i));
    }
    m_handler.startElement("", name, name, list);
  }

  /**
   * Ends with the same ("", name, name) triple as startElement, so handlers that pair start and
   * end tags see matching names.
   */
  public void endElement(String name) throws SAXException { m_handler.endElement("", name, name); }
  public void characters(char[] ch, int start, int length) throws SAXException { m_handler.characters(ch, start, length); }
  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException { m_handler.ignorableWhitespace(ch, start, length); }
  public void processingInstruction(String target, String data) throws SAXException { m_handler.processingInstruction(target, data); }
}
