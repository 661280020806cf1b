/*
 * Serializable bean that holds an ordered list of SearchFieldState entries with a Castor JDO
 * timestamp. The single-entry accessors, the array setter and the collection setter all read or
 * replace one ArrayList, and getFieldStateList hands out that live list. Property change listeners
 * can be registered; the protected notify method sends one shared event to each in order, but no
 * method here calls it.
 */
package com.dornevan.pub;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.exolab.castor.jdo.TimeStampable;

public class SearchState implements java.io.Serializable, TimeStampable {
	

	/**
	 * Meant to hold SearchFieldState entries: setFieldStateList casts each element, so any other
	 * type throws ClassCastException.
	 */
	private java.util.ArrayList fieldStateList;

	/**
	 * Field _timeStamp
	 */
	private long _timeStamp;

	
	private Vector propertyChangeListeners;

	public SearchState() {
		super();
		fieldStateList = new ArrayList();
		propertyChangeListeners = new Vector();
	} //-- com.dornevan.pub.SearchState()

	

	public void addFieldState(SearchFieldState vFieldState) throws java.lang.IndexOutOfBoundsException
	{
		// Appends at the end; the same entry or null can be added more than once.
		this.fieldStateList.add(vFieldState);
	} //-- void addFieldState(SearchFieldState) 

	          

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.addElement(listener);
    }
    

	

	public void clearFieldStateList()
	{
		this.fieldStateList.clear();
	} //-- void clearFieldStateList() 

	

	public java.util.Enumeration enumerateFieldState()
	{
		// Wraps a live, fail-fast iterator, so adding or removing entries during enumeration fails
		// on the next step.
		return new org.exolab.castor.util.IteratorEnumeration(this.fieldStateList.iterator());
	} //-- java.util.Enumeration enumerateFieldState() 

	

	public SearchFieldState getFieldState(int index) throws java.lang.IndexOutOfBoundsException
	{
		// Negative indexes are rejected here. An index at or past the size is rejected by
		// fieldStateList.get with its own IndexOutOfBoundsException.
		if (index >= 0 && index <= fieldStateList.size()) {
			return (SearchFieldState)fieldStateList.get(index);
		}
		else {
			throw new java.lang.IndexOutOfBoundsException();
		}
	} //-- SearchFieldState getFieldState(int) 

	

	public SearchFieldState[] getFieldState()
	{
		SearchFieldState[] resultArray = new SearchFieldState[fieldStateList.size()];
		// The array is sized to the list, so toArray fills and returns it typed as
		// SearchFieldState[].
		return (SearchFieldState[]) fieldStateList.toArray(resultArray);
	} //-- SearchFieldState[] getFieldState() 

	

	public int getFieldStateCount()
	{
		return this.fieldStateList.size();
	} //-- int getFieldStateCount() 

	

	public java.util.Collection getFieldStateList()
	{
		// Returns the backing list itself, not a copy.
		return fieldStateList;
	} //-- java.util.Collection getFieldStateList() 

	
	public long jdoGetTimeStamp()
	{
		return this._timeStamp;
	} //-- long jdoGetTimeStamp() 

	//-----------/
    protected void notifyPropertyChangeListeners(String propName, Object oldValue, Object newValue) {
        PropertyChangeEvent evt = new PropertyChangeEvent(this, propName, oldValue, newValue);
        
        // Listeners are called in the order added; an exception in one skips the rest.
        for (int i = 0; i < propertyChangeListeners.size(); i++) {
            PropertyChangeListener pcl = (PropertyChangeListener) propertyChangeListeners.elementAt(i);
            
            pcl.propertyChange(evt);
        } 
    }
	

	

	public boolean removeFieldState(SearchFieldState vFieldState)
	{
		// SearchFieldState does not override equals, so only the same object is matched, and only
		// its first occurrence is removed.
		boolean removed = fieldStateList.remove(vFieldState);
		return removed;
	} //-- boolean removeFieldState(SearchFieldState) 

	

	public boolean removePropertyChangeListener(PropertyChangeListener a_listener) {
       return propertyChangeListeners.removeElement(a_listener);
    }    
    

	

	public void setFieldState(SearchFieldState vFieldState, int index) throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > fieldStateList.size()) {
			// An index equal to the size passes the check above, but ArrayList.set then throws for
			// it.
			throw new java.lang.IndexOutOfBoundsException();
		}
		
		this.fieldStateList.set( index, vFieldState);
	} //-- void setFieldState(SearchFieldState, int) 

	

	public void setFieldState(SearchFieldState[] fieldStateArray)
	{
		//-- copy array
		fieldStateList.clear();
		
		// The list was cleared first, so a null array throws NullPointerException after the old
		// entries are already gone.
		for (int i = 0; i < fieldStateArray.length; i++) {
			this.fieldStateList.add(fieldStateArray[i]);
		}
	} //-- void setFieldState(SearchFieldState[]) 

	

	public void setFieldStateList(java.util.Collection vFieldStateList)
	{
		// Clearing comes before the null check, so passing null empties the list.
		this.fieldStateList.clear();
		
		if ( vFieldStateList == null) {
			return;
		}
		
		Iterator it = vFieldStateList.iterator();
		while ( it.hasNext())
		{
			Object o = it.next();
			this.fieldStateList.add( (SearchFieldState) o);
		}
	} //-- void setFieldStateList(java.util.Collection) 

	

	public void jdoSetTimeStamp(long timeStamp)
	{
		// Stored as given; nothing in this class changes it.
		this._timeStamp = timeStamp;
	} //-- void jdoSetTimeStamp(long) 

	
}
