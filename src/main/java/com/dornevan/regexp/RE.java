package com.dornevan.regexp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression (java.util.regex syntax). A bad pattern throws
 * java.util.regex.PatternSyntaxException.
 */
public class RE {
	private Pattern m_pattern;

	public RE(String pattern) {
		// Compiled once; every match method reuses the compiled pattern.
		m_pattern = Pattern.compile(pattern);
	}

	/** True if the whole input matches. */
	public boolean isMatch(String input) {
		// Whole input only. For "a+", isMatch("baa") is false, while getMatch("baa") finds "aa" at
		// 1..3.
		return m_pattern.matcher(input).matches();
	}

	/** The first match in input, or null. */
	public REMatch getMatch(String input) {
		Matcher m = m_pattern.matcher(input);
		return m.find() ? new REMatch(m) : null;
	}

	/** All matches in input, left to right, not overlapping. */
	public REMatch[] getAllMatches(String input) {
		Matcher m = m_pattern.matcher(input);
		List list = new ArrayList();
		// Each find starts after the previous match. An empty match moves on one char, so "x*"
		// over "ab" yields empty matches at 0, 1 and 2.
		while (m.find()) {
			list.add(new REMatch(m));
		}
		return (REMatch[]) list.toArray(new REMatch[list.size()]);
	}
}
