/*
 * A Castor-persisted bean holding an order-by clause string and a use string. It carries the
 * timestamp Castor needs through TimeStampable and keeps a list of property-change listeners. The
 * setters assign directly and fire no events.
 */
package com.dornevan.pub;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.jdo.TimeStampable;

public class OrderByClause implements java.io.Serializable,TimeStampable
{
	private String clause;
	private String use;
    private long m_timeStamp;
	private Vector propertyChangeListeners = new Vector();

public OrderByClause()
{
	super();
}
public void addPropertyChangeListener( PropertyChangeListener listener ) 
{
	propertyChangeListeners.addElement( listener );
}
	public java.lang.String getClause()
	{
	  return clause;
	}
	public java.lang.String getUse()
	{
	  return use;
	}
    /**
     * Castor stores and reads this value through TimeStampable to detect changes made by others
     * when an object is updated in a later transaction.
     */
    public long jdoGetTimeStamp() { return m_timeStamp; }
    public void jdoSetTimeStamp(long p_timeStamp) { m_timeStamp=p_timeStamp; }
	/**
	 * One event object goes to each listener in the order added; a listener added twice is called
	 * twice, and remove drops only its first entry.
	 */
	protected void notifyPropertyChangeListeners( String propName, Object oldValue, Object newValue ) 
	{
		PropertyChangeEvent evt = new PropertyChangeEvent( this, propName, oldValue, newValue );  
		
		for ( int i = 0; i < propertyChangeListeners.size(); i++ )
			( (PropertyChangeListener) propertyChangeListeners.elementAt(i) ).propertyChange( evt );
	}
	public boolean removePropertyChangeListener( PropertyChangeListener listener ) 
	{
		return propertyChangeListeners.removeElement( listener );
	}
	public void setClause(java.lang.String newClause)
	{
	    clause = newClause;
	}
	public void setUse(java.lang.String newUse)
	{
	    use = newUse;
	}

}
