package com.dornevan.util;

/** Reports a caught exception with the place it was caught and carries on. */
public class Trace {

	/**
	 * Prints to standard error only and does not rethrow, so the caller carries on after the
	 * catch.
	 */
	public static void trace(String where, Throwable t, Object extra) {
		System.err.println(where + ": " + t + (extra != null ? " " + extra : ""));
	}
}
