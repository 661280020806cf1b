package com.dornevan.sql;

import java.util.List;

/**
 * A named list of columns: a table or a key.
 */
public class ColumnGroup
{
	private String name;
	private List columns;

	public ColumnGroup(String name, List columns)
	{
		this.name = name;
		// The list is kept, not copied, so later changes to it show in the group.
		this.columns = columns;
	}

	public String getName()
	{
		return name;
	}

	public int getColumnCount()
	{
		return columns.size();
	}

	public Column getColumn(int i)
	{
		// i must lie in 0 to getColumnCount() - 1.
		return (Column) columns.get(i);
	}

	public String toString()
	{
		return name + columns;
	}
}
