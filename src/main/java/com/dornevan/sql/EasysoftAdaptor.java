/*
 * Dialect adaptor that backslash-escapes string literals, wraps identifiers in backticks with
 * backslash-escaped inner backticks, and ends statements with a semicolon and newline.
 */
package com.dornevan.sql;

public class EasysoftAdaptor extends DbAdaptor
{
	public String quote(String s)
	{
		StringBuffer buff = new StringBuffer();
		buff.append("'");

		int lastpos = -1;
		int pos = 0;

		// Backslashes are doubled before quotes are escaped so the backslashes added for quotes
		// are not doubled again: a\' becomes 'a\\\''.
		s = s.replace("\\", "\\\\");

		while ((pos = s.indexOf("\'", pos)) != -1)
		{
			buff.append(s.substring(lastpos + 1, pos));
			buff.append("\\\'");

			lastpos = pos;

			pos++;
		}

		if (s.length() > lastpos + 1)
		{
			buff.append(s.substring(lastpos + 1));
		}

		buff.append("'");

		return buff.toString();
	}
	
	public String quoteName(String s)
	{
		StringBuffer buff = new StringBuffer();
		buff.append("`");

		int lastpos = -1;
		int pos = 0;

		// A backtick inside a name gets a backslash: a`b yields `a\`b`.
		while ((pos = s.indexOf("`", pos)) != -1)
		{
			buff.append(s.substring(lastpos + 1, pos));
			buff.append("\\`");

			lastpos = pos;

			pos++;
		}

		// Adds the text after the last backtick; skipped when the name ends in one or is empty, so
		// an empty name gives ``.
		if (s.length() > lastpos + 1)
		{
			buff.append(s.substring(lastpos + 1));
		}

		buff.append("`");

		return buff.toString();
	}	

	public String go()
	{
		return ";\n";
	}
}
