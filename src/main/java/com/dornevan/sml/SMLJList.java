/*
 * Creates a JList and applies list-specific attributes after the inherited ones. A model or
 * listener attribute whose instance cannot be created turns the result false, but the later
 * attributes are still applied. An unknown selection mode only raises a warning and leaves the
 * list's default mode.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * Handler of &lt;JList&gt;. Attributes: model (a ListModel), selectionMode,
 * listSelectionListener, visibleRowCount.
 */
public class SMLJList extends SMLJComponent
{
    public SMLJList()
    {
        this(null);
    }

    public SMLJList(Node node)
    {
        super(node);
    }

    public JList getJList()
    {
        return (JList) m_object;
    }

    public boolean createObject()
    {
        m_object = createSwingComponent(JList.class);
        return m_object != null;
    }

    public boolean handleAttributes()
    {
        boolean rc = super.handleAttributes();
        if (rc)
        {
            JList list = getJList();
            Node n = m_attributes.getNamedItem("model");
            if (n != null)
            {
                ListModel model = (ListModel) createInstance(n, ListModel.class);
                if (model != null)
                    list.setModel(model);
                else
                    rc = false;
            }
            n = m_attributes.getNamedItem("selectionMode");
            if (n != null)
            {
                try
                {
                    // The attribute names a public constant of ListSelectionModel, read by
                    // reflection: SINGLE_SELECTION yields that field's int value, while a misspelt
                    // name throws and falls into the warning below.
                    list.setSelectionMode(ListSelectionModel.class.getField(getString(n)).getInt(null));
                }
                catch (Exception e)
                {
                    m_context.fireSMLWarning(new SMLWarningEvent(n, "The selection mode '" + getString(n) + "' is unknown"));
                }
            }
            n = m_attributes.getNamedItem("listSelectionListener");
            if (n != null)
            {
                ListSelectionListener l = (ListSelectionListener) createInstance(n, ListSelectionListener.class);
                // The listener is added to the JList itself, which forwards selection events with
                // the list as their source.
                if (l != null)
                    list.addListSelectionListener(l);
                else
                    rc = false;
            }
            n = m_attributes.getNamedItem("visibleRowCount");
            if (n != null)
                list.setVisibleRowCount(getInteger(n, true));
        }
        return rc;
    }
}
