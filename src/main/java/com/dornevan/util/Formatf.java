package com.dornevan.util;

/**
 * A C-style printf pattern filled one value at a time. Each form() returns the text up to the
 * next placeholder with that placeholder filled by the value; after the last placeholder the rest
 * of the pattern follows, and the next form() starts again at the beginning.
 * Placeholders are %[-0][width][.precision][s|d]; a placeholder without conversion letter takes
 * the value as text. "%%" is a percent sign.
 */
public class Formatf {
	private String pattern;
	/**
	 * Index in the pattern where the next form() resumes; it carries over between calls.
	 */
	private int pos = 0;

	public Formatf(String pattern) {
		this.pattern = pattern;
	}

	public String form(String value) {
		return fill(value);
	}

	public String form(int value) {
		return fill(String.valueOf(value));
	}

	public String form(long value) {
		return fill(String.valueOf(value));
	}

	private String fill(String value) {
		StringBuffer sb = new StringBuffer();
		boolean filled = false;
		while (pos < pattern.length()) {
			char c = pattern.charAt(pos);
			if (c != '%') {
				sb.append(c);
				pos++;
			} else if (pos + 1 < pattern.length() && pattern.charAt(pos + 1) == '%') {
				sb.append('%');
				pos += 2;
			} else if (filled) {
				// Stops before the second placeholder, leaving pos on its '%' so the next form()
				// fills it.
				return sb.toString();
			} else {
				pos = spec(pos + 1, value, sb);
				filled = true;
			}
		}
		// Reached only at the pattern end; resetting lets the next form() start over.
		pos = 0;
		return sb.toString();
	}

	/** Formats value by the spec starting at i (after the '%') into sb; returns the end of it. */
	private int spec(int i, String value, StringBuffer sb) {
		boolean left = false;
		boolean zero = false;
		// The flags '+', ' ' and '#' are skipped; only '-' and '0' take effect.
		for (; i < pattern.length() && "-0+ #".indexOf(pattern.charAt(i)) >= 0; i++) {
			left |= pattern.charAt(i) == '-';
			zero |= pattern.charAt(i) == '0';
		}
		int width = 0;
		for (; i < pattern.length() && Character.isDigit(pattern.charAt(i)); i++) {
			width = width * 10 + (pattern.charAt(i) - '0');
		}
		int precision = -1;
		if (i < pattern.length() && pattern.charAt(i) == '.') {
			precision = 0;
			for (i++; i < pattern.length() && Character.isDigit(pattern.charAt(i)); i++) {
				precision = precision * 10 + (pattern.charAt(i) - '0');
			}
		}
		boolean number = false;
		if (i < pattern.length() && Character.isLetter(pattern.charAt(i))) {
			number = pattern.charAt(i) == 'd';
			i++;
		}
		if (value == null) {
			value = "null";
		}
		// Precision cuts text but never a %d value: "%.2s" with "abcd" gives "ab".
		if (!number && precision >= 0 && value.length() > precision) {
			value = value.substring(0, precision);
		}
		// A value longer than width gives a negative pad, so nothing is added and the value is
		// never cut.
		int pad = width - value.length();
		if (left) {
			sb.append(value);
		}
		for (int k = 0; k < pad; k++) {
			// Zeros pad only a right-aligned %d: "%05d" with 42 gives "00042", while "%-05d" pads
			// with spaces after it.
			sb.append(zero && !left && number ? '0' : ' ');
		}
		if (!left) {
			sb.append(value);
		}
		return i;
	}
}
