/*
 * Subclasses DefaultCellEditor without adding behavior. It only exposes the three constructors, so
 * a text field, check box or combo box can be the editing component.
 */
package com.dornevan.pub;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * One of the editors an MCellEditor delegates to: a javax.swing.DefaultCellEditor.
 */
public class MDefaultCellEditor extends DefaultCellEditor
{
    public MDefaultCellEditor(JTextField textField)
    {
        super(textField);
    }

    public MDefaultCellEditor(JCheckBox checkBox)
    {
        super(checkBox);
    }

    public MDefaultCellEditor(JComboBox comboBox)
    {
        super(comboBox);
    }
}
