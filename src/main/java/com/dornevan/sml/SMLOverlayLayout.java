/*
 * Creates a Swing OverlayLayout, which needs its target container at construction, so m_parent
 * must already be set when createObject runs.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.OverlayLayout;

public class SMLOverlayLayout extends SMLLayout 
{
    public SMLOverlayLayout() {
        this(null);
    }

    public SMLOverlayLayout(Node node) {
        super(node);
    }

    /**
     *
     * Gets the overlay layout
     */
    public OverlayLayout getOverlayLayout() {
        return (OverlayLayout) m_object;
    }

    /**
     *
     * Creates the layout On nodes that 
     * can accept the Layout object
     */
    public boolean createObject() 
    {
        boolean success;    
        // Without a parent no layout is made; an error event is fired through the context and
        // false is returned.
        if (m_parent != null) 
        {
            m_object = new OverlayLayout(m_parent);
            success = true;
        }
        else 
        {
            m_context.fireSMLError(new SMLErrorEvent(this, "The OverlayLayout parent is null"));
            success = false;
        }

        return success;
    }
}
