/*
 * Creates a JTextField and applies its field-specific attributes after the text component ones; an
 * action listener that cannot be created makes the build report failure.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Handler of &lt;JTextField&gt;. Attributes: columns, horizontalAlignment, actionCommand,
 * actionListener.
 */
public class SMLJTextField extends SMLJTextComponent
{
    public SMLJTextField()
    {
        this(null);
    }

    public SMLJTextField(Node node)
    {
        super(node);
    }

    public JTextField getTextField()
    {
        return (JTextField) m_object;
    }

    public boolean createObject()
    {
        m_object = createSwingComponent(JTextField.class);
        return m_object != null;
    }

    public boolean handleAttributes()
    {
        boolean rc = super.handleAttributes();
        if (rc)
        {
            JTextField tf = (JTextField) m_object;
            Node n = m_attributes.getNamedItem("columns");
            if (n != null)
                tf.setColumns(getInteger(n, true));
            n = m_attributes.getNamedItem("horizontalAlignment");
            if (n != null)
                tf.setHorizontalAlignment(getHorizontalAlignment(n));
            n = m_attributes.getNamedItem("actionCommand");
            if (n != null)
                tf.setActionCommand(getString(n));
            n = m_attributes.getNamedItem("actionListener");
            if (n != null)
            {
                ActionListener l = createActionListener(n);
                // The listener is notified when the user presses Enter in the field.
                if (l != null)
                    tf.addActionListener(l);
                else
                    rc = false;
            }
        }
        return rc;
    }
}
