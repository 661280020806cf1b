/*
 * Statement text for one SQL dialect: string literals are quoted by doubling each apostrophe,
 * primary columns are marked NOT NULL, and statements end with a semicolon and newline.
 */
package com.dornevan.sql;

public class CloudscapeAdaptor extends DbAdaptor
{

	public String quote(String s)
	{
		int pos = s.indexOf("'");
		while (pos >= 0)
		{
			String first = s.substring(0, pos);
			String last = s.substring(pos);
			s = first + "'" + last;

			// Resumes two characters on so the doubled pair is skipped: for it's, pos 2 yields
			// it''s and the next search starts at 4, finding nothing.
			pos = s.indexOf("'", pos + 2);
		}

		return "'" + s + "'";
	}

	public String primaryMarker()
	{
		return "NOT NULL";
	}

	public String go()
	{
		return ";\n";
	}
}
