/*
 * Every content event is passed unchanged to contentHandler, and every lexical event (DTD, entity,
 * CDATA and comment boundaries) goes to lexicalHandler. No event is filtered or altered, so
 * behaviour changes only through the targets the setters install. Each target must be set before
 * the first event of its kind arrives.
 */
package com.dornevan.webapp.xml;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * An XMLConsumer that hands every SAX event on to the content handler and lexical handler set
 * last; subclasses override the two setters to choose where the events go.
 */
public abstract class ContentHandlerWrapper implements XMLConsumer
{
  /**
   * Subclasses can read or assign it directly. It is null until setContentHandler is called, and
   * any content event then throws NullPointerException.
   */
  protected ContentHandler contentHandler;
  /**
   * Receives only the seven lexical events and is independent of contentHandler. A consumer given
   * only a content handler still needs this set before a DTD, CDATA section or comment is
   * reported.
   */
  protected LexicalHandler lexicalHandler;

  /**
   * Replaces the target outright. Events already sent are not replayed, so switching mid-document
   * splits one document across two handlers.
   */
  public void setContentHandler(ContentHandler handler) { contentHandler = handler; }
  public void setLexicalHandler(LexicalHandler handler) { lexicalHandler = handler; }

  public void setDocumentLocator(Locator locator) { contentHandler.setDocumentLocator(locator); }
  public void startDocument() throws SAXException { contentHandler.startDocument(); }
  public void endDocument() throws SAXException { contentHandler.endDocument(); }
  public void startPrefixMapping(String prefix, String uri) throws SAXException { contentHandler.startPrefixMapping(prefix, uri); }
  public void endPrefixMapping(String prefix) throws SAXException { contentHandler.endPrefixMapping(prefix); }
  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException { contentHandler.startElement(uri, localName, qName, atts); }
  public void endElement(String uri, String localName, String qName) throws SAXException { contentHandler.endElement(uri, localName, qName); }
  public void characters(char[] ch, int start, int length) throws SAXException { contentHandler.characters(ch, start, length); }
  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException { contentHandler.ignorableWhitespace(ch, start, length); }
  public void processingInstruction(String target, String data) throws SAXException { contentHandler.processingInstruction(target, data); }
  public void skippedEntity(String name) throws SAXException { contentHandler.skippedEntity(name); }

  public void startDTD(String name, String publicId, String systemId) throws SAXException { lexicalHandler.startDTD(name, publicId, systemId); }
  public void endDTD() throws SAXException { lexicalHandler.endDTD(); }
  public void startEntity(String name) throws SAXException { lexicalHandler.startEntity(name); }
  public void endEntity(String name) throws SAXException { lexicalHandler.endEntity(name); }
  public void startCDATA() throws SAXException { lexicalHandler.startCDATA(); }
  public void endCDATA() throws SAXException { lexicalHandler.endCDATA(); }
  public void comment(char[] ch, int start, int length) throws SAXException { lexicalHandler.comment(ch, start, length); }
}
