package com.dornevan.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
*  This class defines a table with columns.</p>
*/

public class Table extends ColumnGroup {
    private Key primaryKey;   // primary ColumnGroup or null
    private ColumnGroup otherKeys;  // other index keys(other than primary) or null
    private ColumnGroup otherCols;  // nonprimary columns defined in the table or null
    private DbAdaptor adaptor;  // formats the SQL statements for the database


    /**
      * This gets the table info directly from the system metadata table info
      * using the given connection. This should be used by user connected to DB which gives
      * metadata table info.
      */
    public Table(String tableName, String schemaName, ColumnDescriptionMap colDescMap, Connection conn) throws SQLException {
        this(tableName, new TableColumns(tableName, schemaName, colDescMap, conn, new OracleAdaptor()).getColumns(), new OracleAdaptor());
    }

    public Table(String tableName, String schemaName, ColumnDescriptionMap colDescMap, Connection conn, DbAdaptor adaptor) throws SQLException {
        this(tableName, new TableColumns(tableName, schemaName, colDescMap, conn, adaptor).getColumns(), adaptor);
    }

    /**
      * Constructor with table name and column list.
      */
    public Table(String tableName, List columns) {
        this(tableName, columns, new OracleAdaptor());
    }

    /**
      * Constructor with table name and column list.
      */
    public Table(String tableName, List columns, DbAdaptor adaptor) {
        // Every column is bound to this table and adaptor before the key groups are built, so each
        // group holds columns that already know their table.
        super(tableName, columns);
        this.adaptor = adaptor;
        int nCols = columns.size();
        Column col;
        // Configure table primary and other keys
        List keyColumns = new ArrayList();
        List primaryColumns = new ArrayList();
        List otherColumns = new ArrayList();
        for (int i = 0; i < nCols; i++) {
            col = (Column) columns.get(i);
            col.setTable(this);
            col.setAdaptor(adaptor);
            // A primary column goes only into the primary key; a key column counts as an other key
            // only when it is not primary, so no column lands in both.
            if (col.isPrimary()) {
                primaryColumns.add(col);
            } else {
                otherColumns.add(col);
                if (col.isKey()) {
                    keyColumns.add(col);
                }
            }
        }
        // Create keys
        Key pk;
        // Primary key
        if (!primaryColumns.isEmpty()) {
            pk = null;
            try {
                // The list is copied so the key does not share the working list; if Key
                // construction throws, the table is left with no primary key and hasPrimary()
                // returns false.
                pk = new Key("primary", new ArrayList(primaryColumns));
            } catch (Exception ex) {}
            primaryKey = pk;    
        } else {
            primaryKey = null;
        }
        // Other keys
        if (!keyColumns.isEmpty()) {
            // Each group is null rather than empty when no column qualifies, so callers must check
            // for null.
            otherKeys = new ColumnGroup("otherKeys", new ArrayList(keyColumns));
        } else {
            otherKeys = null;
        }
        // Other (nonprimary) columns
        if (!otherColumns.isEmpty()) {
            otherCols = new ColumnGroup("otherCols", new ArrayList(otherColumns));
        } else {
            otherCols = null;
        }
    }



    /**
      * Returns the primary key for the table
      */
    public Key getPrimaryKey() {
        return primaryKey;
    }

    /**
      * Returns the rest of the keys defined in the table (aside from primary key)
      */
    public ColumnGroup getOtherKeys() {
        return otherKeys;
    }

    /**
      * Returns the nonprimary columns defined in the table 
      */
    public ColumnGroup getOtherCols() {
        return otherCols;
    }

    /**
      *  Returns true if we have primary key
      */
    public boolean hasPrimary() {
        return (primaryKey != null);
    }


    /**
      *  This formats the string to create all on this table by converting the table & index to a string.
      *
      */
    public String create() {
        // Table DDL comes first and index DDL second, since indexes need the table to exist; the
        // two strings are joined with no separator added here.
        return (new StringBuffer().append(adaptor.formatCreateTable(this)).append(adaptor.formatCreateIndex(this)).toString());
    }

    /**
      *  This formats the string to create table (without create indexes).
      *
      */
    public String createTable() {
        return (adaptor.formatCreateTable(this));
    }

    
    /**
      *  This formats the string in form of drop tables and indexes on this table.
      */
    public String drop() {
        return (adaptor.dropTable(this));
    }

    /**
      *  This formats the string to insert prepare/param values on this table
      */
    public String insertAsPrepared() {
        return (adaptor.formatInsertAsPrepared(this));
    }

    /**
      *  This formats the string to insert data  on this table
      */
    public String insert(List values) {
        return (adaptor.formatInsert(this, values));
    }

    /**
      *  This formats the string to insert data  on this table using specified column names.
      */
    public String insert(List values, List theNamedColumns) {
        return (adaptor.formatInsert(this, values, theNamedColumns));
    }
    
    
    
    /**
      *  This formats the string to insert data  on this table.
      *  Map consists of colName as string and value.
      */
    public String insert(Map values) {
        return (adaptor.formatInsert(this, values));
    }



    /**
      *  Returns the representation of the table with columns as formatted by the adaptor,
      *  or the column group representation when no adaptor is set.
      *
      */
    public String toString() {
        // An adaptor can be null only when passed in as null, in which case the plain column group
        // text is used.
        if (adaptor == null) {
            return (super.toString());
        } else {
            return (adaptor.formatTable(this));
        }
    }

    /**
      * Creates XML representing the table
      *
      */
    public Document toXML() {
        //Convert the table to represent proper database (i.e, for doc)
        Document document = DocumentHelper.createDocument();
        //Add database tag
        Branch database = document.addElement("database");
        Branch tableBtr = database.addElement("table").addAttribute("name", getName());
        int nCols = getColumnCount();
        String colName;
        Column col;
        Element ele;
        for (int i = 0; i < nCols; i++) {
            col = getColumn(i);
            colName = col.getName();
            //Is it either primary or just simply key ?
            if (col.isKey() && (!col.isPrimary())) {
                Element indexBtr = tableBtr.addElement("index").addAttribute("name", colName);
                indexBtr.addElement("index-column").addAttribute("name", colName);
            }      
            ele = tableBtr.addElement("column").addAttribute("name", colName);     
            // Type -1 is what convertType gives for the integer JDBC types; every other type is
            // written as VARCHAR of size 255, whatever its real type or size.
            if (col.isType(-1)) {
                 ele.addAttribute("type", "INTEGER");
            } else {
                ele.addAttribute("size", "255").addAttribute("type", "VARCHAR");
            }
            if (col.isPrimary()) { //right ...primary
               ele.addAttribute("primaryKey", "true");
            }     
        }    
        return (document);
    }

    /**
      * Testing: Create simply a table, and print it's attributes and SQL strings
      * trivial
      */
    public static void main(String argv[]) {
        ArrayList column = new ArrayList();
        // Builds three columns and a matching three-value row, so the printed insert lines up
        // value for value.
        column.add(new Column("full", Column.CHAR(40), 1));
        column.add(new Column("height", -2, 0));
        column.add(new Column("vvv", Column.CHAR(40)));
        Table table = new Table("NEWTABLE", column);
        System.out.println("create:" + table.create());
        System.out.println("drop:" + table.drop());
        ArrayList values = new ArrayList();
        values.add("AAA");
        values.add(new Integer(5));
        values.add("CCC");
        System.out.println("insert:" + table.insert(values));
    }

} // end Table
