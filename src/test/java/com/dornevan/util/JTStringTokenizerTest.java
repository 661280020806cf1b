/*
 * Tests JTStringTokenizer by draining each tokenizer through all, which wraps every token in angle
 * brackets so that empty tokens show up as <>.
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JTStringTokenizerTest {

	private static String all(JTStringTokenizer t) {
		StringBuffer sb = new StringBuffer();
		while (t.hasMoreElements()) {
			sb.append('<').append(t.nextToken()).append('>');
		}
		return sb.toString();
	}

	@Test
	public void emptyFieldsKeptTrailingDelimiterEndsInput() {
		// the "CB[a;;b]" combo syntax of the order dialog
		assertEquals("<a><><b>", all(new JTStringTokenizer("a;;b]", ";]")));
		// A leading delimiter yields an empty first token, and empty input yields no tokens at
		// all.
		assertEquals("<><x>", all(new JTStringTokenizer(";x", ";]")));
		assertEquals("", all(new JTStringTokenizer("", ";]")));
	}

	@Test
	public void quotesGroupAndWhitespaceIsTrimmed() {
		JTStringTokenizer t = new JTStringTokenizer(
				"CB[a;b], \"gridx=0,gridy=1\" ,\" x \",,yes # comment, z", ",", "\"\"");
		// Commas inside the quote pair stay in the token and spaces inside quotes are kept. Spaces
		// outside quotes are trimmed, and text from # onward is dropped, so z never appears.
		assertEquals("<CB[a;b]><gridx=0,gridy=1>< x ><><yes>", all(t));
		// Once every token has been read, countTokens reports zero.
		assertEquals(0, t.countTokens());
	}
}
