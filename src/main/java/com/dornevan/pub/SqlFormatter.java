package com.dornevan.pub;

import com.dornevan.interp.JTInterp;
import com.dornevan.interp.Pnuts;
import com.dornevan.webapp.sql.dbadaptor.Adaptor;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Makes the SQL of a SqlStatement: SELECT, FROM, WHERE (AND), GROUP BY and ORDER BY from the
 * clauses whose use expression holds (blank: always; evaluated over the properties), plus one
 * condition per non-empty field of the search map. A search value may hold the wildcards * and ?
 * (or % and _), "#d:from,to" is a date range in milliseconds (either end may be empty); values
 * of columns that are no strings are written by the column's SqlColumn.formatColumnValue,
 * strings are quoted by the table, timestamps written by the Adaptor. A field is named by its
 * column.
 */
public class SqlFormatter {

  private SqlStatement m_statement;
  private Map m_searchMap;
  private Map m_properties;
  private boolean m_isCdrom;
  private Connection m_con;
  private Adaptor m_adaptor;
  /**
   * Keyed by the table name as written in FROM, with any schema prefix. It is filled on the first
   * lookup of a table and read by later formatters sharing the map.
   */
  private Map m_tableCache;
  private JTInterp m_interp;

  private List m_select = new ArrayList();
  private List m_from = new ArrayList();
  private List m_where = new ArrayList();
  private List m_groupBy = new ArrayList();
  private List m_orderBy = new ArrayList();
  /**
   * null until the first column lookup, then built once from the FROM clauses taken so far.
   */
  private List m_tables;
  private SqlTable m_noTable = new SqlTable(null);

  private SqlFormatter(SqlStatement statement, Map searchMap, Map properties, boolean isCdrom,
                       Connection con, Adaptor adaptor, Map tableCache) {
    m_statement = statement;
    m_searchMap = searchMap;
    m_properties = properties;
    m_isCdrom = isCdrom;
    m_con = con;
    m_adaptor = adaptor;
    m_tableCache = tableCache;
  }

  public static SqlFormatter getSqlFormatter(SqlStatement statement, Map searchMap, Map properties, String baseDir,
                                             boolean isCdrom, Connection con, Adaptor adaptor, Map tableCache) {
    return new SqlFormatter(statement, searchMap, properties, isCdrom, con, adaptor, tableCache);
  }

  public static SqlFormatter getSqlFormatter(SqlStatement statement, Map searchMap, Map properties,
                                             boolean isCdrom, Connection con, Adaptor adaptor, Map tableCache) {
    return getSqlFormatter(statement, searchMap, properties, null, isCdrom, con, adaptor, tableCache);
  }

  /**
   * Takes the clauses of the statement; with isCdrom the conditions of the search map are added
   * to the statement as WhereClauses, so that it gives the same rows later without the map.
   */
  public void parse(SqlStatement statement, boolean asc) throws Exception {
    m_statement = statement;
    for (int i = 0; i < statement.getSelectClauseCount(); i++) {
      SelectClause c = statement.getSelectClause(i);
      if (use(c.getUse())) m_select.add(c.getClause());
    }
    for (int i = 0; i < statement.getFromClauseCount(); i++) {
      FromClause c = statement.getFromClause(i);
      if (use(c.getUse())) m_from.add(c.getClause());
    }
    List conditions = new ArrayList();
    if (m_searchMap != null) {
      // The TreeMap sorts by column name, so the same map always gives the same SQL; keys must be
      // Strings.
      for (Iterator it = new TreeMap(m_searchMap).entrySet().iterator(); it.hasNext();) {
        Map.Entry e = (Map.Entry) it.next();
        String value = e.getValue() == null ? "" : e.getValue().toString();
        String cond = value.trim().equals("") ? "" : condition((String) e.getKey(), value.trim());
        if (!cond.equals("")) conditions.add(cond);
      }
    }
    // The added clauses have no use expression, so they always apply.
    if (m_isCdrom) {
      for (Iterator it = conditions.iterator(); it.hasNext();) {
        WhereClause wc = new WhereClause();
        wc.setClause((String) it.next());
        statement.addWhereClause(wc);
      }
      conditions.clear();
    }
    // Runs after the search conditions were added, so with isCdrom they are taken here.
    for (int i = 0; i < statement.getWhereClauseCount(); i++) {
      WhereClause c = statement.getWhereClause(i);
      if (use(c.getUse())) m_where.add(c.getClause());
    }
    m_where.addAll(conditions);
    for (int i = 0; i < statement.getGroupByClauseCount(); i++) {
      GroupByClause c = statement.getGroupByClause(i);
      if (use(c.getUse())) m_groupBy.add(c.getClause());
    }
    for (int i = 0; i < statement.getOrderByClauseCount(); i++) {
      OrderByClause c = statement.getOrderByClause(i);
      if (!use(c.getUse())) continue;
      String clause = c.getClause().trim();
      String upper = clause.toUpperCase();
      // With asc false, "name" becomes "name DESC"; "name asc" is kept as it is.
      if (!upper.endsWith(" ASC") && !upper.endsWith(" DESC")) clause += asc ? " ASC" : " DESC";
      m_orderBy.add(clause);
    }
  }

  public String _format() {
    StringBuffer sql = new StringBuffer("SELECT ").append(join(m_select, ", ", "", ""));
    sql.append(" FROM ").append(join(m_from, ", ", "", ""));
    // Each clause is put in parentheses, so an OR inside one stays within it: "(a OR b) AND (c)".
    if (m_where.size() > 0) sql.append(" WHERE ").append(join(m_where, " AND ", "(", ")"));
    if (m_groupBy.size() > 0) sql.append(" GROUP BY ").append(join(m_groupBy, ", ", "", ""));
    if (m_orderBy.size() > 0) sql.append(" ORDER BY ").append(join(m_orderBy, ", ", "", ""));
    return sql.toString();
  }

  /**
   * The keys of the result columns by position: the alias or the column name of each item of
   * the SELECT list; empty where the list holds a *, so the JDBC column names are taken.
   */
  public List getColumnList() {
    List list = new ArrayList();
    for (Iterator it = items(join(m_select, ",", "", "")).iterator(); it.hasNext();) {
      String item = ((String) it.next()).trim();
      // Any item ending in *, such as "t.*", gives an empty list for all columns.
      if (item.endsWith("*")) return new ArrayList();
      // "t.name n" gives n, "t.name" gives name, "COUNT(*) cnt" gives cnt.
      int space = Math.max(item.lastIndexOf(' '), item.lastIndexOf(')'));
      String name = item.substring(space + 1);
      if (name.length() == 0) name = item;
      list.add(name.substring(name.lastIndexOf('.') + 1));
    }
    return list;
  }

  private boolean use(String expr) {
    if (expr == null || expr.trim().equals("")) return true;
    // Made once, on the first non-blank expression, with the properties set as its variables.
    if (m_interp == null) {
      m_interp = new Pnuts();
      if (m_properties != null) m_interp.set(m_properties);
    }
    return m_interp.evalBoolean(expr);
  }

  private String condition(String column, String value) throws Exception {
    boolean ignoreCase = m_statement.getIgnoreCase();
    SqlColumn sqlColumn = column(column);
    SqlTable table = sqlColumn == null ? m_noTable : sqlColumn.getTable();
    // "#d:100,200" gives "col >= A AND col <= B", with A and B written by date(); "#d:,200" gives
    // only the upper bound. Both ends are included.
    if (value.startsWith("#d:")) {
      String range = value.substring(3);
      int comma = range.indexOf(',');
      String from = comma == -1 ? range : range.substring(0, comma);
      String to = comma == -1 ? "" : range.substring(comma + 1);
      String cond = "";
      if (!from.trim().equals("")) cond = column + " >= " + date(sqlColumn, table, from.trim());
      if (!to.trim().equals("")) {
        cond += (cond.equals("") ? "" : " AND ") + column + " <= " + date(sqlColumn, table, to.trim());
      }
      return cond;
    }
    // Other columns get "=" with the value as formatColumnValue writes it; no wildcards apply.
    if (sqlColumn != null && !sqlColumn.isString()) {
      return column + " = " + sqlColumn.formatColumnValue(table, value);
    }
    String v = value.replace('*', '%').replace('?', '_');
    // "ab*" becomes "ab%", and with autoWildcard "ab" does too. Any value holding % or _ is
    // matched with LIKE.
    if (m_statement.getAutoWildcard() && !v.endsWith("%")) v += "%";
    String op = (v.indexOf('%') != -1 || v.indexOf('_') != -1) ? " LIKE " : " = ";
    if (ignoreCase) return "UPPER(" + column + ")" + op + table.quote(v.toUpperCase());
    return column + op + table.quote(v);
  }

  private String date(SqlColumn column, SqlTable table, String millis) {
    // A value that is no long number throws NumberFormatException, which leaves parse.
    long ms = Long.parseLong(millis);
    if (column == null || column.isType(SqlColumn.DATETIME)) return m_adaptor.formatTimestamp(new Date(ms));
    return column.formatColumnValue(table, new Long(ms));
  }

  /**
   * The column of that name ("alias.column" or "column") in the tables of the FROM clauses.
   */
  private SqlColumn column(String name) throws Exception {
    // Without a connection no column is known, so every field is taken as a string and quoted by
    // m_noTable.
    if (m_con == null) return null;
    if (m_tables == null) {
      m_tables = new ArrayList();
      for (Iterator it = items(join(m_from, ",", "", "")).iterator(); it.hasNext();) {
        // The first word of a FROM item is the table, and an alias after it is skipped. "s.T" is
        // table T in schema s; no dot means the adaptor's schema.
        StringTokenizer st = new StringTokenizer((String) it.next());
        if (!st.hasMoreTokens()) continue;
        String tableName = st.nextToken();
        SqlTable table = (SqlTable) (m_tableCache == null ? null : m_tableCache.get(tableName));
        if (table == null) {
          String schema = m_adaptor == null ? null : m_adaptor.getSchema();
          int dot = tableName.indexOf('.');
          table = new SqlTable(dot == -1 ? tableName : tableName.substring(dot + 1));
          table.getColumns(m_con.getMetaData(), dot == -1 ? schema : tableName.substring(0, dot));
          if (m_tableCache != null) m_tableCache.put(tableName, table);
        }
        m_tables.add(table);
      }
    }
    // The alias is dropped, so when a column name is in several tables, the first in FROM order
    // wins.
    String columnName = name.substring(name.lastIndexOf('.') + 1).trim();
    for (Iterator it = m_tables.iterator(); it.hasNext();) {
      SqlColumn c = ((SqlTable) it.next()).getColumn(columnName);
      if (c != null) return c;
    }
    return null;
  }

  /** The items of a comma separated list, commas inside parentheses not counted. */
  private static List items(String list) {
    List items = new ArrayList();
    int depth = 0;
    int start = 0;
    for (int i = 0; i < list.length(); i++) {
      char c = list.charAt(i);
      if (c == '(') depth++;
      else if (c == ')') depth--;
      else if (c == ',' && depth == 0) {
        items.add(list.substring(start, i));
        start = i + 1;
      }
    }
    // "a, f(b,c), d" gives "a", " f(b,c)" and " d", with spaces kept; a blank list gives none.
    if (list.trim().length() > 0) items.add(list.substring(start));
    return items;
  }

  private static String join(List list, String sep, String pre, String post) {
    StringBuffer sb = new StringBuffer();
    for (Iterator it = list.iterator(); it.hasNext();) {
      sb.append(pre).append(it.next()).append(post);
      if (it.hasNext()) sb.append(sep);
    }
    return sb.toString();
  }
}
