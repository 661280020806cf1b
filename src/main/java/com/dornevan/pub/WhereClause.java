package com.dornevan.pub;

/**
* Class WhereClause.
*/  
public class WhereClause implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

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
    * Notified in the order added.
    */
   private java.util.Vector propertyChangeListeners = new java.util.Vector();


      //----------------/
      //- Constructors -/
   //----------------/

   public WhereClause() {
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
      // A listener added twice is notified twice.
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
      // Stored for Castor through the jdo methods; this class never changes it itself.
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
      // One event goes to every listener; setClause and setUse here do not call this.
      java.beans.PropertyChangeEvent evt = 
         new java.beans.PropertyChangeEvent(this,fieldName,oldValue,newValue);
      // The size is read each turn, so a listener added during notification is notified as well.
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
      // Removes the first registration only; false if the listener was not registered.
      return propertyChangeListeners.removeElement(listener);
   } //-- removePropertyChangeListener

   /**
    * Method setClause.
    *
    * @param clause 
    */
   public void setClause(java.lang.String clause)
   {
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
