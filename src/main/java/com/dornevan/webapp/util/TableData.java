/*
 * Abstract table of rows; subclasses supply row storage and paging (offset, page size, more-rows
 * flag), while this class keeps a per-instance map of string attributes.
 */
package com.dornevan.webapp.util;

import java.util.HashMap;
import java.util.Map;

public abstract class TableData {

    private Map m_attributes = new HashMap();

    public abstract void clear();
    public abstract void addRow( Row row );
    public abstract int getRowCount();
    public abstract int size();
    public abstract Object getColumn(int row, String column);
    public abstract Row getRow( int row );
    public abstract void removeRow( int row );
    public abstract boolean hasMore();
    public abstract int getOffset();
    public abstract int getPageSize();


    /**
     * A value is stored as given and replaces any earlier one; getAttribute returns null for a
     * field never set.
     */
    public void setAttribute( String field, String value ) {
        m_attributes.put( field, value );
    }

    public String getAttribute( String field ) {
        return (String) m_attributes.get( field );
    }
}
