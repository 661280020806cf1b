package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

import java.io.OutputStream;

import org.w3c.dom.Document;

/**
 * A Formatter converts a XML/XSLT Servlet generated
 * <code>Document</code> object into an <code>OutputStream</code>
 * using an appropiate document format
 * 
 */

public interface Formatter 
										extends 
											XMLComponent {
	
	/**
	 * Formats the document into an <code>OutputStream</code> using the
	 * specified parameters given.
	 *
	 * @param doc a <code>Document</code> object containing the content to format
	 * @param out an <code>OutputStream</code> object
	 * @param parameters a <code>Parameters</code> object containing the parameters to 
	 * use for the formatting configuration.
	 */
	public void format(Document doc, OutputStream out, Parameters parameters) 
      throws Exception;
}
