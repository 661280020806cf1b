/*
 * Adds attributes shared by text components on top of the JComponent ones; concrete subclasses
 * supply createObject. The document is installed before the text, so the text goes into the new
 * document rather than being lost along with the old one.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Handler of a text component. Attributes: document (a Document class), text, editable.
 */
public abstract class SMLJTextComponent extends SMLJComponent
{
    public SMLJTextComponent()
    {
        this(null);
    }

    public SMLJTextComponent(Node node)
    {
        super(node);
    }

    public JTextComponent getJTextComponent()
    {
        return (JTextComponent) m_object;
    }

    public boolean handleAttributes()
    {
        boolean rc = super.handleAttributes();
        if (rc)
        {
            JTextComponent tc = getJTextComponent();
            Node n = m_attributes.getNamedItem("document");
            if (n != null)
            {
                Document d = createDocument(n);
                if (d != null)
                    tc.setDocument(d);
                else
                    rc = false;
            }
            n = m_attributes.getNamedItem("text");
            if (n != null)
                tc.setText(getString(n));
            n = m_attributes.getNamedItem("editable");
            if (n != null)
                tc.setEditable(getBoolean(n));
        }
        return rc;
    }

    protected Document createDocument(Node node)
    {
        return (Document) createInstance(node, Document.class);
    }
}
