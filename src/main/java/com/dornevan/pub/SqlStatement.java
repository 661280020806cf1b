/*
 * Holds one query as five ordered clause lists (select, from, where, group by and order by) and
 * three settings: autoWildcard, ignoreCase and postProcessing. Each list has the same add, indexed
 * get, array get, count, remove and replace methods, all keeping insertion order.
 * SqlFormatter.parse reads the lists by count and index and keeps a clause only when its use
 * expression holds, and condition reads autoWildcard and ignoreCase when turning search values
 * into SQL. With isCdrom set, parse also appends WhereClauses here, so this object then carries
 * the search conditions itself.
 */
package com.dornevan.pub;

/**
 * A query as the search dialogs hold it: its clauses, and how the values of the search fields are taken (wildcard added, case ignored) and the result post-processed.
 */
public class SqlStatement implements java.io.Serializable, org.exolab.castor.jdo.TimeStampable {

   // ----------------/
   // - Attributes -/
   // ----------------/

   private java.util.ArrayList selectClauseList = new java.util.ArrayList();

   /**
    * In SqlFormatter the clauses taken from here are joined with commas, and their first word of
    * each comma-separated item is the table name looked up for column types.
    */
   private java.util.ArrayList fromClauseList = new java.util.ArrayList();

   /**
    * The only list changed from outside configuration in the shown code: with isCdrom,
    * SqlFormatter.parse adds one WhereClause per search condition through addWhereClause, and
    * these then stay here.
    */
   private java.util.ArrayList whereClauseList = new java.util.ArrayList();

   private java.util.ArrayList groupByClauseList = new java.util.ArrayList();

   /**
    * SqlFormatter appends " ASC" or " DESC" to a clause that ends in neither, following its asc
    * argument, but the stored clause keeps its text.
    */
   private java.util.ArrayList orderByClauseList = new java.util.ArrayList();

   /**
    * When true, SqlFormatter adds % to a string search value that does not already end in %, so
    * "Mei" becomes "Mei%" and is compared with LIKE instead of =; false by default.
    */
   private boolean autoWildcard;

   /**
    * When true, string conditions compare UPPER(column) with the upper-cased value, so name =
    * 'abc' becomes UPPER(name) = 'ABC'. Date ranges and non-string columns are handled before this
    * setting is read.
    */
   private boolean ignoreCase;

   /**
    * Stored as given; SqlFormatter does not read it.
    */
   private java.lang.String postProcessing;

   private long m_timeStamp;

   public SqlStatement() {
      super();
   }

   //-----------/
   //- Methods -/
   //-----------/

   public void addSelectClause(SelectClause vSelectClause) {
      selectClauseList.add(vSelectClause);
   } //-- void addSelectClause(SelectClause)

   /**
    * An index outside 0 to count minus 1 throws IndexOutOfBoundsException.
    */
   public SelectClause getSelectClause(int index) {
      return (SelectClause) selectClauseList.get(index);
   } //-- SelectClause getSelectClause(int)

   /**
    * A new array on each call, holding the same clause objects as the list.
    */
   public SelectClause[] getSelectClause() {
      return (SelectClause[]) selectClauseList.toArray(new SelectClause[selectClauseList.size()]);
   } //-- SelectClause[] getSelectClause()

   public int getSelectClauseCount() {
      return selectClauseList.size();
   } //-- int getSelectClauseCount()

   /**
    * Removes the first clause equal to the argument and returns false when none matches.
    */
   public boolean removeSelectClause(SelectClause vSelectClause) {
      return selectClauseList.remove(vSelectClause);
   } //-- boolean removeSelectClause(SelectClause)

   /**
    * Replaces the whole list in array order; the same holds for the other four setters below.
    */
   public void setSelectClause(SelectClause[] selectClauseArray) {
      selectClauseList.clear();
      for (int i = 0; i < selectClauseArray.length; i++) {
         selectClauseList.add(selectClauseArray[i]);
      }
   } //-- void setSelectClause(SelectClause[])

   public void addFromClause(FromClause vFromClause) {
      fromClauseList.add(vFromClause);
   } //-- void addFromClause(FromClause)

   public FromClause getFromClause(int index) {
      return (FromClause) fromClauseList.get(index);
   } //-- FromClause getFromClause(int)

   public FromClause[] getFromClause() {
      return (FromClause[]) fromClauseList.toArray(new FromClause[fromClauseList.size()]);
   } //-- FromClause[] getFromClause()

   public int getFromClauseCount() {
      return fromClauseList.size();
   } //-- int getFromClauseCount()

   public boolean removeFromClause(FromClause vFromClause) {
      return fromClauseList.remove(vFromClause);
   } //-- boolean removeFromClause(FromClause)

   public void setFromClause(FromClause[] fromClauseArray) {
      fromClauseList.clear();
      for (int i = 0; i < fromClauseArray.length; i++) {
         fromClauseList.add(fromClauseArray[i]);
      }
   } //-- void setFromClause(FromClause[])

   /**
    * Appends after the configured clauses; SqlFormatter uses this to store search conditions when
    * isCdrom is set.
    */
   public void addWhereClause(WhereClause vWhereClause) {
      whereClauseList.add(vWhereClause);
   } //-- void addWhereClause(WhereClause)

   public WhereClause getWhereClause(int index) {
      return (WhereClause) whereClauseList.get(index);
   } //-- WhereClause getWhereClause(int)

   public WhereClause[] getWhereClause() {
      return (WhereClause[]) whereClauseList.toArray(new WhereClause[whereClauseList.size()]);
   } //-- WhereClause[] getWhereClause()

   public int getWhereClauseCount() {
      return whereClauseList.size();
   } //-- int getWhereClauseCount()

   public boolean removeWhereClause(WhereClause vWhereClause) {
      return whereClauseList.remove(vWhereClause);
   } //-- boolean removeWhereClause(WhereClause)

   public void setWhereClause(WhereClause[] whereClauseArray) {
      whereClauseList.clear();
      for (int i = 0; i < whereClauseArray.length; i++) {
         whereClauseList.add(whereClauseArray[i]);
      }
   } //-- void setWhereClause(WhereClause[])

   public void addGroupByClause(GroupByClause vGroupByClause) {
      groupByClauseList.add(vGroupByClause);
   } //-- void addGroupByClause(GroupByClause)

   public GroupByClause getGroupByClause(int index) {
      return (GroupByClause) groupByClauseList.get(index);
   } //-- GroupByClause getGroupByClause(int)

   public GroupByClause[] getGroupByClause() {
      return (GroupByClause[]) groupByClauseList.toArray(new GroupByClause[groupByClauseList.size()]);
   } //-- GroupByClause[] getGroupByClause()

   public int getGroupByClauseCount() {
      return groupByClauseList.size();
   } //-- int getGroupByClauseCount()

   public boolean removeGroupByClause(GroupByClause vGroupByClause) {
      return groupByClauseList.remove(vGroupByClause);
   } //-- boolean removeGroupByClause(GroupByClause)

   public void setGroupByClause(GroupByClause[] groupByClauseArray) {
      groupByClauseList.clear();
      for (int i = 0; i < groupByClauseArray.length; i++) {
         groupByClauseList.add(groupByClauseArray[i]);
      }
   } //-- void setGroupByClause(GroupByClause[])

   public void addOrderByClause(OrderByClause vOrderByClause) {
      orderByClauseList.add(vOrderByClause);
   } //-- void addOrderByClause(OrderByClause)

   public OrderByClause getOrderByClause(int index) {
      return (OrderByClause) orderByClauseList.get(index);
   } //-- OrderByClause getOrderByClause(int)

   public OrderByClause[] getOrderByClause() {
      return (OrderByClause[]) orderByClauseList.toArray(new OrderByClause[orderByClauseList.size()]);
   } //-- OrderByClause[] getOrderByClause()

   public int getOrderByClauseCount() {
      return orderByClauseList.size();
   } //-- int getOrderByClauseCount()

   public boolean removeOrderByClause(OrderByClause vOrderByClause) {
      return orderByClauseList.remove(vOrderByClause);
   } //-- boolean removeOrderByClause(OrderByClause)

   public void setOrderByClause(OrderByClause[] orderByClauseArray) {
      orderByClauseList.clear();
      for (int i = 0; i < orderByClauseArray.length; i++) {
         orderByClauseList.add(orderByClauseArray[i]);
      }
   } //-- void setOrderByClause(OrderByClause[])


   public boolean getAutoWildcard() {
      return this.autoWildcard;
   } //-- boolean getAutoWildcard()

   public void setAutoWildcard(boolean autoWildcard) {
      this.autoWildcard = autoWildcard;
   } //-- void setAutoWildcard(boolean)

   public boolean getIgnoreCase() {
      return this.ignoreCase;
   } //-- boolean getIgnoreCase()

   public void setIgnoreCase(boolean ignoreCase) {
      this.ignoreCase = ignoreCase;
   } //-- void setIgnoreCase(boolean)

   public java.lang.String getPostProcessing() {
      return this.postProcessing;
   } //-- java.lang.String getPostProcessing()

   public void setPostProcessing(java.lang.String postProcessing) {
      this.postProcessing = postProcessing;
   } //-- void setPostProcessing(java.lang.String)

   /**
    * Returns the value last stored with jdoSetTimeStamp, or 0 if none was stored.
    */
   public long jdoGetTimeStamp() {
      return this.m_timeStamp;
   }

   public void jdoSetTimeStamp(long timeStamp) {
      this.m_timeStamp = timeStamp;
   }


}
