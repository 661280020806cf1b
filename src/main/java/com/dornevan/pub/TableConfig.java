/*
 * Holds a result table's name and its print settings as a plain serializable bean. It also keeps
 * the timestamp that Castor JDO reads and sets through the TimeStampable methods. The setter
 * stores the TablePrintConfig it is given as is, so every holder of that object sees changes made
 * to it.
 */
package com.dornevan.pub;

/**
 * The configuration of a result table (pubconfig/tableconfig/*.xml).
 */
public class TableConfig implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   /**
    * Null until setPrintConfig is called, because nothing here creates a default, so readers must
    * check before using the print settings.
    */
   private TablePrintConfig printConfig;

   /**
    * Read and written only through jdoGetTimeStamp and jdoSetTimeStamp, and 0 until the first set.
    */
   private long m_timeStamp;

   public TableConfig() {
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

   public TablePrintConfig getPrintConfig() {
      return this.printConfig;
   } //-- TablePrintConfig getPrintConfig()

   public void setPrintConfig(TablePrintConfig printConfig) {
      this.printConfig = printConfig;
   } //-- void setPrintConfig(TablePrintConfig)

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
