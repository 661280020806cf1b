/*
 * Creates an AWT CardLayout and sets its horizontal and vertical gaps from the optional hgap and
 * vgap attributes.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.CardLayout;

/**
 * <pre><Code>
 * <!ELEMENT CardLayout EMPTY>
 * <!ATTLIST CardLayout
 * hgap CDATA #IMPLIED
 * vgap CDATA #IMPLIED
 * >
 *
 * </pre></Code>
 */
public class SMLCardLayout extends SMLLayout {
    public SMLCardLayout() {
        this(null);
    }

    public SMLCardLayout(Node parent) {
        super(parent);
    }

    public CardLayout getCardLayout() {
        return (CardLayout) m_object;
    }

    public boolean createObject() {
        m_object = new CardLayout();
        return true;
    }

    /**
     * Reads the layout back from m_object, so createObject must run first, and m_attributes must
     * be non-null. An absent attribute leaves that gap at CardLayout's default.
     */
    public boolean handleAttributes() {
        CardLayout layout = getCardLayout();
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
