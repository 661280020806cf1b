/*
 * Builds a RunData for one request: it rejects a null request, response or servlet, constructs the
 * object with the servlet and app name, then sets the request, response, messages and logger, and
 * the additional logger when one is given.
 */
package com.dornevan.webapp.util;

import com.dornevan.webapp.logger.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Creates the RunData object and fills in all the items.
 */
public class RunDataFactory {
	public RunDataFactory() {
	}

	public static RunData getRunData(
		HttpServletRequest req,
		HttpServletResponse res,
		HttpServlet servlet,
		Messages messages,
		Logger logger,
		Logger additionalLogger,
		String appName)
		throws Throwable {

		// Messages, logger and appName may still be null at this point.
		if (req == null || res == null || servlet == null)
			throw new IllegalArgumentException("no values may be null");

		RunData rd = new RunData(servlet, appName);
		rd.setRequest(req);

		rd.setResponse(res);
		rd.setMessages(messages);
		rd.setLogger(logger);

		if (additionalLogger != null)
			rd.setAdditionalLogger(additionalLogger);

		return rd;
	}
}
