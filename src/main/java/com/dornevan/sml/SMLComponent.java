package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseListener;

/**
 * Handler of an element that builds a java.awt.Component. Attributes: name (registers the
 * component in the context under that name), constraints (the layout constraint it is added
 * with), enabled, visible, background, foreground, mouseListener.
 */
public abstract class SMLComponent extends SMLObject
{
    /**
     * A String from the constraints attribute, or null. The parent container passes it unchanged
     * to add.
     */
    protected Object m_constraints;

    public SMLComponent()
    {
        this(null);
    }

    public SMLComponent(Node node)
    {
        super(node);
    }

    public Component getComponent()
    {
        return (Component) m_object;
    }

    /**
     * The constraint the parent adds the component with; null when none was given.
     */
    public Object getConstraints()
    {
        return m_constraints;
    }

    public boolean handleAttributes()
    {
        // Every attribute is tried. A bad color or mouse listener makes the result false but does
        // not stop the attributes after it.
        boolean rc = true;
        Component c = getComponent();
        Node n = m_attributes.getNamedItem("name");
        if (n != null)
        {
            c.setName(getString(n));
            // Registered under the context's current instance id. A second component with the same
            // name in that instance replaces the first.
            m_context.registerComponent(getString(n), c);
        }
        n = m_attributes.getNamedItem("constraints");
        if (n != null)
            m_constraints = getString(n);
        n = m_attributes.getNamedItem("enabled");
        if (n != null)
            c.setEnabled(getBoolean(n));
        n = m_attributes.getNamedItem("visible");
        if (n != null)
            c.setVisible(getBoolean(n));
        n = m_attributes.getNamedItem("background");
        if (n != null)
        {
            Color color = getColor(n);
            // A color that getColor cannot read leaves the component's color unchanged and fails
            // the element.
            if (color != null)
                c.setBackground(color);
            else
                rc = false;
        }
        n = m_attributes.getNamedItem("foreground");
        if (n != null)
        {
            Color color = getColor(n);
            if (color != null)
                c.setForeground(color);
            else
                rc = false;
        }
        n = m_attributes.getNamedItem("mouseListener");
        if (n != null)
        {
            // The instance must be a MouseListener; a null result fails the element.
            MouseListener l = (MouseListener) createInstance(n, MouseListener.class);
            if (l != null)
                c.addMouseListener(l);
            else
                rc = false;
        }
        return rc;
    }

    /**
     * A plain component takes no children, so its child elements are ignored and never fail the
     * build.
     */
    public boolean handleChildNodes()
    {
        return true;
    }
}
