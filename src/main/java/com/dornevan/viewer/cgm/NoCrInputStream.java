/*
 * Turns CR, LF and CR-LF into one space each and counts each as one line in lineno, so the
 * tokenizer sees line breaks as plain whitespace.
 */
package com.dornevan.viewer.cgm;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NoCrInputStream extends FilterInputStream {
	public int lineno = 1;
	private boolean nl = false;

	public NoCrInputStream (InputStream in) {
		super (in);
	}

	public final int read () throws IOException {
		int b = in.read ();

		if (b == 13) { // CR
			lineno ++;
			nl = true;
			return 32; // whitespace
		}
		else if (b == 10) { // NL
			if (nl) { // skip NL if preceded by CR
				nl = false;
				return in.read ();
			}
			else {
				lineno ++;
				return 32; // whitespace
			}
		}
		nl = false;
		return b;
	}
}
