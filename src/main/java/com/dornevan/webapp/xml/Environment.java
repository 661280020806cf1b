package com.dornevan.webapp.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.Dictionary;

import org.xml.sax.EntityResolver;

/**
 * Stores data about the processing context 
 */
public interface Environment extends EntityResolver
{
	/**
	 * Return the input source for this request. 
	 * @return a <code>String</code> identifying the source uri
	 */
	String getUri();
	/**
	 * Request the pipeline call to use a different processing context for the 
	 * current call. Caller should call this method at the beginning of the 
	 * processing call if he wants for instance to serve resources from a 
	 * different processing context from the default one.<br />
	 * Supports relative and absolute paths
	 * @param contextURL A <code>String</code> identifying the new context url
	 * @param requestURI A <code>String</code> identifying the new uri to be
	 * concatenated to the current one to pass as the request parameter to
	 * <code>process()</code> within the new calling context
	 * @throws MalformedURLException
	 */
		void changeContext(String contextURL, String requestURI) throws MalformedURLException;
		
		/**
		 * Redirect the browser to the specified URL
		 *
		 * @param location the URL to redirect the browser to
		 */
		public void redirect(String location) throws IOException;

		/**
		 * Returns the name of the pipeline view requested for the current 
		 * request.
		 * @return a <code>String</code> identifying the name of the pipeline view
		 */
		public String getView();

		/**
		 * Sets the mime-type of the data being sent out
		 * @param mimetype a <code>String</code> with the mime-type
		 */
		void setContentType(String mimetype);
		
		/**
		 * Returns the object model of the current request
		 * @return the <code>Dictionary</code> of objects
		 */
		public Dictionary getObjectModel();
		
		/**
		 * Returns the stream the response body is written to. A Formatter or Reader writes its
		 * output here, so it must not be closed before processing finishes. Declared to throw
		 * IOException because obtaining it can fail.
		 */
		public OutputStream getOutputStream() throws IOException;


		
		
}
