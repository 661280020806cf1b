/*
 * Describes columns with parallel arrays indexed by column number: name, getter name, setter name
 * and class. Values are fetched and stored by reflection on each node's target, so any object with
 * suitable public methods, held in a DefaultMutableTreeNode, can be shown without a model class of
 * its own. Failures during reflection are swallowed rather than thrown.
 */
package com.dornevan.gui.treetable;

import java.lang.reflect.Method;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree table model whose column values are read and written through named getter and setter
 * methods of each node's user object (or of the node itself when it has none).
 */
public class DynamicTreeTableModel extends AbstractTreeTableModel {
    protected String[] m_columnNames;
    protected String[] m_getterMethods;
    protected String[] m_setterMethods;
    protected Class[] m_classTypes;

    public DynamicTreeTableModel(TreeNode root, String[] columnNames, String[] getterMethods, String[] setterMethods, Class[] classTypes) {
        super(root);
        m_columnNames = columnNames;
        m_getterMethods = getterMethods;
        m_setterMethods = setterMethods;
        m_classTypes = classTypes;
    }

    public void setColumnNames(String[] names) {
        m_columnNames = names;
    }

    public void setGetterMethods(String[] getters) {
        m_getterMethods = getters;
    }

    public void setSetterMethods(String[] setters) {
        m_setterMethods = setters;
    }

    public void setClassTypes(Class[] types) {
        m_classTypes = types;
    }

    /**
     * The count comes from the names array alone; the getter, setter and class arrays are indexed
     * by the same column numbers and must be at least as long.
     */
    public int getColumnCount() {
        return m_columnNames == null ? 0 : m_columnNames.length;
    }

    public String getColumnName(int column) {
        return m_columnNames[column];
    }

    /**
     * A null entry means Object.class; TreeTableModel.class marks the column that draws the tree.
     */
    public Class getColumnClass(int column) {
        return m_classTypes[column] == null ? Object.class : m_classTypes[column];
    }

    /**
     * A DefaultMutableTreeNode with a null user object, or any other kind of node, is itself the
     * target.
     */
    protected Object target(Object node) {
        if (node instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) node).getUserObject() != null)
            return ((DefaultMutableTreeNode) node).getUserObject();
        return node;
    }

    public Object getValueAt(Object node, int column) {
        Object target = target(node);
        try {
            // Only public methods without parameters are found; a missing method or one that
            // throws gives null for the cell.
            return target.getClass().getMethod(m_getterMethods[column], new Class[0]).invoke(target, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isCellEditable(Object node, int column) {
        return super.isCellEditable(node, column) || (m_setterMethods != null && m_setterMethods[column] != null);
    }

    public void setValueAt(Object value, Object node, int column) {
        if (m_setterMethods == null || m_setterMethods[column] == null)
            return;
        Object target = target(node);
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            // Every public one-parameter method of that name is tried, in the order getMethods
            // returns them; if the value doesn't fit one overload the call fails and the next is
            // tried, and if none succeeds the edit is dropped. No tree model event is fired
            // afterwards.
            if (methods[i].getName().equals(m_setterMethods[column]) && methods[i].getParameterTypes().length == 1) {
                try {
                    methods[i].invoke(target, new Object[] { value });
                    return;
                } catch (Exception e) {
                }
            }
        }
    }
}
