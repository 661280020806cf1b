package com.dornevan.pub.order;

import com.dornevan.sml.SMLIContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Sends the text of an order as a file to an FTP server.
 */
public class RemoteLayer {

	/**
	 * Uploads body as "order<time>.txt" into directory (none: the login directory) of host, which
	 * may be "name:port". Returns "ok", or the server's reply to the step that failed.
	 */
	public static String sendOrder(SMLIContext context, String host, String user, String passwd,
			String body, String directory) throws IOException {
		FTPClient ftp = new FTPClient();
		int colon = host.indexOf(':');
		// colon > 0 means a leading colon is not read as a port. A port that is not a number
		// throws NumberFormatException before any connection is made.
		if (colon > 0)
			ftp.connect(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
		else
			ftp.connect(host);
		try {
			// The checks short-circuit, so the returned reply belongs to the first step that
			// failed. directory must not be null; "" means stay in the login directory.
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())
					|| !ftp.login(user, passwd)
					|| (directory.length() > 0 && !ftp.changeWorkingDirectory(directory)))
				return ftp.getReplyString().trim();
			// Named by the millisecond, so two uploads in the same millisecond to the same
			// directory would use the same name.
			if (!ftp.storeFile("order" + System.currentTimeMillis() + ".txt",
					new ByteArrayInputStream(body.getBytes())))
				return ftp.getReplyString().trim();
			ftp.logout();
			return "ok";
		} finally {
			// Disconnects on every return and on every exception after connecting. logout is sent
			// only on success.
			ftp.disconnect();
		}
	}
}
