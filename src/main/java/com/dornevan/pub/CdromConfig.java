/*
 * Holds a configuration's name and user plus two ordered lists, one of CdSelection and one of
 * CdProperty. Each list is reached through add, indexed get, array get, count, remove and a
 * replacing set. Both are raw ArrayLists cast on read, so every getter hands back exactly what was
 * added. The timestamp is only kept for Castor's TimeStampable.
 */
package com.dornevan.pub;

/**
 * A user's CD-ROM configuration: the selections whose rows go on the CD and its properties.
 */
public class CdromConfig implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   private java.lang.String user;

   /**
    * Keeps insertion order and accepts duplicates and nulls, since add does no check.
    */
   private java.util.ArrayList cdSelectionList = new java.util.ArrayList();

   private java.util.ArrayList cdPropertyList = new java.util.ArrayList();

   private long m_timeStamp;

   public CdromConfig() {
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

   public java.lang.String getUser() {
      return this.user;
   } //-- java.lang.String getUser()

   public void setUser(java.lang.String user) {
      this.user = user;
   } //-- void setUser(java.lang.String)

   public void addCdSelection(CdSelection vCdSelection) {
      cdSelectionList.add(vCdSelection);
   } //-- void addCdSelection(CdSelection)

   public CdSelection getCdSelection(int index) {
      // An index outside 0..count-1 throws IndexOutOfBoundsException from the list.
      return (CdSelection) cdSelectionList.get(index);
   } //-- CdSelection getCdSelection(int)

   public CdSelection[] getCdSelection() {
      // Copies into a new array sized to the current count, so writing to the returned array
      // leaves the list unchanged; with no selections it is empty, not null.
      return (CdSelection[]) cdSelectionList.toArray(new CdSelection[cdSelectionList.size()]);
   } //-- CdSelection[] getCdSelection()

   public int getCdSelectionCount() {
      return cdSelectionList.size();
   } //-- int getCdSelectionCount()

   public boolean removeCdSelection(CdSelection vCdSelection) {
      // Matches by equals, which CdSelection does not override, so only that same instance is
      // found. Just the first occurrence is removed, and false comes back when there is none.
      return cdSelectionList.remove(vCdSelection);
   } //-- boolean removeCdSelection(CdSelection)

   public void setCdSelection(CdSelection[] cdSelectionArray) {
      // Clearing first makes this a replace rather than an append; a null array throws
      // NullPointerException after the old entries are already gone.
      cdSelectionList.clear();
      for (int i = 0; i < cdSelectionArray.length; i++) {
         cdSelectionList.add(cdSelectionArray[i]);
      }
   } //-- void setCdSelection(CdSelection[])

   public void addCdProperty(CdProperty vCdProperty) {
      cdPropertyList.add(vCdProperty);
   } //-- void addCdProperty(CdProperty)

   public CdProperty getCdProperty(int index) {
      return (CdProperty) cdPropertyList.get(index);
   } //-- CdProperty getCdProperty(int)

   public CdProperty[] getCdProperty() {
      return (CdProperty[]) cdPropertyList.toArray(new CdProperty[cdPropertyList.size()]);
   } //-- CdProperty[] getCdProperty()

   public int getCdPropertyCount() {
      return cdPropertyList.size();
   } //-- int getCdPropertyCount()

   public boolean removeCdProperty(CdProperty vCdProperty) {
      return cdPropertyList.remove(vCdProperty);
   } //-- boolean removeCdProperty(CdProperty)

   public void setCdProperty(CdProperty[] cdPropertyArray) {
      // Same replace rule as setCdSelection: old properties are dropped before the array is copied
      // in.
      cdPropertyList.clear();
      for (int i = 0; i < cdPropertyArray.length; i++) {
         cdPropertyList.add(cdPropertyArray[i]);
      }
   } //-- void setCdProperty(CdProperty[])

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
