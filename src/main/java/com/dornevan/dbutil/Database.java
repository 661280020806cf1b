package com.dornevan.dbutil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One shared JDBC connection: the constructor loads the driver and sets the connection data,
 * getConnection() opens the connection on first use and returns it from then on, close() closes
 * it.
 */
public class Database {
	/**
	 * Static, so each new Database replaces the connection data for all callers. An open
	 * connection keeps the old data until it is closed.
	 */
	private static String s_url;
	private static String s_user;
	private static String s_password;
	private static Connection s_connection = null;

	public Database(String driver, String url, String user, String password)
			throws ClassNotFoundException {
		Class.forName(driver);
		s_url = url;
		s_user = user;
		s_password = password;
	}

	public static synchronized Connection getConnection() throws SQLException {
		// A connection that has been closed is replaced by a new one on the next call.
		if (s_connection == null || s_connection.isClosed()) {
			s_connection = DriverManager.getConnection(s_url, s_user, s_password);
		}
		return s_connection;
	}

	public static synchronized void close() throws SQLException {
		if (s_connection != null) {
			s_connection.close();
			// Cleared so the next getConnection() opens a fresh connection.
			s_connection = null;
		}
	}
}
