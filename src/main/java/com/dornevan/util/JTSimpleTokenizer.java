package com.dornevan.util;

import java.io.IOException;

/**
 * Splits a String into tokens at delimiters. Unlike java.util.StringTokenizer an empty field
 * between two delimiters is a token (""), while a delimiter at the very end starts none. Quotes
 * group text, delimiters included, and are removed; whitespace around a token is trimmed; a
 * comment char outside quotes ends the input.
 */
public class JTSimpleTokenizer {
	private String in;
	private TokenChars tc;
	private int pos;

	public JTSimpleTokenizer(String in, TokenChars tokenChars) {
		this.in = in;
		this.tc = tokenChars;
		this.pos = 0;
	}

	public boolean hasMoreTokens() throws IOException {
		return more();
	}

	public String nextToken() throws IOException {
		if (!more()) {
			throw new IOException("no more tokens");
		}
		StringBuffer sb = new StringBuffer();
		// End of the last non-whitespace or quoted char; trailing whitespace is cut but quoted
		// spaces stay: " \"a \" " gives "a ".
		int keep = 0;
		boolean quoted = false;
		while (pos < in.length()) {
			char c = in.charAt(pos++);
			if (quoted) {
				if (c == tc.quoteClose) {
					quoted = false;
				} else {
					sb.append(c);
					keep = sb.length();
				}
			} else if (c == tc.quoteOpen) {
				// An unclosed quote runs to the end of the input.
				quoted = true;
			} else if (tc.delim.indexOf(c) >= 0) {
				// The delimiter is consumed, so "a,,b" gives "a", "", "b".
				break;
			} else if (tc.comment.indexOf(c) >= 0) {
				// Jumps to the end so hasMoreTokens() is false afterwards.
				pos = in.length();
				break;
			} else {
				sb.append(c);
				if (tc.whitespace.indexOf(c) < 0) {
					keep = sb.length();
				}
			}
		}
		sb.setLength(keep);
		return sb.toString();
	}

	/** Skips leading whitespace; true if a token starts here. */
	private boolean more() {
		while (pos < in.length() && tc.whitespace.indexOf(in.charAt(pos)) >= 0) {
			pos++;
		}
		// After a final delimiter pos is at the end, so "a," gives only "a".
		return pos < in.length() && tc.comment.indexOf(in.charAt(pos)) < 0;
	}
}
