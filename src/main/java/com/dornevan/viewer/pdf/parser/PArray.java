package com.dornevan.viewer.pdf.parser;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * The array is its own iterator, so iterator() resets a shared cursor and nested or concurrent
 * iterations interfere.
 */
public class PArray extends PObject implements PIterator
{
	private ArrayList alist;

	int cursor; // index of next element to return

	public PArray(ArrayList aList)
	{
		cursor = 0;
		alist = aList;
	}

	public PObject get(int index)
	{
		Object obj = alist.get(index);

		// Follows reference chains until a direct object is reached. A reference cycle would loop
		// here forever.
		while (obj instanceof PReference) 
		{
			obj = ((PReference)obj).getObj();
		}

		return (PObject)obj;
	}

	public int size()
	{
		return alist.size();
	}

	/**
	 * Returns list iterator
	 * 
	 * @return the PIterator
	 */
	public PIterator iterator() 
	{
		cursor = 0;
		return this;
	}

	/*
	 * Returns true if the iteration has more elements.
	 */
	public boolean hasNext() 
	{
		return cursor != this.size();
	}

	/*
	 * Returns the next element in the iteration
	 * 
	 * @exception NoSuchElementException iteration has no more elements.
	 */
	public PObject next() 
	{
		try 
		{
			PObject next = this.get(cursor);
			cursor++;
			return next;
		} 
		catch (IndexOutOfBoundsException e) 
		{ 
			// Converts the list's index error into the Iterator-style exception.
			throw new NoSuchElementException(); 
		}
	}

	/*
	 * Returns a string representation of the property
	 */
	public String toString()
	{
		return alist + "";
	}

}
