/*
 * Holds one search dialog's settings as bean properties: its name, page size, enabled flag, common
 * colour and layout, the ordered SDComponent list, the buttons, the search method, the
 * SqlStatement, the message-if-empty flag and the output. The component list is the only
 * collection; its add, get, remove and set methods keep the order given, and the array getter
 * returns a new array. The other values are stored exactly as passed, so pageSize and enabled stay
 * unparsed strings here, and anything not set stays null or false.
 */
package com.dornevan.pub;

/**
 * The configuration of a search dialog (pubconfig/searchdialog/*.xml).
 */
public class SearchDialogConfig implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   private java.lang.String pageSize;

   private java.lang.String enabled;

   private java.lang.String fgcolorCommon;

   private java.lang.String layoutCommon;

   /**
    * Starts empty rather than null, so getSDComponentCount is 0 and the array getter returns an
    * empty array before anything is added.
    */
   private java.util.ArrayList SDComponentList = new java.util.ArrayList();

   private SearchButtons searchButtons;

   private java.lang.String searchMethod;

   private SqlStatement sqlStatement;

   /**
    * A primitive, so it reads false until set.
    */
   private boolean messageIfEmpty;

   private java.lang.String output;

   private long m_timeStamp;

   public SearchDialogConfig() {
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

   public java.lang.String getPageSize() {
      return this.pageSize;
   } //-- java.lang.String getPageSize()

   public void setPageSize(java.lang.String pageSize) {
      this.pageSize = pageSize;
   } //-- void setPageSize(java.lang.String)

   public java.lang.String getEnabled() {
      return this.enabled;
   } //-- java.lang.String getEnabled()

   public void setEnabled(java.lang.String enabled) {
      this.enabled = enabled;
   } //-- void setEnabled(java.lang.String)

   public java.lang.String getFgcolorCommon() {
      return this.fgcolorCommon;
   } //-- java.lang.String getFgcolorCommon()

   public void setFgcolorCommon(java.lang.String fgcolorCommon) {
      this.fgcolorCommon = fgcolorCommon;
   } //-- void setFgcolorCommon(java.lang.String)

   public java.lang.String getLayoutCommon() {
      return this.layoutCommon;
   } //-- java.lang.String getLayoutCommon()

   public void setLayoutCommon(java.lang.String layoutCommon) {
      this.layoutCommon = layoutCommon;
   } //-- void setLayoutCommon(java.lang.String)

   public void addSDComponent(SDComponent vSDComponent) {
      SDComponentList.add(vSDComponent);
   } //-- void addSDComponent(SDComponent)

   /**
    * Plain list access: an index outside 0 to count minus 1 throws IndexOutOfBoundsException.
    */
   public SDComponent getSDComponent(int index) {
      return (SDComponent) SDComponentList.get(index);
   } //-- SDComponent getSDComponent(int)

   /**
    * A new array on each call; replacing its slots leaves the list alone, though the elements are
    * the same objects.
    */
   public SDComponent[] getSDComponent() {
      return (SDComponent[]) SDComponentList.toArray(new SDComponent[SDComponentList.size()]);
   } //-- SDComponent[] getSDComponent()

   public int getSDComponentCount() {
      return SDComponentList.size();
   } //-- int getSDComponentCount()

   /**
    * Removes the first entry equal to the argument and returns false when none matches.
    */
   public boolean removeSDComponent(SDComponent vSDComponent) {
      return SDComponentList.remove(vSDComponent);
   } //-- boolean removeSDComponent(SDComponent)

   /**
    * Replaces the whole list with the array's entries in array order; an empty array leaves the
    * dialog with no components.
    */
   public void setSDComponent(SDComponent[] SDComponentArray) {
      SDComponentList.clear();
      for (int i = 0; i < SDComponentArray.length; i++) {
         SDComponentList.add(SDComponentArray[i]);
      }
   } //-- void setSDComponent(SDComponent[])

   public SearchButtons getSearchButtons() {
      return this.searchButtons;
   } //-- SearchButtons getSearchButtons()

   public void setSearchButtons(SearchButtons searchButtons) {
      this.searchButtons = searchButtons;
   } //-- void setSearchButtons(SearchButtons)

   public java.lang.String getSearchMethod() {
      return this.searchMethod;
   } //-- java.lang.String getSearchMethod()

   public void setSearchMethod(java.lang.String searchMethod) {
      this.searchMethod = searchMethod;
   } //-- void setSearchMethod(java.lang.String)

   public SqlStatement getSqlStatement() {
      return this.sqlStatement;
   } //-- SqlStatement getSqlStatement()

   public void setSqlStatement(SqlStatement sqlStatement) {
      this.sqlStatement = sqlStatement;
   } //-- void setSqlStatement(SqlStatement)

   public boolean getMessageIfEmpty() {
      return this.messageIfEmpty;
   } //-- boolean getMessageIfEmpty()

   public void setMessageIfEmpty(boolean messageIfEmpty) {
      this.messageIfEmpty = messageIfEmpty;
   } //-- void setMessageIfEmpty(boolean)

   public java.lang.String getOutput() {
      return this.output;
   } //-- java.lang.String getOutput()

   public void setOutput(java.lang.String output) {
      this.output = output;
   } //-- void setOutput(java.lang.String)

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
