package com.dornevan.pub;

/**
 * Class SelectMap.
 */
public class SelectMap implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   private java.lang.String value;

   // ----------------/
   // - Field Variables -/
   // ----------------/

   private long m_timeStamp;

   /**
    * Duplicates are kept, so a listener registered twice is called twice for each event.
    */
   private java.util.Vector propertyChangeListeners = new java.util.Vector();


      //----------------/
      //- Constructors -/
   //----------------/

   public SelectMap() {
      super();
   }


   //-----------/
   //- Methods -/
   //-----------/

   /**
    * @param listener
    */
   public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) 
   {
      propertyChangeListeners.addElement(listener);
   } //-- addPropertyChangeListener

   /**
    * Method getName.
    *
    * @return String
    */
   public java.lang.String getName()
   {
      return this.name;
   } //-- java.lang.String getName() 

   /**
    * Method getValue.
    *
    * @return String
    */
   public java.lang.String getValue()
   {
      return this.value;
   } //-- java.lang.String getValue() 

   /**
    * jdoGetTimeStamp method jdo family.
    *
    * @return long
    */
   public long jdoGetTimeStamp() {
      // Castor JDO reads this stamp through TimeStampable; setName and setValue never change it,
      // only jdoSetTimeStamp does.
      return this.m_timeStamp;
   }

   /**
    * jdoSetTimeStamp method jdo family.
    *
    * @param timeStamp 
    */
   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }

   /**
    * Method notifyPropertyChangeListeners
    * 
    * @param fieldName
    * @param oldValue
    * @param newValue
    */
   protected void notifyPropertyChangeListeners(java.lang.String fieldName, Object oldValue, Object newValue) 
   {
      java.beans.PropertyChangeEvent evt = 
         new java.beans.PropertyChangeEvent(this,fieldName,oldValue,newValue);
      for(int i = 0; i<propertyChangeListeners.size(); i++) {
         java.beans.PropertyChangeListener l = (java.beans.PropertyChangeListener)propertyChangeListeners.elementAt(i);
         // Each listener receives the same event object, and an exception thrown by one stops
         // delivery to the rest.
         l.propertyChange(evt);
      }
   } //-- notifyPropertyChangeListeners

   /**
    * Method removePropertyChangeListener
    * 
    * @param listener
    * @return boolean
    */
   public boolean removePropertyChangeListener(java.beans.PropertyChangeListener listener) 
   {
      // Removes only the first matching registration and returns false when there is none.
      return propertyChangeListeners.removeElement(listener);
   } //-- removePropertyChangeListener

   /**
    * Method setName.
    *
    * @param name 
    */
   public void setName(java.lang.String name)
   {
      // Setters assign directly and do not call notifyPropertyChangeListeners, so listeners see no
      // event.
      this.name = name;
   } //-- void setName(java.lang.String) 

   /**
    * Method setValue.
    *
    * @param value 
    */
   public void setValue(java.lang.String value)
   {
      this.value = value;
   } //-- void setValue(java.lang.String) 

}
