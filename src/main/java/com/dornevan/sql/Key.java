/*
 * Named column group for a key; construction throws unless every column is a key column, and the
 * key counts as primary only when all its columns are primary.
 */
package com.dornevan.sql;

import java.util.ArrayList;

public class Key extends ColumnGroup
{
	final boolean primary;

	public Key(String name, ArrayList columns) throws Exception
	{
		super(name, columns);

		// Local flag lets the loop clear it before the final field is assigned once.
		boolean primary = true;

		for (int i = 0; i < columns.size(); ++i)
		{
			Column column = (Column) columns.get(i);
			if (!column.isKey())
			{
				throw new Exception();
			}
			
			if (!column.isPrimary())
			{
			    primary = false;
			}
		}

		this.primary = primary;
	}

	public boolean isPrimary()
	{
		return primary;
	}
}
