package com.dornevan.webapp.form;

/**
 * A string value of a form, created by scripts through RunData.newXFString().
 */
public class XFString {

	/**
	 * The class has no state to set up.
	 */
	public XFString() {
	}
}
