package com.dornevan.pub.wk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import org.exolab.castor.jdo.TimeStampable;
import org.exolab.castor.util.IteratorEnumeration;

/**
 * One entry of a WK, holding an ordered list of WKItemProperty. It keeps each property's back
 * reference to this item in step with the list.
 */
public class WKItem implements Serializable, TimeStampable 
{
  private String id;
  private ArrayList propertyList;
  /**
   * The back reference to the owner is set by WK.addItem, setItem and setItemList.
   */
  private WK WK;
  private long m_timeStamp;

  //----------------/
  //- Constructors -/
  //----------------/

  public WKItem() {
    super();
    // The list is created here, so property methods never meet a null list.
    propertyList = new ArrayList();
  }

  //-----------/
  //- Methods -/
  //-----------/

  /**
   * Method addProperty
   * 
   * @param vProperty
   */
  public void addProperty(WKItemProperty vProperty)
      throws java.lang.IndexOutOfBoundsException
  {
      // Adds the property, then links it back. A null property is added and then throws on
      // setWKItem.
      propertyList.add(vProperty);
      vProperty.setWKItem(this);
  } //-- void addProperty(WKItemProperty) 

  /**
   * Method addPropertyChangeListener
   * 
   * @param listener
   */
  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) 
  {
      propertyChangeListeners.addElement(listener);
  } //-- void addPropertyChangeListener(java.beans.PropertyChangeListener) 

  /**
   * Method clearPropertyList
   */
  public void clearPropertyList()
  {
      // Empties the list; the removed properties keep their link to this item.
      propertyList.clear();
  } //-- void clearPropertyList() 

  /**
   * Method enumerateProperty
   */
  public java.util.Enumeration enumerateProperty()
  {
      // Wraps a live iterator, so the list must not change while it is enumerated.
      return new IteratorEnumeration(propertyList.iterator());
  } //-- java.util.Enumeration enumerateProperty() 

  /**
   * Returns the value of field 'id'.
   * 
   * @return the value of field 'id'.
   */
  public String getId()
  {
      return this.id;
  } //-- String getId() 

  /**
   * Method getProperty
   * 
   * @param index
   */
  public WKItemProperty getProperty(int index)
      throws java.lang.IndexOutOfBoundsException
  {
      //-- check bounds for index
      if ((index < 0) || (index > propertyList.size())) {
          throw new IndexOutOfBoundsException();
      }
      
      return (WKItemProperty) propertyList.get(index);
  } //-- WKItemProperty getProperty(int) 

  /**
   * Method getProperty
   */
  public WKItemProperty[] getProperty()
  {
      // Returns a new array in list order; an empty list gives a zero-length array.
      int size = propertyList.size();
      WKItemProperty[] mArray = new WKItemProperty[size];
      return (WKItemProperty[]) propertyList.toArray(mArray);
  } //-- WKItemProperty[] getProperty() 

  /**
   * Method getPropertyCount
   */
  public int getPropertyCount()
  {
      return propertyList.size();
  } //-- int getPropertyCount() 

  /**
   * Method getPropertyList
   */
  public java.util.Collection getPropertyList()
  {
      // Returns the live list, so additions made through it skip setWKItem.
      return propertyList;
  } //-- java.util.Collection getPropertyList() 

  /**
   * Returns the owning WK.
   * 
   * @return the owning WK.
   */
  public WK getWK()
  {
      return this.WK;
  } //-- WK getWK() 

  /* method for getting the time stamp
   */
  public long jdoGetTimeStamp() 
  {
    // The timestamp used by Castor JDO to detect changes made at the same time.
    return m_timeStamp;
  } //-- jdoGetTimeStamp 

  /* method for setting the time stamp
   */
  public void jdoSetTimeStamp(long timeStamp) 
  {
    m_timeStamp = timeStamp;
  } //-- jdoSetTimeStamp 

  /**
   * Method notifyPropertyChangeListeners
   * 
   * @param name
   * @param oldValue
   * @param value
   */
  protected void notifyPropertyChangeListeners(java.lang.String name, java.lang.Object oldValue, java.lang.Object value) 
  {
      // All listeners get the same event, in order of registration.
      java.beans.PropertyChangeEvent event = new java.beans.PropertyChangeEvent(this, name, oldValue, value);
      java.beans.PropertyChangeListener listener;
      for (int i = 0; i < propertyChangeListeners.size(); i++) {
          listener = (java.beans.PropertyChangeListener) propertyChangeListeners.elementAt(i);
          listener.propertyChange(event);
      }
  } //-- void notifyPropertyChangeListeners(java.lang.String, java.lang.Object, java.lang.Object) 

  /**
   * Method removeProperty
   * 
   * @param vProperty
   */
  public boolean removeProperty(WKItemProperty vProperty)
  {
      // Removes by equals; the removed property still refers to this item.
      boolean removed = propertyList.remove(vProperty);
      return removed;
  } //-- boolean removeProperty(WKItemProperty) 

  /**
   * Method removePropertyChangeListener
   * 
   * @param listener
   */
  public boolean removePropertyChangeListener(java.beans.PropertyChangeListener listener) 
  {
      return propertyChangeListeners.removeElement(listener);
  } //-- boolean removePropertyChangeListener(java.beans.PropertyChangeListener) 

  /**
   * Sets the value of field 'id'.
   * 
   * @param id the value of field 'id'.
   */
  public void setId(String id)
  {
      this.id = id;
  } //-- void setId(String) 

  /**
   * Method setProperty
   * 
   * @param vProperty
   * @param index
   */
  public void setProperty(WKItemProperty vProperty, int index)
      throws java.lang.IndexOutOfBoundsException
  {
      //-- check bounds for index
      if ((index < 0) || (index > propertyList.size())) {
          throw new IndexOutOfBoundsException();
      }
      
      propertyList.set(index, vProperty);
      vProperty.setWKItem(this);
  } //-- void setProperty(WKItemProperty, int) 

  /**
   * Method setProperty
   * 
   * @param vPropertyArray
   */
  public void setProperty(WKItemProperty[] vPropertyArray)
  {
      //-- copy array
      propertyList.clear();
      
      // The old contents are cleared first, so a null array throws with the list already emptied.
      for (int i = 0; i < vPropertyArray.length; i++) {
          propertyList.add(vPropertyArray[i]);
          vPropertyArray[i].setWKItem(this);
      }
  } //-- void setProperty(WKItemProperty[]) 

  /**
   * Method setPropertyList
   * 
   * @param vPropertyList
   */
  public void setPropertyList(java.util.Collection vPropertyList)
  {
      // Null leaves the list empty; every element must be a WKItemProperty.
      propertyList.clear();
      if( vPropertyList == null )return;
      
      java.util.Iterator iter = vPropertyList.iterator();
      while(iter.hasNext())
      {
          WKItemProperty aux = (WKItemProperty)iter.next();
          propertyList.add(aux);
          aux.setWKItem(this);
      }
  } //-- void setPropertyList(java.util.Collection) 

  /**
   * Sets the owning WK.
   * 
   * @param wk the owning WK.
   */
  public void setWK(WK wk)
  {
      this.WK = wk;
  } //-- void setWK(WK) 

  /**
   * A Vector allows listeners to be added and removed from other threads.
   */
  private Vector propertyChangeListeners = new Vector();
}
