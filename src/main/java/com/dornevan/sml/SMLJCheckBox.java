/*
 * Builds a JCheckBox for the element and reports through its result whether one was made, keeping
 * the toggle button's attribute handling.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JCheckBox;

/**
 * Handler of &lt;JCheckBox&gt;.
 */
public class SMLJCheckBox extends SMLJToggleButton
{
    public SMLJCheckBox()
    {
        this(null);
    }

    public SMLJCheckBox(Node node)
    {
        super(node);
    }

    public boolean createObject()
    {
        m_object = createSwingComponent(JCheckBox.class);
        return m_object != null;
    }
}
