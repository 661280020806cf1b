/*
 * Map from column name to ColumnDescription; names are lower-cased both when stored and when
 * fetched, so Name and NAME hit the same entry.
 */
package com.dornevan.sql;

import java.util.HashMap;

public class ColumnDescriptionMap extends HashMap
{

	public ColumnDescriptionMap()
	{
	}

	public void addDescription(String columnName, ColumnDescription columnDescription)
	{
		put(columnName.toLowerCase(), columnDescription);
	}

	public ColumnDescription getDescription(String columnName)
	{
		// Unknown names return null; a null name throws.
		return (ColumnDescription) get(columnName.toLowerCase());
	}
}
