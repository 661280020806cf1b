package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.Container;

import javax.swing.JApplet;

/**
 * Handler of the &lt;JApplet&gt; element, which SML puts in place of the main document's JFrame
 * when the client runs as an applet: its object is the applet handed as parent, and child
 * elements are built into the applet's content pane.
 */
public class SMLJApplet extends SMLContainer
{
    public SMLJApplet()
    {
        this(null);
    }

    public SMLJApplet(Node node)
    {
        super(node);
    }

    public boolean createObject()
    {
        // Nothing new is created: the parent is used as the object. Any parent that isn't a
        // JApplet makes the build fail.
        m_object = m_parent;
        return m_object instanceof JApplet;
    }

    public Container getContainer()
    {
        // Children are built into the content pane, not the applet itself.
        return ((JApplet) m_object).getContentPane();
    }
}
