/*
 * Creates an AWT BorderLayout and sets its gaps from the optional hgap and vgap attributes.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.BorderLayout;

public class SMLBorderLayout extends SMLLayout {
    public SMLBorderLayout() {
        this(null);
    }

    public SMLBorderLayout(Node parent) {
        super(parent);
    }

    public BorderLayout getBorderLayout() {
        return (BorderLayout) m_object;
    }

    public boolean createObject() {
        m_object = new BorderLayout();
        return true;
    }

    /**
     * Needs createObject to have run, since the layout is read back from m_object, and needs
     * m_attributes to be non-null. An absent gap attribute leaves that gap at the layout's
     * default.
     */
    public boolean handleAttributes() {
        BorderLayout layout = getBorderLayout();
        Node attr = m_attributes.getNamedItem("hgap");
        if (attr != null) {
            layout.setHgap(getInteger(attr, true));
        }
        attr = m_attributes.getNamedItem("vgap");
        if (attr != null) {
            layout.setVgap(getInteger(attr, true));
        }
        return true;
    }
}
