/*
 * Dialect adaptor that backslash-escapes string literals, drops tables only when they exist, and
 * ends statements with a bare semicolon and no newline.
 */
package com.dornevan.sql;

public class MysqlAdaptor extends DbAdaptor
{
	public String quote(String s)
	{
		StringBuffer buff = new StringBuffer();
		buff.append("'");

		int lastpos = -1;
		int pos = 0;

		// Doubling backslashes before escaping quotes keeps the added escapes intact: a\' becomes
		// 'a\\\''.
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

	/**
	 * Drops the table only if it exists.
	 */
	String dropTable(Table table)
	{
		StringBuffer buf = new StringBuffer();
		// The table name is written as returned, without quoting.
		buf.append("drop table if exists ").append(table.getName());
		buf.append(go());
		return buf.toString();
	}

	public String go()
	{

		return ";";
	}
}
