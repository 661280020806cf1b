/*
 * Serializable bean for one search mapping: a name, a value and an optional ignoreCase flag, plus
 * a Castor JDO timestamp. Because ignoreCase is a primitive, a separate has-flag records whether
 * it was set. SearchMapDescriptor writes nothing when that flag is false and calls
 * deleteIgnoreCase when it reads a null.
 */
package com.dornevan.pub;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import org.exolab.castor.jdo.TimeStampable;

public class SearchMap implements java.io.Serializable, TimeStampable {


	private java.lang.String name;

	private java.lang.String value;

	/**
	 * Meaningful only while _hasignoreCase is true; it starts out false.
	 */
	private boolean ignoreCase;

	/**
	 * keeps track of state for field: ignoreCase
	 */
	private boolean _hasignoreCase;

	/**
	 * Field _timeStamp
	 */
	private long _timeStamp;

	
	private Vector propertyChangeListeners;

	public SearchMap() {
		super();
		propertyChangeListeners = new Vector();
	}
	
	        

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.addElement(listener);
    }
	
			

	

	public void deleteIgnoreCase()
	{
		// Clears only the has-flag. ignoreCase keeps its last value, so getIgnoreCase can still
		// return true.
		this._hasignoreCase= false;
	}

	

	public boolean getIgnoreCase()
	{
		return this.ignoreCase;
	}

	

	public java.lang.String getName()
	{
		return this.name;
	}

	

	public java.lang.String getValue()
	{
		return this.value;
	}

	

	public boolean hasIgnoreCase()
    {
        return this._hasignoreCase;
    }

	

	public long jdoGetTimeStamp()
	{
		return this._timeStamp;
	}

	
    /**
     * Protected and not called in this class; one event object is shared by all listeners, which
     * run in order.
     */
    protected void notifyPropertyChangeListeners(String propName, Object oldValue, Object newValue) {
        PropertyChangeEvent evt = new PropertyChangeEvent(this, propName, oldValue, newValue);
        
        for (int i = 0; i < propertyChangeListeners.size(); i++) {
            PropertyChangeListener pcl = (PropertyChangeListener) propertyChangeListeners.elementAt(i);
            
            pcl.propertyChange(evt);
        }
    }

		

	public boolean removePropertyChangeListener(PropertyChangeListener a_listener) {
       return propertyChangeListeners.removeElement(a_listener);
    }    

	

	public void setIgnoreCase(boolean ignoreCase)
	{
		this.ignoreCase = ignoreCase;
		// Setting false also marks the flag as present, just as setting true does.
		this._hasignoreCase = true;
	}

	

	public void setName(java.lang.String name)
	{
		this.name = name;
	}

	

	public void setValue(java.lang.String value)
	{
		this.value = value;
	}

	

	public void jdoSetTimeStamp(long timeStamp)
	{
		this._timeStamp = timeStamp;
	}

	
}
