/*
 * Checked exception that carries only a message, passed to Exception.
 */
package com.dornevan.viewer.pdf.parser;

public class InvalidPDFObjectException extends Exception{
	public InvalidPDFObjectException(String msg) {
		super(msg);
	}
}
