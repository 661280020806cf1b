package com.dornevan.xml.util;

import java.io.File;
import java.io.IOException;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that parses a file into its own callbacks. The parser is namespace aware, so
 * startElement and endElement get the local name.
 */
public class XercesDefaultHandler extends DefaultHandler {

    /**
     * @param location a file path, or "file:" followed by one
     */
    public void parse(String location) throws SAXException, IOException {
        // The scheme is stripped so the rest is read as a file path; a relative path resolves
        // against the working directory.
        if (location.startsWith("file:"))
            location = location.substring("file:".length());
        SAXParser parser = new SAXParser();
        // This one object takes all four roles, so a subclass overrides only the callbacks it
        // needs.
        parser.setContentHandler(this);
        parser.setDTDHandler(this);
        parser.setEntityResolver(this);
        parser.setErrorHandler(this);
        // Goes through File and URI so the parser gets a well-formed file URI for any path.
        parser.parse(new File(location).toURI().toString());
    }
}
