/*
 * Dialect adaptor that escapes each apostrophe in a literal with a backslash and ends statements
 * with a semicolon and newline.
 */
package com.dornevan.sql;

public class DB2Adaptor extends DbAdaptor
{
	public String quote(String s)
	{
		StringBuffer buff = new StringBuffer();
		buff.append("'");

		int lastpos = -1;
		int pos = 0;

		// Copies the text between quotes, then the escaped quote: a'b becomes 'a\'b'.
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

	public String go()
	{
		return ";\n";
	}
}
