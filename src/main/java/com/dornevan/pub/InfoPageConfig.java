/*
 * Holds only the name of the info page configuration, as a serializable bean that Castor JDO
 * persists. Its timestamp is stored and returned unchanged through the TimeStampable methods.
 */
package com.dornevan.pub;

/**
 * The configuration of the info page (pubconfig/infopages/&lt;selection&gt;/infopage.xml).
 */
public class InfoPageConfig implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   /**
    * Stays 0 until jdoSetTimeStamp is called.
    */
   private long m_timeStamp;

   public InfoPageConfig() {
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
