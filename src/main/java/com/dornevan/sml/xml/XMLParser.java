/*
 * Stub implementation of the parser interface: every input overload returns null, both counts are
 * zero, and listeners are neither stored nor called. Only the InputSource parse and validate are
 * left for a subclass to supply.
 */
package com.dornevan.sml.xml;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

import org.xml.sax.InputSource;

public abstract class XMLParser implements XMLIParser {
    public void addParserListener(XMLIParserListener listener) {
	}
	
    public void removeParserListener(XMLIParserListener listener) {
	}

	public Document parse(File file) {
		return null;
	}
	
	public Document parse(String filename) {
		return null;
	}
	
	public Document parse(String filename, InputStream in) {
		return null;
	}
	
	public Document parse(String filename, Reader in) {
		return null;
	}
	
	public Document parse(String filename, String sml) {
		return null;
	}
	
	public Document parse(String filename, StringBuffer sml) {
		return null;
	}
	
	public Document parse(String filename, byte[] data) {
		return null;
	}
	
	public int getParserErrors() {
		return 0;
	}
	
	public int getParserWarnings() {
		return 0;
	}

	public abstract Document parse(InputSource source, DocumentHandler doc);

    public abstract void validate(boolean validate);
}
