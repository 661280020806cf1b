/*
 * Holds how a result table is printed, as a scale text and a colour flag, in a serializable bean
 * with a Castor JDO timestamp. The scale is stored exactly as given, and nothing here parses or
 * checks it.
 */
package com.dornevan.pub;

/**
 * How a result table is printed.
 */
public class TablePrintConfig implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String scale;

   /**
    * A boolean field, so it is false until setWithColor(true) is called.
    */
   private boolean withColor;

   /**
    * Read and written only through the TimeStampable methods, and 0 until the first set.
    */
   private long m_timeStamp;

   public TablePrintConfig() {
      super();
   }

   //-----------/
   //- Methods -/
   //-----------/

   public java.lang.String getScale() {
      return this.scale;
   } //-- java.lang.String getScale()

   public void setScale(java.lang.String scale) {
      this.scale = scale;
   } //-- void setScale(java.lang.String)

   public boolean getWithColor() {
      return this.withColor;
   } //-- boolean getWithColor()

   public void setWithColor(boolean withColor) {
      this.withColor = withColor;
   } //-- void setWithColor(boolean)

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
