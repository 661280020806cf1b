package com.dornevan.util;

/**
 * The character classes of a JTSimpleTokenizer: delimiters, comment chars (a comment char
 * outside quotes ends the input), the opening and closing quote and the whitespace trimmed around
 * tokens.
 */
public class TokenChars {
	String delim;
	String comment;
	char quoteOpen;
	char quoteClose;
	String whitespace;

	public TokenChars() {
		// Comma is the default delimiter.
		this(",");
	}

	public TokenChars(String delim) {
		// Defaults: '#' starts a comment, '"' opens and closes quotes, and space, tab, newline and
		// carriage return are whitespace.
		this(delim, "#", '"', '"', " \t\n\r");
	}

	public TokenChars(String delim, String comment, char quoteOpen, char quoteClose,
			String whitespace) {
		this.delim = delim;
		this.comment = comment;
		this.quoteOpen = quoteOpen;
		this.quoteClose = quoteClose;
		this.whitespace = whitespace;
	}
}
