package com.dornevan.viewer.pdf.parser;

/**
 * Immutable wrapper for a boolean value.
 */
public class PBoolean extends PObject
{

	private boolean value;

	public PBoolean(boolean val)
	{
		value = val;
	}

	/*
	  * Returns a boolean.
	  */
	public boolean getBoolean() 
	{
		return value;
	}

	/*
	  * Returns a string representation of the property
	  */
	public String toString()
	{
		return value+"";
	}

}
