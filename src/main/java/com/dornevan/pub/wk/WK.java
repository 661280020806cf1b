package com.dornevan.pub.wk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.exolab.castor.jdo.TimeStampable;
import org.exolab.castor.util.IteratorEnumeration;

/**
 * Container of WKItem entries with id, owner, name and creation date. It carries a timestamp for
 * Castor JDO, and it keeps each item's back reference to it in step with the list.
 */
public class WK implements Serializable, TimeStampable 
{
  private String id;
  private String owner;
  private String name;
  private Date   created;
  private ArrayList itemList;
  private long m_timeStamp;

  //----------------/
  //- Constructors -/
  //----------------/

  public WK() {
    super();
    // The list is created here, so item methods never meet a null list.
    itemList = new ArrayList();
  }

  //-----------/
  //- Methods -/
  //-----------/

  public void addItem(WKItem vItem)
      throws java.lang.IndexOutOfBoundsException
  {
      // Adds the item, then points it back to this WK. A null item is added to the list and then
      // fails on setWK with a NullPointerException.
      itemList.add(vItem);
      vItem.setWK(this);
  } //-- void addItem(WKItem) 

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
   * Empties the list but leaves the items' WK references as they are.
   */
  public void clearItemList()
  {
      itemList.clear();
      
      return;
  } //-- void clearItemList() 

  /**
   * Method enumerateItem
   */
  public java.util.Enumeration enumerateItem()
  {
      // Wraps a live iterator; changing the list while enumerating fails in the way ArrayList
      // iterators do.
      return new IteratorEnumeration(itemList.iterator());
  } //-- java.util.Enumeration enumerateItem() 

  /**
   * Returns the value of field 'created'.
   * 
   * @return the value of field 'created'.
   */
  public java.util.Date getCreated()
  {
      return this.created;
  } //-- java.util.Date getCreated() 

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
   * Method getItem
   * 
   * @param index
   */
  public WKItem getItem(int index)
      throws java.lang.IndexOutOfBoundsException
  {
      //-- check bounds for index
      if ((index < 0) || (index > itemList.size())) {
          throw new IndexOutOfBoundsException();
      }
      
      return (WKItem) itemList.get(index);
  } //-- WKItem getItem(int) 

  /**
   * Method getItem
   */
  public WKItem[] getItem()
  {
      // Returns a new array in list order; an empty list gives a zero-length array.
      int size = itemList.size();
      WKItem[] mArray = new WKItem[size];
      return (WKItem[]) itemList.toArray(mArray);
  } //-- WKItem[] getItem() 

  /**
   * Method getItemCount
   */
  public int getItemCount()
  {
      return itemList.size();
  } //-- int getItemCount() 

  /**
   * Method getItemList
   */
  public java.util.Collection getItemList()
  {
      // Returns the live list itself, so changes made through it bypass the back-reference setting
      // in addItem.
      return itemList;
  } //-- java.util.Collection getItemList() 

  /**
   * Returns the value of field 'name'.
   * 
   * @return the value of field 'name'.
   */
  public String getName()
  {
      return this.name;
  } //-- String getName() 

  /**
   * Returns the value of field 'owner'.
   * 
   * @return the value of field 'owner'.
   */
  public String getOwner()
  {
      return this.owner;
  } //-- String getOwner() 

  /* method for getting the time stamp
   */
  public long jdoGetTimeStamp() 
  {
    // Castor JDO reads and writes this timestamp to track the object's version.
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
      // A single event is shared by all listeners, which are called in the order they registered.
      java.beans.PropertyChangeEvent event = new java.beans.PropertyChangeEvent(this, name, oldValue, value);
      java.beans.PropertyChangeListener listener;
      for (int i = 0; i < propertyChangeListeners.size(); i++) {
          listener = (java.beans.PropertyChangeListener) propertyChangeListeners.elementAt(i);
          listener.propertyChange(event);
      }
  } //-- void notifyPropertyChangeListeners(java.lang.String, java.lang.Object, java.lang.Object) 
  
  /**
   * Method removeItem
   * 
   * @param vItem
   */
  public boolean removeItem(WKItem vItem)
  {
      // Removes by equals and leaves the removed item's WK reference as it is.
      boolean removed = itemList.remove(vItem);
      return removed;
  } //-- boolean removeItem(WKItem) 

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
   * Sets the value of field 'created'.
   * 
   * @param created the value of field 'created'.
   */
  public void setCreated(java.util.Date created)
  {
      this.created = created;
  } //-- void setCreated(java.util.Date) 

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
   * Method setItem
   * 
   * @param index
   * @param vItem
   */
  public void setItem(WKItem vItem, int index)
      throws java.lang.IndexOutOfBoundsException
  {
      //-- check bounds for index
      if ((index < 0) || (index > itemList.size())) {
          throw new IndexOutOfBoundsException();
      }
      
      itemList.set(index, vItem);
      vItem.setWK(this);
      
  } //-- void setItem(WKItem, int) 

  /**
   * Method setItem
   * 
   * @param vItemArray
   */
  public void setItem(WKItem[] vItemArray)
  {
      //-- copy array
      itemList.clear();
      
      // Clears first, so a null array throws after the old items are gone. Each element gets this
      // WK as its owner.
      for (int i = 0; i < vItemArray.length; i++) {
          itemList.add(vItemArray[i]);
          vItemArray[i].setWK(this);
      }
  } //-- void setItem(WKItem[]) 

  /**
   * Method setItemList
   * 
   * @param vItemList
   */
  public void setItemList(java.util.Collection vItemList)
  {
      // Null empties the list and stops; every other element must be a WKItem or the cast fails
      // partway through.
      itemList.clear();
      if( vItemList == null )return;
      
      java.util.Iterator iter = vItemList.iterator();
      while(iter.hasNext())
      {
          WKItem aux = (WKItem)iter.next();
          itemList.add(aux);
          aux.setWK(this);
      }
  } //-- void setItemList(java.util.Collection) 

  /**
   * Sets the value of field 'name'.
   * 
   * @param name the value of field 'name'.
   */
  public void setName(String name)
  {
      this.name = name;
  } //-- void setName(String) 

  /**
   * Sets the value of field 'owner'.
   * 
   * @param owner the value of field 'owner'.
   */
  public void setOwner(String owner)
  {
      this.owner = owner;
  } //-- void setOwner(String) 

  /**
   * A Vector allows listeners to be added and removed from other threads.
   */
  private Vector propertyChangeListeners = new Vector();
}
