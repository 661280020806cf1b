/*
 * Reads one table's column metadata over JDBC and turns each row into a Column, all inside the
 * constructor, which getColumns then returns. For each kept column a converter is found in the
 * description map, or a default one is made, and it is given the raw JDBC type. convertType maps
 * that JDBC type and size to the shorter type codes that Column takes.
 */
package com.dornevan.sql;

import com.dornevan.util.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
* Database metadata info processed for table columns
*
*/


public class TableColumns {
     protected DatabaseMetaData dbMeta;
     private ColumnDescriptionMap colDescMap;
     private ArrayList columns;
     private String tableName;
    
    
    /**
      * Retrieve table info from the database in terms of table, columnname and attibutes (type and size).
      * Only columns that have a description in the description map are taken.
      */
    public TableColumns(String theTableName, 
                        String schemaName, 
                        ColumnDescriptionMap colDescMap, 
                        Connection conn, 
                        DbAdaptor adaptor) throws SQLException
    {
        ResultSet tableData;
        dbMeta = conn.getMetaData();
        this.tableName = theTableName;
        this.colDescMap = colDescMap;
        // The first query is only a probe: if it gives no row, the query is retried with the table
        // name in upper case.
        tableData = dbMeta.getColumns(null, schemaName, theTableName, "%");
        if (!tableData.next()) {
            tableData = dbMeta.getColumns(null, schemaName, theTableName.toUpperCase(), "%");
        } else {
            // The query is run again because the probe's next() has already used up the first row,
            // and that column would otherwise be lost.
            tableData = dbMeta.getColumns(null, schemaName, theTableName, "%");
        }
        columns = new ArrayList();
        while (tableData.next()) {
            ColumnDescription colDesc = null;
            // Index 4 is COLUMN_NAME and index 5 is DATA_TYPE in the standard getColumns result;
            // index 7, read below, is COLUMN_SIZE.
            String columnName = tableData.getString(4);
            short type = tableData.getShort(5);
            // With a description map, columns it does not describe are skipped. With a null map,
            // every column is kept and colDesc stays null.
            if (this.colDescMap != null && this.colDescMap.getDescription(columnName) == null) {
                continue;
            } else {
                System.out.println("name:[" + columnName + "]");
            }
            // COLUMN_SIZE is read as an int and capped at the largest short value.
            int size = Math.min(tableData.getInt(7), Short.MAX_VALUE);
            ColumnConverter converter = null;
            if (this.colDescMap != null) { 
                colDesc = this.colDescMap.getDescription(columnName);
                if (colDesc != null) {
                    converter = colDesc.getConverter();
                }
            }
            // A new default converter is stored back into the description, so later reads of that
            // description get the same converter. With no description it is only used here.
            if (converter == null) {
                converter = new DefaultColumnConverter();
                if (colDesc != null) {           
                    colDesc.setConverter(converter);
                }
            }
            converter.setSqltype(type);
            columns.add(new Column(columnName, "", convertType(type, (short) size), colDesc));
        }
        // A table with no matching columns is logged but does not throw, so getColumns returns an
        // empty list.
        if (columns.size() == 0) {
            Log.error("TableColumns: Table \"" + theTableName + "\" not found");
        }
    }


    /**
      *  Gets the table column (description)/attribute list, converted from the JDBC types.
      */
    public ArrayList getColumns() {
        return columns;
    }

  
    /**
      *  Get column in the given position
      */
    public Column getColumn(int position) throws NoSuchElementException {
        if (position > 0) {
            return ((Column) columns.get(position));
        } else {
             throw new NoSuchElementException();
        } 
    }


    /**
      * Size of the column list minus one.
      */
    public int columnCount() {
        return (columns.size() -1);
    }


    /**
      * Converts the jdbc type to type i.e, as described in SqlTypes.
      */
    private short convertType(short jdbcType, short size) {
       // Each integer type gives -1 and each decimal or floating type gives -2. DATE, TIME and
       // TIMESTAMP share -11, and any type not listed gives -105. For example, VARCHAR with size
       // 100 returns Column.VARCHAR(100); the size was capped at Short.MAX_VALUE before the cast,
       // so a reported size of 2147483647 arrives as 32767.
       switch (jdbcType) {
            case Types.BIT:
               return ((short) Column.CHAR(1));
            case Types.TINYINT:
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT:
               return (-1);
            case Types.LONGVARBINARY:
               return (-101);
            case Types.VARBINARY:
            case Types.BINARY:
               return (-100);
            case Types.LONGVARCHAR:
               return ((short) Column.VARCHAR(size));
            case Types.CHAR:
               return ((short) Column.CHAR(size));
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
               return (-2);
            case Types.VARCHAR:
               return ((short) Column.VARCHAR(size));
            case Types.DATE:
               return (-11);
            case Types.TIME:
               return (-11);
            case Types.TIMESTAMP:
               return (-11);
            case Types.BLOB:
               return (-103);
            case Types.CLOB:
               return (-102);
            default:
               return (-105);
        }
    }
    
}  // end TableColumns
