package com.dornevan.sql;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Formats the SQL statements of a Table; one subclass per database.
 */
public abstract class DbAdaptor
{
	public abstract String quote(String s);

	public String quoteName(String s)
	{
		return s;
	}

	/**
	 * Written after the type of each primary column.
	 */
	public String primaryMarker()
	{
		return "";
	}

	/**
	 * Ends each statement.
	 */
	public abstract String go();

	public String columnType(int code)
	{
		switch (code)
		{
		case -1:
			return "INTEGER";
		case -2:
			return "FLOAT";
		case -11:
			return "TIMESTAMP";
		case -100:
			return "VARBINARY(255)";
		case -101:
		case -103:
			return "BLOB";
		case -102:
			return "CLOB";
		case -105:
			return "VARCHAR(255)";
		default:
			// Codes below -1000 are CHAR(n) as built by Column.CHAR, e.g. -1010 gives CHAR(10);
			// any other code is written as VARCHAR of that number.
			if (code < -1000)
			{
				return "CHAR(" + (-1000 - code) + ")";
			}
			return "VARCHAR(" + code + ")";
		}
	}

	/**
	 * The key clause inside CREATE TABLE, e.g. ",\n  PRIMARY KEY (a, b)".
	 */
	public String formatKeys(Table table)
	{
		if (!table.hasPrimary())
		{
			return "";
		}
		return ",\n  PRIMARY KEY (" + names(table.getPrimaryKey()) + ")";
	}

	public String formatCreateTable(Table table)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("CREATE TABLE ").append(quoteName(table.getName())).append(" (");
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			Column col = table.getColumn(i);
			buf.append(i > 0 ? ",\n  " : "\n  ").append(quoteName(col.getName())).append(' ').append(columnType(col.getType()));
			// The marker is written only when a subclass supplies one; the default "" writes
			// nothing.
			if (col.isPrimary() && primaryMarker().length() > 0)
			{
				buf.append(' ').append(primaryMarker());
			}
		}
		// The key clause is a table element, so it goes before the closing parenthesis; go() ends
		// the whole statement.
		buf.append(formatKeys(table)).append("\n)").append(go());
		return buf.toString();
	}

	/**
	 * One CREATE INDEX for each key column that is not primary.
	 */
	public String formatCreateIndex(Table table)
	{
		StringBuffer buf = new StringBuffer();
		ColumnGroup keys = table.getOtherKeys();
		// The null check lets a table without other keys give an empty string.
		for (int i = 0; keys != null && i < keys.getColumnCount(); i++)
		{
			String col = keys.getColumn(i).getName();
			// The index is named table, underscore, column, e.g. orders_date for column date of
			// orders.
			buf.append("CREATE INDEX ").append(quoteName(table.getName() + "_" + col)).append(" ON ").append(quoteName(table.getName()));
			buf.append(" (").append(quoteName(col)).append(')').append(go());
		}
		return buf.toString();
	}

	String dropTable(Table table)
	{
		return "DROP TABLE " + quoteName(table.getName()) + go();
	}

	/**
	 * INSERT with a ? for each column, for a PreparedStatement (no terminator).
	 */
	public String formatInsertAsPrepared(Table table)
	{
		StringBuffer marks = new StringBuffer();
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			marks.append(i > 0 ? ", ?" : "?");
		}
		// The marks follow names(table), so parameter 1 binds the first column of the table, 2 the
		// second, and so on.
		return "INSERT INTO " + quoteName(table.getName()) + " (" + names(table) + ") VALUES (" + marks + ")";
	}

	/**
	 * Values in column order.
	 */
	public String formatInsert(Table table, List values)
	{
		return "INSERT INTO " + quoteName(table.getName()) + " (" + names(table) + ") VALUES (" + values(values) + ")" + go();
	}

	public String formatInsert(Table table, List values, List colNames)
	{
		StringBuffer cols = new StringBuffer();
		for (int i = 0; i < colNames.size(); i++)
		{
			cols.append(i > 0 ? ", " : "").append(quoteName(colNames.get(i).toString()));
		}
		return "INSERT INTO " + quoteName(table.getName()) + " (" + cols + ") VALUES (" + values(values) + ")" + go();
	}

	/**
	 * Map of column name to value; the columns of the table named in the map, in table order.
	 */
	public String formatInsert(Table table, Map values)
	{
		List names = new java.util.ArrayList();
		List vals = new java.util.ArrayList();
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			String name = table.getColumn(i).getName();
			// Columns missing from the map are left out; map keys that name no column are ignored.
			if (values.containsKey(name))
			{
				names.add(name);
				vals.add(values.get(name));
			}
		}
		return formatInsert(table, vals, names);
	}

	public String formatTable(Table table)
	{
		return formatCreateTable(table);
	}

	private String names(ColumnGroup group)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < group.getColumnCount(); i++)
		{
			buf.append(i > 0 ? ", " : "").append(quoteName(group.getColumn(i).getName()));
		}
		return buf.toString();
	}

	/**
	 * Strings are quoted, numbers written as they are, null as NULL.
	 */
	private String values(List values)
	{
		StringBuffer buf = new StringBuffer();
		for (Iterator it = values.iterator(); it.hasNext(); )
		{
			Object v = it.next();
			// Numbers are written with toString, so a Double of 1e10 comes out as 1.0E10; every
			// other object is quoted as its toString text.
			buf.append(v == null ? "NULL" : v instanceof Number ? v.toString() : quote(v.toString()));
			if (it.hasNext())
			{
				buf.append(", ");
			}
		}
		return buf.toString();
	}
}
