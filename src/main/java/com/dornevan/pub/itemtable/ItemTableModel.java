package com.dornevan.pub.itemtable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of an ItemTable: one Map per row, its columns the keys of the "columns" property (a
 * comma list). Built from the SML document's Classes section, and handed to the ItemTable and to
 * a WKDialog.
 */
public class ItemTableModel extends AbstractTableModel
{
    protected String[] m_columns;
    protected List m_data = new ArrayList();
    protected ItemTable m_itemTable;

    public ItemTableModel(Map props)
    {
        List columns = new ArrayList();
        // The columns property is required; entries are trimmed and empty ones dropped.
        StringTokenizer st = new StringTokenizer((String) props.get("columns"), ",");
        while (st.hasMoreTokens())
            columns.add(st.nextToken().trim());
        m_columns = (String[]) columns.toArray(new String[columns.size()]);
    }

    public ItemTable getItemTable()
    {
        return m_itemTable;
    }

    void setItemTable(ItemTable itemTable)
    {
        m_itemTable = itemTable;
    }

    /**
     * The rows (Maps).
     */
    public List getData()
    {
        return m_data;
    }

    /**
     * Appends the rows.
     */
    public void addData(List rows)
    {
        // The row Maps themselves are shared with the caller.
        m_data.addAll(rows);
        fireTableDataChanged();
    }

    /**
     * Puts the rows in place of the present ones.
     */
    void setData(List rows)
    {
        // A new list, so later changes to the caller's list do not show here.
        m_data = new ArrayList(rows);
        fireTableDataChanged();
    }

    /**
     * Removes the rows of those indexes.
     */
    void removeRows(int[] rows)
    {
        // The array is sorted in place and removal runs from the highest index down, so no removal
        // shifts one still to come: {3,1} removes row 3, then row 1.
        Arrays.sort(rows);
        for (int i = rows.length - 1; i >= 0; i--)
            m_data.remove(rows[i]);
        fireTableDataChanged();
    }

    public int getRowCount()
    {
        return m_data.size();
    }

    public int getColumnCount()
    {
        return m_columns.length;
    }

    /**
     * The key of the column.
     */
    public String getColumnName(int column)
    {
        return m_columns[column];
    }

    /**
     * The cell: an array whose first element is the row's value, as the table printers
     * (print.TablePrinter, PdfTablePrinter, ExcelOutput) read it.
     */
    public Object getValueAt(int row, int column)
    {
        // A new one-element array per call; a missing key gives {null}.
        return new Object[] { ((Map) m_data.get(row)).get(m_columns[column]) };
    }
}
