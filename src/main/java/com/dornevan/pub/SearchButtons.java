/*
 * Holds the four button configurations of a search dialog (previous page, next page, search and
 * reset) as plain bean properties, each null until its setter is called. It also holds the
 * timestamp of the Castor JDO TimeStampable interface. No method checks, copies or links the
 * values.
 */
package com.dornevan.pub;

/**
 * The buttons of a search dialog.
 */
public class SearchButtons implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private SearchUpButton upButton;

   private SearchDownButton downButton;

   private SearchClickButton clickButton;

   private SearchResetButton resetButton;

   /**
    * Backs jdoGetTimeStamp and jdoSetTimeStamp only; it is 0 until set and plays no part in the
    * buttons themselves.
    */
   private long m_timeStamp;

   public SearchButtons() {
      super();
   }

   //-----------/
   //- Methods -/
   //-----------/

   public SearchUpButton getUpButton() {
      return this.upButton;
   } //-- SearchUpButton getUpButton()

   public void setUpButton(SearchUpButton upButton) {
      this.upButton = upButton;
   } //-- void setUpButton(SearchUpButton)

   public SearchDownButton getDownButton() {
      return this.downButton;
   } //-- SearchDownButton getDownButton()

   public void setDownButton(SearchDownButton downButton) {
      this.downButton = downButton;
   } //-- void setDownButton(SearchDownButton)

   public SearchClickButton getClickButton() {
      return this.clickButton;
   } //-- SearchClickButton getClickButton()

   public void setClickButton(SearchClickButton clickButton) {
      this.clickButton = clickButton;
   } //-- void setClickButton(SearchClickButton)

   public SearchResetButton getResetButton() {
      return this.resetButton;
   } //-- SearchResetButton getResetButton()

   public void setResetButton(SearchResetButton resetButton) {
      this.resetButton = resetButton;
   } //-- void setResetButton(SearchResetButton)

   /**
    * Returns the timestamp last stored with jdoSetTimeStamp, or 0 if none was stored.
    */
   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
