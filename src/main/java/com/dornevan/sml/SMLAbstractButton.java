/*
 * Applies the button attributes to the AbstractButton that a subclass builds, after SMLComponent's
 * own attributes. The text goes through the context's messages, so a key that has no message shows
 * as itself.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Handler of a button or menu item. Attributes: text (a message key), icon, actionCommand,
 * actionListener, mnemonic, selected.
 */
public abstract class SMLAbstractButton extends SMLJComponent
{
    public SMLAbstractButton()
    {
        this(null);
    }

    public SMLAbstractButton(Node node)
    {
        super(node);
    }

    public AbstractButton getAbstractButton()
    {
        // Valid only once m_object holds an AbstractButton; otherwise the cast fails.
        return (AbstractButton) m_object;
    }

    public boolean handleAttributes()
    {
        boolean rc = super.handleAttributes();
        // Button attributes are applied only when all the component attributes succeeded;
        // otherwise false is returned and none of these are set.
        if (rc)
        {
            AbstractButton b = getAbstractButton();
            Node n = m_attributes.getNamedItem("text");
            if (n != null)
                b.setText(m_context.getMessage(getString(n)));
            n = m_attributes.getNamedItem("icon");
            if (n != null)
                b.setIcon(getImageIcon(n));
            n = m_attributes.getNamedItem("actionCommand");
            if (n != null)
                b.setActionCommand(getString(n));
            n = m_attributes.getNamedItem("actionListener");
            if (n != null)
            {
                // A listener that cannot be created makes the result false, but mnemonic and
                // selected below are still applied.
                ActionListener l = createActionListener(n);
                if (l != null)
                    b.addActionListener(l);
                else
                    rc = false;
            }
            n = m_attributes.getNamedItem("mnemonic");
            if (n != null)
                b.setMnemonic(getChar(n));
            n = m_attributes.getNamedItem("selected");
            if (n != null)
                b.setSelected(getBoolean(n));
        }
        return rc;
    }
}
