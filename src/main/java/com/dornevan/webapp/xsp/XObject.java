/*
 * Contract for values that can write themselves as SAX events or DOM nodes.
 */
package com.dornevan.webapp.xsp;

import org.w3c.dom.Node;
import org.xml.sax.DocumentHandler;

public interface XObject
{
    void toSAX(DocumentHandler handler);
    void toDOM(Node node);
}
