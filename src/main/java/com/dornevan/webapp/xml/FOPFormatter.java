package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

import java.io.OutputStream;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.messaging.MessageHandler;
import org.w3c.dom.Document;

/**
 * Formatter that uses FOP, handing the DOM document to the driver as it is
 * 
 */

public class FOPFormatter 
										implements Formatter {
	private Driver driver;

	/**
	 * @see Formatter#setup(String, Parameters)
	 */
	public void setup(String uri, Parameters parameters) throws Exception {
		// Only setup makes the driver, so format may be called only after it.
		driver = new Driver();
		ConsoleLogger logger = new ConsoleLogger(ConsoleLogger.LEVEL_INFO);
		driver.setLogger(logger);
		// The call is static on MessageHandler, so this logger serves every FOP driver in the JVM.
		MessageHandler.setScreenLogger(logger);
	}

	/**
	 * @see Formatter#format(Document, OutputStream, Parameters)
	 */
	public void format(Document doc, OutputStream out, Parameters params) throws Exception {
		// Clears what the previous render left, so one driver can serve a document on each call.
		driver.reset();
		driver.setRenderer(Driver.RENDER_PDF);
		driver.setOutputStream(out);
		driver.render(doc);
	}
}
