package com.dornevan.sql;

/**
 * Generate SQL for Postgresql.
 */
public class PostgresAdaptor extends OracleAdaptor
{
	/**
	 * Quoting is inherited from the Oracle form, with doubled quotes.
	 */
	public String columnType(int size)
	{
		// Use TEXT for large columns
		if (size > 5000)
		{
			return "TEXT";
		}
		else
		{
			return super.columnType(size);
		}
	}
}
