package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Dictionary;

import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

/**
 * Interface for a component that reads a resource and writes it to an
 * output stream
 */
public interface Reader
{

    /**
     * Writes the resource to the stream given by setOutputStream, so setOutputStream and setup
     * must both be called first.
     */
    public void generate() throws IOException, SAXException;
	/**
	 * Set reader outputstream as the outputstream passed as parameter
	 */
	public void setOutputStream(OutputStream out);
	
	/**
	  * Return the mime-type associated to this reader, if available.
	  */
	public String getMimeType();
	
	/**
	 * The resolver locates src; objectModel is the request's object model, as returned by
	 * Environment.getObjectModel.
	 */
	public void setup(EntityResolver resolver, Dictionary objectModel, String src, 
        Parameters parameters) throws SAXException, IOException;
}
