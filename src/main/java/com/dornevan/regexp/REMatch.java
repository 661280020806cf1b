package com.dornevan.regexp;

import java.util.regex.Matcher;

/**
 * One match of an RE: the matched text, its groups and its position in the input.
 */
public class REMatch {
	private String[] m_groups;
	private int m_start;
	private int m_end;

	REMatch(Matcher m) {
		// The groups are copied now because the Matcher changes on its next find. Slot 0 is the
		// whole match and slot i is group i.
		m_groups = new String[m.groupCount() + 1];
		for (int i = 0; i < m_groups.length; i++) {
			m_groups[i] = m.group(i);
		}
		m_start = m.start();
		m_end = m.end();
	}

	/** The matched text. */
	public String toString() {
		return m_groups[0];
	}

	/** The text of group sub; null if the group did not take part in the match. */
	public String toString(int sub) {
		// sub runs from 0 to the pattern's group count. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return m_groups[sub];
	}

	/** Index of the first matched char in the input. */
	public int getStartIndex() {
		return m_start;
	}

	/** Index after the last matched char in the input. */
	public int getEndIndex() {
		return m_end;
	}
}
