/*
 * Common contract for the interchangeable parsers the factory returns: several ways to supply
 * input, each yielding a Document or null, along with per-parse error and warning counts, listener
 * registration and a validation switch.
 */
package com.dornevan.sml.xml;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

import org.xml.sax.InputSource;

public interface XMLIParser {
	public void addParserListener(XMLIParserListener listener);
	
	public void removeParserListener(XMLIParserListener listener);

	public Document parse(File file);
	
	public Document parse(String filename);
	
	public Document parse(String filename, InputStream in);
	
	public Document parse(String filename, Reader in);
	
	public Document parse(String filename, String sml);
	
	public Document parse(String filename, StringBuffer sml);
	
	public Document parse(String filename, byte[] data);
	
	/**
	 * In each parser shown, a null handler selects that parser's own tree builder.
	 */
	public Document parse(InputSource source, DocumentHandler doc);
	
	public int getParserErrors();
	
	public int getParserWarnings();

	public void validate(boolean validate);
}
