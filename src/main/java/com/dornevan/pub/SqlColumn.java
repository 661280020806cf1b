/*
 * Describes one table column and packs its logical type into a single int: negative codes for
 * numbers and dates, a positive length for fixed strings, and textTag plus the length for text,
 * which getLength unpacks. formatColumnValue uses that code to render a value as SQL literal text,
 * quoting strings through the given table.
 */
package com.dornevan.pub;

public class SqlColumn {
  private String m_name;
  private int m_type;
  private short m_sqlType;
  private SqlTable m_owner; // back pointer to owner
  private boolean m_isIndex = false;
  private boolean m_isPrimary = false;
    
  static final int textTag = 5000;
  public static final int INT=-1;
  public static final int REAL=-2;
  public static final int DATETIME=-11;
  /**
   * A fixed string type is its length itself, so it must stay below textTag to count as char.
   */
  public static final int CHAR(int len) {return len;}
  public static final int TEXT(){return textTag+128;}
  /**
   * Text codes add the length to textTag: TEXT(200) gives 5128+72=5200, and getLength returns 200.
   */
  public static final int TEXT(int len){return TEXT()+ (len-128);}
  public static final int VARCHAR(int len){return TEXT(len);}

  public SqlColumn (String name, int type) {
    this.m_name = name;
    this.m_type = type;
  }
  public SqlColumn() { }

  public String getName() { return m_name;}  
  public SqlTable getTable() { return m_owner;}  
  void setTable(SqlTable table) { m_owner = table;} // restricted access
  public void setName(String s) {m_name = s;}
  public void setSqlType(short type) { m_sqlType = type;}
  public short getSqlType() {return m_sqlType;}

  // logical format
  public int getType () {return m_type;}
  /**
   * Passing 0 matches any string type, whether char or text.
   */
  public boolean isType(int t) {return t==0 && m_type > 0 || m_type == t;}
  public boolean isChar() {return m_type > 0 && m_type < textTag;}
  public boolean isText() {return m_type > textTag;}
  public int getLength() {int l = isText()? m_type-textTag : isChar() ? m_type : 0;
    return l;}
  public boolean isString() {return m_type > 0;}
  public boolean isPrimary() {return m_isPrimary;}
  public boolean isIndex() {return m_isIndex;}
  public void setPrimary() {m_isPrimary = true;}
  public void setIndex() {m_isIndex = true;}
  public String toString() {return m_name;}


  public String formatColumnValue(SqlTable table, Object val) {
    if (val==null) return null;
    if (isChar() || isText()) 
      return table.quote(val.toString());
    if (isType(REAL) || isType(INT)) {
      // A blank number is written as 0 instead of empty text.
      return val.toString().trim().equals("") ? "0" : val.toString();
    }
    if (isType(DATETIME)) {
      java.util.Date d = null;
      if (val instanceof java.util.Date) d = (java.util.Date)val;
      else if (val instanceof Number) {
	d = new java.util.Date (((Number)val).longValue());
      }
      else d = new java.util.Date(val.toString());
      // Numbers are taken as milliseconds, so 1500 becomes 1 second.
      long uxTime = d.getTime()/1000; // seconds since the epoch
      return Long.toString(uxTime); 
    }
    return val.toString();
  }
}
