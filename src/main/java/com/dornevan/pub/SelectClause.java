package com.dornevan.pub;

/**
* Class SelectClause.
*/  
public class SelectClause implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String clause;

   private java.lang.String use;

   // ----------------/
   // - Field Variables -/
   // ----------------/

   private long m_timeStamp;

   /**
    * Listeners are notified in registration order; adding the same listener twice makes it hear
    * each event twice.
    */
   private java.util.Vector propertyChangeListeners = new java.util.Vector();


      //----------------/
      //- Constructors -/
   //----------------/

   public SelectClause() {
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
    * Method getClause.
    *
    * @return the value of field 'clause'.
    */
   public java.lang.String getClause()
   {
      return this.clause;
   } //-- java.lang.String getClause() 

   /**
    * Method getUse.
    *
    * @return the value of field 'use'.
    */
   public java.lang.String getUse()
   {
      return this.use;
   } //-- java.lang.String getUse() 

   /**
    * @return long
    */
   public long jdoGetTimeStamp() {
      // Only jdoSetTimeStamp changes this value; the property setters leave it alone.
      return this.m_timeStamp;
   }

   /**
    * @param timeStamp 
    */
   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }

   /**
    * @param fieldName
    * @param oldValue
    * @param newValue
    */
   protected void notifyPropertyChangeListeners(java.lang.String fieldName, Object oldValue, Object newValue) 
   {
      java.beans.PropertyChangeEvent evt = 
         new java.beans.PropertyChangeEvent(this,fieldName,oldValue,newValue);
      // The size is read again on every pass, so listeners added during notification are also
      // called.
      for(int i = 0; i<propertyChangeListeners.size(); i++) {
         java.beans.PropertyChangeListener l = (java.beans.PropertyChangeListener)propertyChangeListeners.elementAt(i);
         l.propertyChange(evt);
      }
   } //-- notifyPropertyChangeListeners

   /**
    * @param listener
    */
   public boolean removePropertyChangeListener(java.beans.PropertyChangeListener listener) 
   {
      // Returns false when the listener was never registered; for a duplicate, only the first
      // registration is dropped.
      return propertyChangeListeners.removeElement(listener);
   } //-- removePropertyChangeListener

   /**
    * Method setClause.
    *
    * @param clause 
    */
   public void setClause(java.lang.String clause)
   {
      // No property change event is sent here, so registered listeners hear nothing of this
      // change.
      this.clause = clause;
   } //-- void setClause(java.lang.String) 

   /**
    * Method setUse.
    *
    * @param use 
    */
   public void setUse(java.lang.String use)
   {
      this.use = use;
   } //-- void setUse(java.lang.String) 

}
