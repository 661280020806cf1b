package com.dornevan.pub;

/**
 * One selection of a CD-ROM configuration: the statement of a search and the state of its search fields.
 */
public class CdSelection implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.lang.String name;

   /**
    * Both references are stored as given, not copied, so a caller that later changes the
    * SqlStatement or SearchState changes this selection too.
    */
   private SqlStatement sqlStatement;

   private SearchState searchState;

   /**
    * Kept for Castor's TimeStampable; nothing else in this class reads or changes it.
    */
   private long m_timeStamp;

   public CdSelection() {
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

   public SqlStatement getSqlStatement() {
      return this.sqlStatement;
   } //-- SqlStatement getSqlStatement()

   public void setSqlStatement(SqlStatement sqlStatement) {
      this.sqlStatement = sqlStatement;
   } //-- void setSqlStatement(SqlStatement)

   public SearchState getSearchState() {
      return this.searchState;
   } //-- SearchState getSearchState()

   public void setSearchState(SearchState searchState) {
      this.searchState = searchState;
   } //-- void setSearchState(SearchState)

   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
