/*
 * Holds one name/value pair of a CD-ROM configuration as a serializable bean that Castor JDO can
 * persist. The timestamp exists only to satisfy TimeStampable.
 */
package com.dornevan.pub;

/**
 * A name/value property of a CD-ROM configuration.
 */
public class CdProperty implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   private java.lang.String value;

   /**
    * Written only by jdoSetTimeStamp and read back by jdoGetTimeStamp; nothing here changes it, so
    * it stays 0 until set.
    */
   private long m_timeStamp;

   public CdProperty() {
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

   public java.lang.String getValue() {
      return this.value;
   } //-- java.lang.String getValue()

   public void setValue(java.lang.String value) {
      this.value = value;
   } //-- void setValue(java.lang.String)

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
