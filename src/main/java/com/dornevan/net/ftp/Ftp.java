package com.dornevan.net.ftp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTP connection (over commons-net's FTPClient): the constructor connects and logs in.
 * Transfers run to their end inside startGet/startPut. Every failed command throws an
 * IOException with the server's reply.
 */
public class Ftp {
	private FTPClient m_client = new FTPClient();

	/**
	 * @param host host name, optionally followed by ":port"
	 * @param encoding the encoding of the control connection; "" for the default
	 */
	public Ftp(String host, String user, String passwd, String encoding) throws IOException {
		if (encoding != null && encoding.length() > 0) {
			// Set before connecting so the greeting and the login already use this encoding.
			m_client.setControlEncoding(encoding);
		}
		// "host:2121" connects to port 2121, and a port that is not a number throws
		// NumberFormatException. Because ix must be above 0, a leading ':' stays part of the host.
		int ix = host.lastIndexOf(':');
		if (ix > 0) {
			m_client.connect(host.substring(0, ix), Integer.parseInt(host.substring(ix + 1)));
		} else {
			m_client.connect(host);
		}
		if (!FTPReply.isPositiveCompletion(m_client.getReplyCode())) {
			// The reply is read before disconnecting so the exception carries the server's answer.
			String reply = m_client.getReplyString();
			m_client.disconnect();
			throw new IOException("FTP connect to " + host + " refused: " + reply);
		}
		if (!m_client.login(user, passwd)) {
			String reply = m_client.getReplyString();
			m_client.disconnect();
			throw new IOException("FTP login as " + user + " failed: " + reply);
		}
	}

	/** Sends a command, e.g. "TYPE A"; TYPE also sets the transfer mode of later transfers. */
	public void sendCmd(String cmd) throws IOException {
		String c = cmd.trim().toUpperCase();
		if (c.startsWith("TYPE ")) {
			check(m_client.setFileType(c.endsWith("I") ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE));
		} else {
			// The command is sent as given, not in the uppercased form.
			check(FTPReply.isPositiveCompletion(m_client.sendCommand(cmd)));
		}
	}

	/** Copies the remote file to the local file. */
	public void startGet(String remote, String local) throws IOException {
		// The local file is created or truncated before the transfer, so a failed retrieve leaves
		// it empty or partial.
		OutputStream out = new FileOutputStream(local);
		try {
			check(m_client.retrieveFile(remote, out));
		} finally {
			// Closed even when check throws.
			out.close();
		}
	}

	/** Copies the local file to the remote file. */
	public void startPut(String local, String remote) throws IOException {
		InputStream in = new FileInputStream(local);
		try {
			check(m_client.storeFile(remote, in));
		} finally {
			in.close();
		}
	}

	/** Throws if the connection no longer answers. */
	public void status() throws IOException {
		check(m_client.sendNoOp());
	}

	/** Changes the remote working directory. */
	public void workingDirectory(String dir) throws IOException {
		check(m_client.changeWorkingDirectory(dir));
	}

	/** Returns when the last transfer is complete; startGet and startPut end with it already. */
	public void waitUntilTransferComplete() {
	}

	/** Logs out and closes the connection. */
	public void close() throws IOException {
		try {
			m_client.logout();
		} finally {
			// Disconnects even when logout throws.
			m_client.disconnect();
		}
	}

	private void check(boolean ok) throws IOException {
		if (!ok) {
			throw new IOException(m_client.getReplyString());
		}
	}
}
