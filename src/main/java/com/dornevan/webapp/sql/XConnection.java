/*
 * Presents one connection from the pool as an ordinary JDBC Connection. Every call except close()
 * is passed unchanged to the driver connection m_con. close() instead hands this wrapper to the
 * ConnectionManager m_cm, so code that borrowed it can close it as usual and let the manager
 * decide what happens next. Only realClose() reaches the driver's own close. The wrapper keeps no
 * state beyond its two references, so settings changed through it, such as auto-commit or
 * isolation, live on the real connection.
 */
package com.dornevan.webapp.sql;

import java.sql.*;

/**
 * A pooled connection: every call goes to the real connection, but close() hands it back to the
 * ConnectionManager, which lent it out. realClose() closes the real connection.
 */
public class XConnection implements Connection {
	/**
	 * The driver connection every call goes to. Statements, metadata and LOBs from the forwarding
	 * methods come straight from it and are not wrapped.
	 */
	private Connection m_con;
	/**
	 * The manager that close() hands this wrapper to; the manager receives the wrapper, not m_con.
	 */
	private ConnectionManager m_cm;

	/**
	 * Neither argument is checked: a null con fails on the first forwarded call, and a null cm
	 * fails on close().
	 */
	public XConnection(Connection con, ConnectionManager cm) {
		m_con = con;
		m_cm = cm;
	}

	/**
	 * Passes this wrapper rather than m_con, so the manager can match it to the loan it made and
	 * later call realClose on it. This method itself leaves m_con open.
	 */
	public void close() throws SQLException {
		m_cm.close(this);
	}

	/**
	 * Goes straight to the driver and skips the manager, so a wrapper closed this way is never
	 * handed back.
	 */
	public void realClose() throws SQLException {
		m_con.close();
	}

	/**
	 * Includes the driver connection's own toString, so log lines tell pooled connections apart by
	 * the object underneath.
	 */
	public String toString() {
		return "XConnection[" + m_con + "]";
	}

	/**
	 * Forwarded as is: abort ends the real connection without going through the manager.
	 */
	public void abort(java.util.concurrent.Executor a0) throws SQLException {
		m_con.abort(a0);
	}
	public void clearWarnings() throws SQLException {
		m_con.clearWarnings();
	}
	public void commit() throws SQLException {
		m_con.commit();
	}
	public Array createArrayOf(String a0, Object[] a1) throws SQLException {
		return m_con.createArrayOf(a0, a1);
	}
	public Blob createBlob() throws SQLException {
		return m_con.createBlob();
	}
	public Clob createClob() throws SQLException {
		return m_con.createClob();
	}
	public NClob createNClob() throws SQLException {
		return m_con.createNClob();
	}
	public SQLXML createSQLXML() throws SQLException {
		return m_con.createSQLXML();
	}
	public Statement createStatement() throws SQLException {
		return m_con.createStatement();
	}
	public Statement createStatement(int a0, int a1) throws SQLException {
		return m_con.createStatement(a0, a1);
	}
	public Statement createStatement(int a0, int a1, int a2) throws SQLException {
		return m_con.createStatement(a0, a1, a2);
	}
	public Struct createStruct(String a0, Object[] a1) throws SQLException {
		return m_con.createStruct(a0, a1);
	}
	public boolean getAutoCommit() throws SQLException {
		return m_con.getAutoCommit();
	}
	public String getCatalog() throws SQLException {
		return m_con.getCatalog();
	}
	public java.util.Properties getClientInfo() throws SQLException {
		return m_con.getClientInfo();
	}
	public String getClientInfo(String a0) throws SQLException {
		return m_con.getClientInfo(a0);
	}
	public int getHoldability() throws SQLException {
		return m_con.getHoldability();
	}
	public DatabaseMetaData getMetaData() throws SQLException {
		return m_con.getMetaData();
	}
	public int getNetworkTimeout() throws SQLException {
		return m_con.getNetworkTimeout();
	}
	public String getSchema() throws SQLException {
		return m_con.getSchema();
	}
	public int getTransactionIsolation() throws SQLException {
		return m_con.getTransactionIsolation();
	}
	public java.util.Map<String, Class<?>> getTypeMap() throws SQLException {
		return m_con.getTypeMap();
	}
	public SQLWarning getWarnings() throws SQLException {
		return m_con.getWarnings();
	}
	/**
	 * Reports on the real connection, so it says nothing about whether this wrapper was already
	 * handed back through close().
	 */
	public boolean isClosed() throws SQLException {
		return m_con.isClosed();
	}
	public boolean isReadOnly() throws SQLException {
		return m_con.isReadOnly();
	}
	public boolean isValid(int a0) throws SQLException {
		return m_con.isValid(a0);
	}
	/**
	 * isWrapperFor and unwrap are answered by the driver connection alone, which knows nothing of
	 * this class.
	 */
	public boolean isWrapperFor(Class<?> a0) throws SQLException {
		return m_con.isWrapperFor(a0);
	}
	public String nativeSQL(String a0) throws SQLException {
		return m_con.nativeSQL(a0);
	}
	public CallableStatement prepareCall(String a0) throws SQLException {
		return m_con.prepareCall(a0);
	}
	public CallableStatement prepareCall(String a0, int a1, int a2) throws SQLException {
		return m_con.prepareCall(a0, a1, a2);
	}
	public CallableStatement prepareCall(String a0, int a1, int a2, int a3) throws SQLException {
		return m_con.prepareCall(a0, a1, a2, a3);
	}
	public PreparedStatement prepareStatement(String a0) throws SQLException {
		return m_con.prepareStatement(a0);
	}
	public PreparedStatement prepareStatement(String a0, String[] a1) throws SQLException {
		return m_con.prepareStatement(a0, a1);
	}
	public PreparedStatement prepareStatement(String a0, int a1) throws SQLException {
		return m_con.prepareStatement(a0, a1);
	}
	public PreparedStatement prepareStatement(String a0, int[] a1) throws SQLException {
		return m_con.prepareStatement(a0, a1);
	}
	public PreparedStatement prepareStatement(String a0, int a1, int a2) throws SQLException {
		return m_con.prepareStatement(a0, a1, a2);
	}
	public PreparedStatement prepareStatement(String a0, int a1, int a2, int a3) throws SQLException {
		return m_con.prepareStatement(a0, a1, a2, a3);
	}
	public void releaseSavepoint(Savepoint a0) throws SQLException {
		m_con.releaseSavepoint(a0);
	}
	public void rollback() throws SQLException {
		m_con.rollback();
	}
	public void rollback(Savepoint a0) throws SQLException {
		m_con.rollback(a0);
	}
	public void setAutoCommit(boolean a0) throws SQLException {
		m_con.setAutoCommit(a0);
	}
	public void setCatalog(String a0) throws SQLException {
		m_con.setCatalog(a0);
	}
	public void setClientInfo(java.util.Properties a0) throws SQLClientInfoException {
		m_con.setClientInfo(a0);
	}
	public void setClientInfo(String a0, String a1) throws SQLClientInfoException {
		m_con.setClientInfo(a0, a1);
	}
	public void setHoldability(int a0) throws SQLException {
		m_con.setHoldability(a0);
	}
	public void setNetworkTimeout(java.util.concurrent.Executor a0, int a1) throws SQLException {
		m_con.setNetworkTimeout(a0, a1);
	}
	public void setReadOnly(boolean a0) throws SQLException {
		m_con.setReadOnly(a0);
	}
	public Savepoint setSavepoint() throws SQLException {
		return m_con.setSavepoint();
	}
	public Savepoint setSavepoint(String a0) throws SQLException {
		return m_con.setSavepoint(a0);
	}
	public void setSchema(String a0) throws SQLException {
		m_con.setSchema(a0);
	}
	public void setTransactionIsolation(int a0) throws SQLException {
		m_con.setTransactionIsolation(a0);
	}
	public void setTypeMap(java.util.Map<String, Class<?>> a0) throws SQLException {
		m_con.setTypeMap(a0);
	}
	public <T> T unwrap(Class<T> a0) throws SQLException {
		return m_con.unwrap(a0);
	}
}
