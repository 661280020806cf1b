/*
 * Shares one tree between the table model and the tree column. The Adapter turns the
 * TreeTableModel into a table model whose rows are the tree's currently visible rows and refreshes
 * the whole table on every expansion or model change. TreeRenderer is a JTree stretched to the
 * full table height and shifted so each cell shows one of its rows, and TreeEditor passes clicks
 * to that tree so it can expand and collapse nodes.
 */
package com.dornevan.gui.treetable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A JTable whose column of class TreeTableModel draws a JTree; each table row is one visible row
 * of the tree, and clicks in that column open and close its nodes.
 */
public class JTreeTable extends JTable {
    protected TreeRenderer m_tree;

    public JTreeTable() {
        super();
    }

    public JTreeTable(TreeTableModel model) {
        this();
        setModel(model);
    }

    public JTree getTree() {
        return m_tree;
    }

    public void setModel(TreeTableModel model) {
        // The tree must exist before super.setModel(adapter), since the table then asks the
        // adapter for its row count, which reads m_tree.
        m_tree = new TreeRenderer(model);
        final Adapter adapter = new Adapter(model);
        m_tree.addTreeExpansionListener(adapter);
        model.addTreeModelListener(adapter);
        super.setModel(adapter);
        setDefaultRenderer(TreeTableModel.class, m_tree);
        setDefaultEditor(TreeTableModel.class, new TreeEditor());
        setShowGrid(false);
        // A tree row height below 1 means rows size themselves, so the tree takes the table's;
        // otherwise the table follows the tree. Equal heights keep each table row over one tree
        // row, which TreeRenderer.paint depends on.
        if (m_tree.getRowHeight() < 1)
            m_tree.setRowHeight(getRowHeight());
        else
            setRowHeight(m_tree.getRowHeight());
    }

    /** Maps table rows to the visible rows of the tree. */
    protected class Adapter extends AbstractTableModel implements TreeExpansionListener, TreeModelListener {
        protected TreeTableModel m_model;

        Adapter(TreeTableModel model) {
            m_model = model;
        }

        public int getColumnCount() {
            return m_model.getColumnCount();
        }

        public String getColumnName(int column) {
            return m_model.getColumnName(column);
        }

        public Class getColumnClass(int column) {
            return m_model.getColumnClass(column);
        }

        /**
         * Counts only visible rows: nodes under collapsed parents have no table row.
         */
        public int getRowCount() {
            return m_tree.getRowCount();
        }

        protected Object nodeForRow(int row) {
            // Gives null for a row the tree doesn't currently show.
            TreePath path = m_tree.getPathForRow(row);
            return path == null ? null : path.getLastPathComponent();
        }

        public Object getValueAt(int row, int column) {
            Object node = nodeForRow(row);
            return node == null ? null : m_model.getValueAt(node, column);
        }

        public boolean isCellEditable(int row, int column) {
            return m_model.isCellEditable(nodeForRow(row), column);
        }

        public void setValueAt(Object value, int row, int column) {
            m_model.setValueAt(value, nodeForRow(row), column);
        }

        /**
         * Expanding or collapsing shifts every row below, so the whole table is refreshed rather
         * than a range of rows.
         */
        public void treeExpanded(TreeExpansionEvent e) {
            fireTableDataChanged();
        }

        public void treeCollapsed(TreeExpansionEvent e) {
            fireTableDataChanged();
        }

        public void treeNodesChanged(TreeModelEvent e) {
            fireTableDataChanged();
        }

        public void treeNodesInserted(TreeModelEvent e) {
            fireTableDataChanged();
        }

        public void treeNodesRemoved(TreeModelEvent e) {
            fireTableDataChanged();
        }

        public void treeStructureChanged(TreeModelEvent e) {
            fireTableDataChanged();
        }
    }

    /** The tree, painted one row at a time as the renderer of the tree column. */
    protected class TreeRenderer extends JTree implements TableCellRenderer {
        protected int m_visibleRow;

        TreeRenderer(TreeTableModel model) {
            super(model);
        }

        public void setBounds(int x, int y, int w, int h) {
            // Ignores the cell's y and height: the tree always spans the table's full height from
            // y 0, so all its visible rows are laid out.
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g) {
            // Moves drawing up by the rows above the one being rendered, e.g. row 3 at row height
            // 16 paints from y -48, so only row 3 falls inside the cell's clip.
            g.translate(0, -m_visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            // Kept for paint, which the table calls right after taking this component.
            m_visibleRow = row;
            return this;
        }
    }

    /** Hands clicks in the tree column on to the tree and never edits. */
    protected class TreeEditor extends AbstractCellEditor implements TableCellEditor {
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            return m_tree;
        }

        public Object getCellEditorValue() {
            return null;
        }

        /**
         * Returns false so the table never starts an edit; a mouse event is rebuilt in tree
         * coordinates and dispatched to the tree instead. x is shifted by the left edge of the
         * tree column, taken from row 0's cell, while y is kept because the tree starts at the
         * table's top. Only the first column of the tree class is used.
         */
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                for (int c = 0; c < getColumnCount(); c++) {
                    if (getColumnClass(c) == TreeTableModel.class) {
                        MouseEvent te = new MouseEvent(m_tree, me.getID(), me.getWhen(), me.getModifiers(),
                                me.getX() - getCellRect(0, c, true).x, me.getY(), me.getClickCount(), me.isPopupTrigger());
                        m_tree.dispatchEvent(te);
                        break;
                    }
                }
            }
            return false;
        }
    }
}
