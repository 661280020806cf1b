/*
 * Renders a DOM document to PDF with FOP. setup creates the Driver and gives an info-level console
 * logger to both the Driver and FOP's message handler. format reuses that Driver, so setup must
 * run first.
 */
package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

import java.io.OutputStream;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.messaging.MessageHandler;
import org.apache.fop.tools.DocumentInputSource;
import org.w3c.dom.Document;

/**
 * Formatter that uses FOP
 * 
 */

public class FOPFormatter2 
										implements Formatter {
	private Driver driver;

	
	/**
	 * @see Formatter#setup(String, Parameters)
	 */
	public void setup(String uri, Parameters parameters) throws Exception {
		driver = new Driver();
		ConsoleLogger logger = new ConsoleLogger(ConsoleLogger.LEVEL_INFO);
		driver.setLogger(logger);
		MessageHandler.setScreenLogger(logger);
	}
	
	/**
	 * @see Formatter#format(Document, OutputStream, Parameters)
	 */
	public void format(Document doc, OutputStream out, Parameters params) throws Exception {
		// Reset first so state left by an earlier render on this shared driver does not carry into
		// this one, then choose PDF and the target stream before rendering.
		driver.reset();
		driver.setRenderer(Driver.RENDER_PDF);
		driver.setOutputStream(out);
				System.out.println("format:" + doc + ":" + doc.getClass());
		driver.render(new Dom2Sax(), new DocumentInputSource(doc));
	}
}
