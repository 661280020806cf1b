/*
 * Makes the component child the scroll pane's viewport view instead of adding it as an ordinary
 * child.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JScrollPane;

/**
 * Handler of &lt;JScrollPane&gt;: its component child is the view it scrolls.
 */
public class SMLJScrollPane extends SMLJComponent
{
    public SMLJScrollPane()
    {
        this(null);
    }

    public SMLJScrollPane(Node node)
    {
        super(node);
    }

    public JScrollPane getJScrollPane()
    {
        return (JScrollPane) m_object;
    }

    public boolean createObject()
    {
        m_object = createSwingComponent(JScrollPane.class);
        return m_object != null;
    }

    protected void handleComponent(SMLComponent component)
    {
        getJScrollPane().setViewportView(component.getComponent());
    }

    protected void handleBorder(SMLBorder border)
    {
        // A border element is unwrapped to the component inside it, so that component becomes the
        // view; a border with no inner component is skipped.
        SMLJComponent c = border.getXMLJComponent();
        if (c != null)
            handleComponent(c);
    }
}
