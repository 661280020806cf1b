package com.dornevan.pub;

/**
 * The previous page button of a search dialog: its icon and colour.
 */
public class SearchUpButton implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String icon;

   /**
    * Icon and colour are stored as given, unchecked; both are null until set.
    */
   private java.lang.String color;

   /**
    * For Castor JDO through TimeStampable; 0 until jdoSetTimeStamp is called.
    */
   private long m_timeStamp;

   public SearchUpButton() {
      super();
   }

   //-----------/
   //- Methods -/
   //-----------/

   public java.lang.String getIcon() {
      return this.icon;
   } //-- java.lang.String getIcon()

   public void setIcon(java.lang.String icon) {
      this.icon = icon;
   } //-- void setIcon(java.lang.String)

   public java.lang.String getColor() {
      return this.color;
   } //-- java.lang.String getColor()

   public void setColor(java.lang.String color) {
      this.color = color;
   } //-- void setColor(java.lang.String)

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
