/*
 * Builds a JTabbedPane whose tabs come from child elements, replacing the generic child handling.
 * Each child is built in document order by the factory, parented to the pane's container, and
 * processing stops at the first failure. Tab elements go to handleTab, which builds the tab's
 * component and collects its InfoBus parameters before adding the tab and attaching a TabInfoBus
 * to its index; any other child that yields a component is added directly.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.NamedNodeMap;
import com.dornevan.sml.xml.Node;
import com.dornevan.sml.xml.NodeList;
import com.dornevan.util.MultiHashMap;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * Handler of &lt;JTabbedPane&gt; (attribute tabPlacement TOP|BOTTOM|LEFT|RIGHT). Each
 * &lt;Tab title="message key" name="..." id="..." icon="..."&gt; child holds the tab's component
 * and InfoBus elements whose names enable, disable and select are handed to the tab's
 * TabInfoBus. A component child outside a Tab becomes a tab titled with its name.
 */
public class SMLJTabbedPane extends SMLJComponent
{
    public SMLJTabbedPane()
    {
        this(null);
    }

    public SMLJTabbedPane(Node node)
    {
        super(node);
    }

    public JTabbedPane getJTabbedPane()
    {
        return (JTabbedPane) m_object;
    }

    public boolean createObject()
    {
        m_object = createSwingComponent(JTabbedPane.class);
        return m_object != null;
    }

    public boolean handleAttributes()
    {
        boolean rc = super.handleAttributes();
        if (rc)
        {
            Node n = m_attributes.getNamedItem("tabPlacement");
            if (n != null)
            {
                String p = getString(n);
                // Any value other than BOTTOM, LEFT or RIGHT, including lower case or a
                // misspelling, falls back to TOP.
                getJTabbedPane().setTabPlacement("BOTTOM".equals(p) ? JTabbedPane.BOTTOM
                        : "LEFT".equals(p) ? JTabbedPane.LEFT : "RIGHT".equals(p) ? JTabbedPane.RIGHT : JTabbedPane.TOP);
            }
        }
        return rc;
    }

    public boolean handleChildNodes()
    {
        boolean ok = true;
        for (int i = 0; i < m_childNodes.getLength() && ok; i++)
        {
            Node child = m_childNodes.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            if (child.getNodeName().equals("Tab"))
                ok = handleTab(child);
            else
            {
                SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
                if (object == null)
                    ok = false;
                else
                {
                    object.setParent(getContainer());
                    ok = object.buildObject();
                    // Children that are not components, such as a popup menu, are built but not
                    // added as tabs.
                    if (ok && object instanceof SMLComponent)
                    {
                        Component c = ((SMLComponent) object).getComponent();
                        getJTabbedPane().addTab(c.getName(), c);
                    }
                }
            }
        }
        return ok;
    }

    protected boolean handleTab(Node tab)
    {
        NamedNodeMap a = tab.getAttributes();
        String title = attribute(a, "title");
        String name = attribute(a, "name");
        String id = attribute(a, "id");
        // The icon node itself is kept, not its string, because getImageIcon takes the node.
        Node iconNode = (a != null) ? a.getNamedItem("icon") : null;
        MultiHashMap params = new MultiHashMap();
        Component component = null;
        NodeList children = tab.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            if (child.getNodeName().equals("InfoBus"))
            {
                // InfoBus children are not built as objects; their parameters are gathered keyed
                // by each parameter's name and passed to the TabInfoBus.
                InfoBusParam p = createInfoBusParam(child);
                params.put(p.getName(), p);
                continue;
            }
            SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
            if (object == null)
                return false;
            object.setParent(getContainer());
            if (!object.buildObject())
                return false;
            // When a tab has several component children the last one built wins; a border wrapping
            // a component contributes that inner component rather than itself.
            if (object instanceof SMLBorder && ((SMLBorder) object).getXMLJComponent() != null)
                component = ((SMLBorder) object).getXMLJComponent().getComponent();
            else if (object instanceof SMLComponent)
                component = ((SMLComponent) object).getComponent();
        }
        if (component == null)
        {
            m_context.fireSMLError(new SMLErrorEvent(tab, "The Tab '" + title + "' holds no component"));
            return false;
        }
        JTabbedPane pane = getJTabbedPane();
        // The title attribute is a message key translated by the context; without it the tab's
        // name attribute is shown, and both may be null.
        pane.addTab(title != null ? m_context.getMessage(title) : name, iconNode != null ? getImageIcon(iconNode) : null, component);
        // The tab just added is last, so getTabCount() - 1 is its index: with two tabs already
        // present, the new tab gets index 2.
        new TabInfoBus(pane, pane.getTabCount() - 1, m_context, name, title, id, params);
        return true;
    }

    private String attribute(NamedNodeMap a, String name)
    {
        Node n = (a != null) ? a.getNamedItem(name) : null;
        return (n != null) ? getString(n) : null;
    }
}
