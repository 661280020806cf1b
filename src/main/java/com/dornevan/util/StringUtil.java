package com.dornevan.util;

/**
 * Small static helpers for strings.
 */
public class StringUtil {

	/** Replaces every occurrence of the literal text from by to. */
	public static String replace(String s, String from, String to) {
		// An empty from would match at every index and never advance, so s is returned as is.
		if (s == null || from == null || from.length() == 0) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int ix;
		while ((ix = s.indexOf(from, start)) != -1) {
			sb.append(s.substring(start, ix)).append(to);
			// The search resumes after the match, so matches never overlap and to is never
			// rescanned: ("aaa", "aa", "a") gives "aa".
			start = ix + from.length();
		}
		sb.append(s.substring(start));
		return sb.toString();
	}

	/** Strips all trailing characters c, e.g. "150%" gives "150". */
	public static String removeTrailing(String s, char c) {
		int end = s.length();
		while (end > 0 && s.charAt(end - 1) == c) {
			end--;
		}
		return s.substring(0, end);
	}

	/** Strips the character c at both ends, e.g. "@name@" gives "name". */
	public static String trim(String s, char c) {
		int start = 0;
		while (start < s.length() && s.charAt(start) == c) {
			start++;
		}
		// A string made only of c gives "".
		return removeTrailing(s.substring(start), c);
	}

	/** Number of occurrences of c in s. */
	public static int count(String s, char c) {
		int n = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == c) {
				n++;
			}
		}
		return n;
	}

	/** Reads a double; throws NumberFormatException on bad input. */
	public static double getDouble(String s) {
		return Double.parseDouble(s.trim());
	}
}
