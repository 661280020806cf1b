/*
 * Holds the column names of one unique constraint on a parent Table, added one at a time from SAX
 * attributes, and renders them as a comma-separated list or as a unique XML fragment.
 */
package com.dornevan.utils.ddlgen;

import java.util.Vector;

import org.xml.sax.Attributes;

public class Unique {
    private Vector indexColumns = new Vector();
    private String indexName;

    private Table parentTable;

    public void setTable(Table parent) {
        parentTable = parent;
    }

    public Table getTable() {
        return parentTable;
    }

    public String getTableName() {
        // setTable must be called first, or parentTable is null here.
        return parentTable.getName();
    }

    public void addColumn(Attributes atts) {
        indexColumns.add(atts.getValue("name"));
    }

    private String makeColumnList(Vector list) {

        // Seeds the buffer with the first element, so the list must not be empty; for example,
        // ["id", "code"] yields "id, code".
        StringBuffer cols = new StringBuffer(list.get(0).toString());

        for(int i=1; i<list.size(); i++) {
            cols.
                append(", ").
                append(list.get(i).toString());
        }

        return cols.toString();
    }

    public String getColumnList() {
        return makeColumnList(indexColumns);
    }

    public Vector getIndexColumns() {
        // Returns the internal Vector itself, so a caller's changes alter this constraint.
        return indexColumns;
    }

    public String toString() {

        StringBuffer str = new StringBuffer();
        str.append(" <unique>\n");

        for(int i=0; i<indexColumns.size(); i++) {
            str.
                append("  <unique-column name=\"").
                append(indexColumns.get(i)).
                append("\"/>\n");
        }

        str.append(" </unique>\n");

        return str.toString();
    }

}
