/*
 * Answers every tree structure question by casting the given objects to TreeNode and asking them
 * directly, and keeps tree model listeners so setRoot can announce a new root. Storing values is
 * left to subclasses: setValueAt and valueForPathChanged do nothing here.
 */
package com.dornevan.gui.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree table model over javax.swing.tree.TreeNode nodes; subclasses give the columns.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {
    protected TreeNode m_root;
    protected EventListenerList m_listenerList = new EventListenerList();

    public AbstractTreeTableModel(TreeNode root) {
        m_root = root;
    }

    public void setRoot(TreeNode root) {
        m_root = root;
        TreeModelEvent e = new TreeModelEvent(this, root == null ? (TreePath) null : new TreePath(root));
        // EventListenerList stores class and listener in pairs, so listeners sit at odd indices;
        // walking from the end notifies the latest added first. A null root sends an event with a
        // null path.
        Object[] listeners = m_listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            ((TreeModelListener) listeners[i + 1]).treeStructureChanged(e);
    }

    public Object getRoot() {
        return m_root;
    }

    public Object getChild(Object parent, int index) {
        return ((TreeNode) parent).getChildAt(index);
    }

    public int getChildCount(Object parent) {
        return ((TreeNode) parent).getChildCount();
    }

    public boolean isLeaf(Object node) {
        return ((TreeNode) node).isLeaf();
    }

    public int getIndexOfChild(Object parent, Object child) {
        return ((TreeNode) parent).getIndex((TreeNode) child);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener l) {
        m_listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        m_listenerList.remove(TreeModelListener.class, l);
    }

    /**
     * Subclasses with typed columns override this, and isCellEditable relies on it to find the
     * tree column.
     */
    public Class getColumnClass(int column) {
        return Object.class;
    }

    /**
     * The tree column stays editable so that its mouse events reach the tree.
     */
    public boolean isCellEditable(Object node, int column) {
        // All other columns are read-only at this level; subclasses widen this.
        return getColumnClass(column) == TreeTableModel.class;
    }

    public void setValueAt(Object value, Object node, int column) {
    }
}
