package com.dornevan.util;

/**
 * C-style printf formatting of one value.
 */
public class Format {

	/** Fills the placeholder (e.g. %s) of printfFormat with value. */
	public static String print(String printfFormat, String value) {
		// A new Formatf per call always starts at the pattern start: ("[%5s]", "ab") gives "[
		// ab]".
		return new Formatf(printfFormat).form(value);
	}
}
