/*
 * Holds a tree view's name as a serializable bean, with the timestamp that Castor JDO reads and
 * sets through the TimeStampable methods.
 */
package com.dornevan.pub;

/**
 * The configuration of a tree view (pubconfig/treeview/*.xml).
 */
public class TreeViewConfig implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   /**
    * Read and written only by jdoGetTimeStamp and jdoSetTimeStamp, and 0 until the first set.
    */
   private long m_timeStamp;

   public TreeViewConfig() {
      super();
   }

   //-----------/
   //- Methods -/
   //-----------/

   public java.lang.String getName() {
      return this.name;
   } //-- java.lang.String getName()

   public void setName(java.lang.String name) {
      this.name = name;
   } //-- void setName(java.lang.String)

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
