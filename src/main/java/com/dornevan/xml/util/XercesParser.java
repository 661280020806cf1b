/*
 * Builds a Xerces DOM from an InputSource with a new DOMParser on each call; the one-argument
 * parse is the same call with validation off.
 */
package com.dornevan.xml.util;

import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses XML into a Xerces DOM (an org.apache.xerces.dom.DocumentImpl).
 */
public class XercesParser {

    public Document parse(InputSource source) throws SAXException, IOException {
        return parse(source, false);
    }

    public Document parse(InputSource source, boolean validate) throws SAXException, IOException {
        DOMParser parser = new DOMParser();
        // When validate is true the standard SAX validation feature makes the parser check the
        // document as it reads it; no setting carries over between calls.
        parser.setFeature("http://xml.org/sax/features/validation", validate);
        parser.parse(source);
        return parser.getDocument();
    }
}
