package com.dornevan.webapp.alarm;

/**
 * Thrown for an alarm whose date lies in the past and does not repeat.
 */
public class PastDateException extends Exception {

	/**
	 * AlarmEntry also throws this when no date within its search matches the fields. The message
	 * names the start time and the fields.
	 */
	public PastDateException(String message) {
		super(message);
	}
}
