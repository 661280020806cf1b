/*
 * Layers JComponent attribute handling on the container handler and gives subclasses typed
 * factories for listeners, renderers and models named by an attribute. handleAttributes applies
 * the inherited attributes first and only applies its own when those succeeded, so a subclass that
 * calls super first gets the same short-circuit.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataListener;

/**
 * Handler of a Swing component. Adds the attributes toolTipText (a message key) and opaque.
 */
public abstract class SMLJComponent extends SMLContainer
{
    public SMLJComponent()
    {
        this(null);
    }

    public SMLJComponent(Node node)
    {
        super(node);
    }

    public JComponent getJComponent()
    {
        // Casts without checking; valid only after a subclass's createObject has set m_object to a
        // JComponent.
        return (JComponent) m_object;
    }

    public boolean handleAttributes()
    {
        boolean rc = super.handleAttributes();
        if (rc)
        {
            JComponent c = getJComponent();
            Node n = m_attributes.getNamedItem("toolTipText");
            if (n != null)
                c.setToolTipText(m_context.getMessage(getString(n)));
            n = m_attributes.getNamedItem("opaque");
            if (n != null)
                c.setOpaque(getBoolean(n));
        }
        return rc;
    }

    protected ActionListener createActionListener(Node node)
    {
        return (ActionListener) createInstance(node, ActionListener.class);
    }

    protected ChangeListener createChangeListener(Node node)
    {
        return (ChangeListener) createInstance(node, ChangeListener.class);
    }

    protected ListDataListener createListDataListener(Node node)
    {
        return (ListDataListener) createInstance(node, ListDataListener.class);
    }

    protected ListCellRenderer createListCellRenderer(Node node)
    {
        return (ListCellRenderer) createInstance(node, ListCellRenderer.class);
    }
}
