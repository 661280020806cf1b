/*
 * Contract for turning a column value into text once its SQL type code has been set.
 */
package com.dornevan.sql;

public interface ColumnConverter
{

	String toString(Object o);

	void setSqltype(short s);
}
