/*
 * Builds a JTable whose columns come from TableColumn children. handleAttributes installs a
 * supplied model and records that in m_modelGiven, which handleChildNodes then reads, so
 * attributes must be handled before children. Without a supplied model the columns' TableModelData
 * vectors are copied into a new DefaultTableModel; either way the table's existing columns are
 * replaced by the built TableColumn objects, mapped to model indices in document order.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Handler of &lt;JTable&gt;. Attributes: model (a TableModel), rowHeight, selectionMode
 * (SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION, MULTIPLE_INTERVAL_SELECTION),
 * listSelectionListener. The TableColumn children are the table's columns, in order; without a
 * model their TableModelData give the rows.
 */
public class SMLJTable extends SMLJComponent
{
    /**
     * True once the model attribute produced a TableModel; keeps handleChildNodes from replacing
     * that model with one built from column data.
     */
    protected boolean m_modelGiven;

    public SMLJTable()
    {
        this(null);
    }

    public SMLJTable(Node node)
    {
        super(node);
    }

    public JTable getJTable()
    {
        return (JTable) m_object;
    }

    public boolean createObject()
    {
        m_object = createSwingComponent(JTable.class);
        return m_object != null;
    }

    public boolean handleAttributes()
    {
        boolean rc = super.handleAttributes();
        if (rc)
        {
            JTable table = getJTable();
            Node n = m_attributes.getNamedItem("model");
            if (n != null)
            {
                TableModel model = (TableModel) createInstance(n, TableModel.class);
                if (model != null)
                {
                    table.setModel(model);
                    m_modelGiven = true;
                }
                else
                    rc = false;
            }
            n = m_attributes.getNamedItem("rowHeight");
            if (n != null)
                table.setRowHeight(getInteger(n, true));
            n = m_attributes.getNamedItem("selectionMode");
            if (n != null)
            {
                try
                {
                    table.setSelectionMode(ListSelectionModel.class.getField(getString(n)).getInt(null));
                }
                catch (Exception e)
                {
                    m_context.fireSMLWarning(new SMLWarningEvent(n, "The selection mode '" + getString(n) + "' is unknown"));
                }
            }
            n = m_attributes.getNamedItem("listSelectionListener");
            if (n != null)
            {
                ListSelectionListener l = (ListSelectionListener) createInstance(n, ListSelectionListener.class);
                if (l != null)
                    table.getSelectionModel().addListSelectionListener(l);
                else
                    rc = false;
            }
        }
        return rc;
    }

    public boolean handleChildNodes()
    {
        boolean ok = true;
        List columns = new ArrayList();
        for (int i = 0; i < m_childNodes.getLength() && ok; i++)
        {
            Node child = m_childNodes.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
            if (object == null)
            {
                // Setting ok false and continuing reaches the loop test, which ends the loop.
                ok = false;
                continue;
            }
            object.setParent(getContainer());
            ok = object.buildObject();
            if (ok)
            {
                // Columns are kept in document order, which becomes their model index; a popup
                // menu is attached to the table and other built children are otherwise ignored.
                if (object instanceof SMLTableColumn)
                    columns.add(object);
                else if (object instanceof SMLJPopupMenu)
                    handlePopupMenu((SMLJPopupMenu) object);
            }
        }
        // Columns are still installed after a child failed, as long as at least one column was
        // built.
        if (columns.size() > 0)
        {
            JTable table = getJTable();
            if (!m_modelGiven)
            {
                DefaultTableModel model = new DefaultTableModel(0, columns.size());
                for (int c = 0; c < columns.size(); c++)
                {
                    Vector data = ((SMLTableColumn) columns.get(c)).getTableModelData();
                    for (int r = 0; data != null && r < data.size(); r++)
                    {
                        // Rows grow on demand to the longest data vector: with columns holding 3
                        // and 5 values the model ends with 5 rows, and the shorter column's last
                        // two cells stay null.
                        if (r >= model.getRowCount())
                            model.setRowCount(r + 1);
                        model.setValueAt(data.get(r), r, c);
                    }
                }
                table.setModel(model);
            }
            // Auto-creation is turned off before the columns are removed, so later model changes
            // do not rebuild columns from the model and drop the configured TableColumn objects.
            table.setAutoCreateColumnsFromModel(false);
            while (table.getColumnCount() > 0)
                table.removeColumn(table.getColumnModel().getColumn(0));
            for (int c = 0; c < columns.size(); c++)
            {
                TableColumn tc = ((SMLTableColumn) columns.get(c)).getTableColumn();
                // Column c reads model column c, matching the order in which data was copied
                // above; with a supplied model this relies on its columns following the same
                // order.
                tc.setModelIndex(c);
                table.addColumn(tc);
            }
        }
        return ok;
    }
}
