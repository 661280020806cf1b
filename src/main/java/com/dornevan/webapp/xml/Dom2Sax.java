package com.dornevan.webapp.xml;

import org.apache.fop.tools.DocumentReader;

/**
 * An XMLReader that walks the DOM document of a DocumentInputSource and sends it as SAX events;
 * FOPFormatter2 feeds FOP with it. FOP's DocumentReader does the work.
 */
public class Dom2Sax extends DocumentReader {
}
