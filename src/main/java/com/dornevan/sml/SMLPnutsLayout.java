package com.dornevan.sml;

import com.dornevan.layout.PnutsLayout;
import com.dornevan.sml.xml.Node;

/**
 * Wraps a PnutsLayout configured by a constraints string.
 */
public class SMLPnutsLayout extends SMLLayout 
{
    public SMLPnutsLayout() {
        this(null);
    }

    public SMLPnutsLayout(Node node) 
    {
        super(node);
    }

    /**
     *
     * Gets the pnuts layout
     */
    public PnutsLayout getPnutsLayout() 
    {
        return (PnutsLayout) m_object;
    }

    /**
     *
     * Creates the layout On nodes that 
     * can accept the Layout object
     */
    public boolean createObject() 
    {
        // Created with no target, so unlike the overlay layout it needs no parent.
        m_object = new PnutsLayout();
        return true;
    }

    /**
     *
     * Handle the Java Object Xml Attributes
     */
    public boolean handleAttributes() 
    {
        PnutsLayout pl = getPnutsLayout();
        // Assumes m_attributes is non-null; an absent constraints attribute leaves the layout's
        // defaults.
        Node    n = m_attributes.getNamedItem("constraints");
        if (n != null) 
            pl.setConstraints(getString(n));

        return true;
    }
}
