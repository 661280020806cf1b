package com.dornevan.remotecall;

/**
* Thrown by the RemoteCallClient to indicate exception on the server.
*/

public class RemoteException extends Exception {


	/**
	* The nested exception, if any
	*/
	public Throwable m_throwable;

	public RemoteException() {
	}

	public RemoteException(String s) {
		super(s);
	}

	public RemoteException(String s, Throwable t) {
		// The nested exception is kept in m_throwable, not passed to super, so getCause() stays
		// null. Use unwrap() to get it.
		super(s);
		m_throwable = t;
	}

	/**
	* Override getMessage to also output the nested exception message.
	*/
	public String getMessage() {
		if (m_throwable == null) {
			return super.getMessage();
		} else {
			// For example: "msg; nested exception is:\njava.io.IOException: ...".
			return super.getMessage() + "; nested exception is:\n" +
			m_throwable.toString();
		}
	}

	/**
	* Return the wrapped exception, or null.
	*/
	public Throwable unwrap() {
		return m_throwable;
	}
}
