/*
 * Serializable bean that holds a named search field, its ordered list of string values and a
 * Castor JDO timestamp. The single-value accessors, the array setter and the collection setter all
 * read or replace one ArrayList, and getValueList returns that live list. Listeners can be
 * registered; the protected notify method sends one event to each in registration order, but
 * nothing in this class calls it.
 */
package com.dornevan.pub;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.exolab.castor.jdo.TimeStampable;

public class SearchFieldState implements java.io.Serializable, TimeStampable {


	private java.lang.String name;

	/**
	 * Meant to hold Strings: setValueList casts each element it copies, so a non-String element
	 * throws ClassCastException.
	 */
	private java.util.ArrayList valueList;

	/**
	 * Field _timeStamp
	 */
	private long _timeStamp;

	//----------------/

	private Vector propertyChangeListeners;

	

	public SearchFieldState() {
		super();
		// Both collections start empty, never null, so the methods below use them without checks.
		valueList = new ArrayList();
		propertyChangeListeners = new Vector();
	}
	
	//-----------/
       

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.addElement(listener);
    }

	
	

	

	public void addValue(java.lang.String vValue) throws java.lang.IndexOutOfBoundsException
	{
		// Appends at the end. Duplicates and null are kept, as ArrayList allows.
		this.valueList.add(vValue);
	}

	

	public void clearValueList()
	{
		this.valueList.clear();
	}

	

	public java.util.Enumeration enumerateValue()
	{
		// Wraps a live, fail-fast iterator, so changing the list while enumerating fails on the
		// next step.
		return new org.exolab.castor.util.IteratorEnumeration(this.valueList.iterator());
	}

	

	public java.lang.String getName()
	{
		return this.name;
	}

	

	public java.lang.String getValue(int index) throws java.lang.IndexOutOfBoundsException
	{
		// Negative indexes are rejected here. An index at or past the size is rejected by
		// valueList.get with its own IndexOutOfBoundsException.
		if (index >= 0 && index <= valueList.size()) {
			return (java.lang.String)valueList.get(index);
		}
		else {
			throw new java.lang.IndexOutOfBoundsException();
		}
	}

	

	public java.lang.String[] getValue()
	{
		java.lang.String[] resultArray = new java.lang.String[valueList.size()];
		// The array is sized to the list, so toArray fills and returns that same array, typed
		// String[].
		return (java.lang.String[]) valueList.toArray(resultArray);
	}

	

	public int getValueCount()
	{
		return this.valueList.size();
	}

	

	public java.util.Collection getValueList()
	{
		// Returns the backing list itself, so changes a caller makes appear in this object.
		return valueList;
	}
	
	public long jdoGetTimeStamp()
	{
		return this._timeStamp;
	}

    //-----------/
    
    protected void notifyPropertyChangeListeners(String propName, Object oldValue, Object newValue) {
        PropertyChangeEvent evt = new PropertyChangeEvent(this, propName, oldValue, newValue);

        // Listeners run in the order they were added, and one that throws stops those after it.
        for (int i = 0; i < propertyChangeListeners.size(); i++) {
            PropertyChangeListener pcl = (PropertyChangeListener) propertyChangeListeners.elementAt(i);

            pcl.propertyChange(evt);
        }
    }

    //-----------/    
    
	

	public boolean removePropertyChangeListener(PropertyChangeListener a_listener) {
       return propertyChangeListeners.removeElement(a_listener);
    }

	

	public boolean removeValue(java.lang.String vValue)
	{
		// Removes only the first value that is equal by equals, and reports whether one was found.
		boolean removed = valueList.remove(vValue);
		return removed;
	}	

	

	public void setName(java.lang.String name)
	{
		this.name = name;
	}

	

	public void setValue(java.lang.String vValue, int index) throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > valueList.size()) {
			// An index equal to the size passes the check above, but ArrayList.set then throws for
			// it.
			throw new java.lang.IndexOutOfBoundsException();
		}
		
		this.valueList.set( index, vValue);
	}

	

	public void setValue(java.lang.String[] valueArray)
	{
		//-- copy array
		valueList.clear();
		
		// The list was cleared first, so a null array throws NullPointerException after the old
		// values are already gone.
		for (int i = 0; i < valueArray.length; i++) {
			this.valueList.add(valueArray[i]);
		}
	}

	

	public void setValueList(java.util.Collection vValueList)
	{
		// Clearing comes before the null check, so a null collection leaves the list empty rather
		// than unchanged.
		this.valueList.clear();
		
		if ( vValueList == null) {
			return;
		}
		
		Iterator it = vValueList.iterator();
		while ( it.hasNext())
		{
			Object o = it.next();
			this.valueList.add( (java.lang.String) o);
		}
	}

	

	public void jdoSetTimeStamp(long timeStamp)
	{
		this._timeStamp = timeStamp;
	}

	
}
