package com.dornevan.sql;

/**
 * Adaptor for MSQL.
 */
public class MsqlAdaptor extends DbAdaptor
{
	public String quote(String s)
	{
		StringBuffer buff = new StringBuffer();
		buff.append("'");

		s = s.replace("\\", "\\\\");
		int lastpos = -1;
		int pos = 0;

		// Quotes are escaped with a backslash, e.g. it's gives 'it\'s'.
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

	// Msql can have special TEXT columns -- use them.
	public String columnType(int size)
	{
		// The size above 5000 becomes the TEXT length, e.g. 6000 gives TEXT(1000).
		if (size > 5000)
		{
			return "TEXT(" + (size - 5000) + ")";
		}
		else
		{
			return super.columnType(size);
		}
	}

	// No key definitions are generated for Msql.
	public String formatKeys(Table table)
	{
		return "";
	}

	public String go()
	{
		// Statements end with \g on its own line.
		return "\n\\g\n";
	}
}
