package com.dornevan.pub;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A table and its columns as the database's metadata describes them; writes the INSERT of a
 * row whose values SqlColumn formats.
 */
public class SqlTable {
  /**
   * The table name as given; getColumns adapts its case to the database, while insert and toString
   * use it unchanged.
   */
  private String m_name;
  private List m_columns = new ArrayList();      // in the order of the table
  private Map m_columnMap = new HashMap();       // lower case name -> SqlColumn

  public SqlTable(String name) {
    m_name = name;
  }

  /**
   * Reads the columns of this table in the given schema (null or "": any) from the metadata.
   */
  public void getColumns(DatabaseMetaData meta, String schema) throws SQLException {
    String name = m_name;
    // A blank schema is passed as null, which the metadata reads as any schema.
    if (schema != null && schema.trim().equals("")) schema = null;
    // The metadata matches names as stored, so table and schema names take the case the database
    // stores identifiers in; otherwise they go as given.
    if (meta.storesUpperCaseIdentifiers()) {
      name = name.toUpperCase();
      if (schema != null) schema = schema.toUpperCase();
    } else if (meta.storesLowerCaseIdentifiers()) {
      name = name.toLowerCase();
      if (schema != null) schema = schema.toLowerCase();
    }
    ResultSet rs = meta.getColumns(null, schema, name, null);
    try {
      while (rs.next()) {
        // Column names are kept in lower case, as m_columnMap and the row keys of insert expect.
        SqlColumn column = new SqlColumn(rs.getString("COLUMN_NAME").toLowerCase(),
                                         type(rs.getInt("DATA_TYPE"), rs.getInt("COLUMN_SIZE")));
        column.setSqlType(rs.getShort("DATA_TYPE"));
        column.setTable(this);
        m_columns.add(column);
        m_columnMap.put(column.getName(), column);
      }
    } finally {
      rs.close();
    }
  }

  /**
   * BIT counts as an integer; every type not listed here, binary included, becomes VARCHAR of the
   * column size.
   */
  private static int type(int sqlType, int size) {
    switch (sqlType) {
    case Types.BIT: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
      return SqlColumn.INT;
    case Types.FLOAT: case Types.REAL: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
      return SqlColumn.REAL;
    case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
      return SqlColumn.DATETIME;
    case Types.CHAR:
      return SqlColumn.CHAR(size);
    default:
      return SqlColumn.VARCHAR(size);
    }
  }

  /**
   * The column of that name (any case), or null.
   */
  public SqlColumn getColumn(String name) {
    return (SqlColumn) m_columnMap.get(name.toLowerCase());
  }

  /**
   * The INSERT of a row: the columns of this table found in the map (keys in lower case).
   */
  public String insert(Map row) {
    return insert(row, null);
  }

  public String insert(Map row, String schema) {
    StringBuffer names = new StringBuffer();
    StringBuffer values = new StringBuffer();
    for (Iterator it = m_columns.iterator(); it.hasNext();) {
      SqlColumn column = (SqlColumn) it.next();
      // Columns absent from the row are left out; a key present with a null value is written as
      // NULL when formatColumnValue returns null.
      if (!row.containsKey(column.getName())) continue;
      String value = column.formatColumnValue(this, row.get(column.getName()));
      // A comma goes before every entry but the first.
      if (names.length() > 0) {
        names.append(',');
        values.append(',');
      }
      names.append(column.getName());
      values.append(value == null ? "NULL" : value);
    }
    // Columns follow the table's order, not the row's.
    return "INSERT INTO " + (schema == null ? "" : schema + ".") + m_name
      + " (" + names + ") VALUES (" + values + ")";
  }

  /**
   * A string literal: the value in single quotes, its quotes doubled.
   */
  public String quote(String value) {
    StringBuffer sb = new StringBuffer("'");
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Each quote is doubled: it's becomes 'it''s'.
      if (c == '\'') sb.append('\'');
      sb.append(c);
    }
    return sb.append('\'').toString();
  }

  public String toString() {
    return m_name;
  }
}
