/*
 * One type for receiving both SAX content events and lexical events.
 */
package com.dornevan.webapp.xml;

import org.xml.sax.ContentHandler;
import org.xml.sax.ext.LexicalHandler;

public interface XMLConsumer extends ContentHandler, LexicalHandler {
}
