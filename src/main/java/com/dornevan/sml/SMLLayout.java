package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.LayoutManager;

/**
 * Base for layout wrappers; attributes and child nodes are accepted without processing unless a
 * subclass overrides them.
 */
public abstract class SMLLayout extends SMLObject 
{
    public SMLLayout() {
        this(null);
    }

    public SMLLayout(Node node) {
        super(node);
    } 

    /**
     *
     * Gets the layout
     */
    public LayoutManager getLayout() {
        // Null until a subclass's createObject has stored a layout.
        return (LayoutManager)m_object;
    }

    /**
     *
     * Handle the Java Object Xml Attributes
     */
    public boolean handleAttributes() {
        return true;
    }

    /**
     *
     * Handle the Java Object Child XML Nodes
     */
    public boolean handleChildNodes() {
        return true;
    }
}
