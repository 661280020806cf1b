package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JButton;

/**
 * Handler of &lt;JButton&gt;; also the base of the menu item handlers, which create their own
 * objects.
 */
public class SMLJButton extends SMLAbstractButton
{
    public SMLJButton()
    {
        this(null);
    }

    public SMLJButton(Node node)
    {
        super(node);
    }

    public boolean createObject()
    {
        // A className attribute may name a JButton subclass. Null means an error was already fired
        // and the build fails.
        m_object = createSwingComponent(JButton.class);
        return m_object != null;
    }
}
