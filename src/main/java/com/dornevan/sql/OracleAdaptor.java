/*
 * Dialect adaptor that quotes string literals by doubling apostrophes and ends each statement with
 * only a newline.
 */
package com.dornevan.sql;

/**
 * Generate SQL for Oracle.
 */
public class OracleAdaptor extends DbAdaptor
{

	public String quote(String s)
	{
		StringBuffer buff = new StringBuffer();
		buff.append("'");

		int lastpos = -1;
		int pos = 0;

		// Searching from one past the last quote lets adjacent quotes each be handled.
		while ((pos = s.indexOf("\'", pos)) != -1)
		{
			buff.append(s.substring(lastpos + 1, pos));

			// Escape a quote by doubling it.
			buff.append("''");

			lastpos = pos;

			pos++;
		}

		// Appends the text after the last quote: for o'k the loop writes o'' and this adds k,
		// giving 'o''k'.
		if (s.length() > lastpos + 1)
		{
			buff.append(s.substring(lastpos + 1));
		}

		buff.append("'");

		return buff.toString();
	}

	public String go()
	{
		return "\n";
	}
}
