/*
 * Converts a column value to text by its java.sql.Types code; null becomes an empty string,
 * character types are trimmed and all other types use toString.
 */
package com.dornevan.sql;

import java.sql.Types;

public class DefaultColumnConverter implements ColumnConverter
{
	/**
	 * Zero until setSqltype is called; zero matches no listed case, so such values fall to
	 * toString.
	 */
	private short sqltype;

	public String toString(Object o)
	{
		if(o == null)
		{
			return "";
		}
		
		switch (sqltype)
		{
		case Types.TINYINT:
		case Types.BIGINT:
		case Types.INTEGER:
		case Types.SMALLINT:
			return o.toString();

		case Types.LONGVARCHAR:
		case Types.CHAR:
		case Types.VARCHAR:
			// Expects a String for character types; any other object here throws
			// ClassCastException.
			return ((String) o).trim();

		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
			return o.toString();

		default:
			return o.toString();
		}

	}

	public void setSqltype(short s)
	{
		sqltype = s;
	}
}
