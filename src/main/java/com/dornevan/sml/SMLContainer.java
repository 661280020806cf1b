package com.dornevan.sml;

import com.dornevan.sml.xml.NamedNodeMap;
import com.dornevan.sml.xml.Node;
import com.dornevan.util.MultiHashMap;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Handler of an element whose object holds other components: child elements are built with this
 * container as parent and added to it (layouts set, borders and button groups unwrapped).
 * InfoBus child elements are collected into a MultiHashMap of InfoBusParam, keyed by their name,
 * and handed to the object's setInfoBusParams method if it has one.
 */
public abstract class SMLContainer extends SMLComponent
{
    public SMLContainer()
    {
    }

    public SMLContainer(Node node)
    {
        super(node);
    }

    public Container getContainer()
    {
        return (Container) m_object;
    }

    public boolean handleChildNodes()
    {
        boolean ok = true;
        MultiHashMap infoBusParams = null;
        for (int i = 0; i < m_childNodes.getLength() && ok; i++)
        {
            Node child = m_childNodes.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE)
                continue;
            if (child.getNodeName().equals("InfoBus"))
            {
                if (infoBusParams == null)
                    infoBusParams = new MultiHashMap();
                InfoBusParam p = createInfoBusParam(child);
                infoBusParams.put(p.getName(), p);
                continue;
            }
            SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
            if (object == null)
            {
                ok = false;
                continue;
            }
            object.setParent(getContainer());
            ok = object.buildObject();
            if (ok)
            {
                if (object instanceof SMLLayout)
                    handleLayout((SMLLayout) object);
                else if (object instanceof SMLJPopupMenu)
                    handlePopupMenu((SMLJPopupMenu) object);
                else if (object instanceof SMLButtonGroup)
                    handleButtonGroup((SMLButtonGroup) object);
                else if (object instanceof SMLBorder)
                    handleBorder((SMLBorder) object);
                else if (object instanceof SMLComponent)
                    handleComponent((SMLComponent) object);
            }
        }
        if (ok && infoBusParams != null)
            ok = setInfoBusParams(infoBusParams);
        return ok;
    }

    /**
     * &lt;InfoBus name="..." dataname="..." accept="..." condition="..." property="..."
     * hints="..." assign="..." popupMenu="..." popupDialog="..." popupDetails="..."
     * popupMessage="..." fieldName="..."/&gt;
     */
    protected InfoBusParam createInfoBusParam(Node node)
    {
        NamedNodeMap a = node.getAttributes();
        String[] names = { "name", "dataname", "accept", "condition", "property", "hints", "assign", "popupMenu",
                "popupDialog", "popupDetails", "popupMessage", "fieldName" };
        String[] v = new String[names.length];
        for (int i = 0; i < names.length; i++)
        {
            Node n = (a != null) ? a.getNamedItem(names[i]) : null;
            v[i] = (n != null) ? getString(n) : null;
        }
        return new InfoBusParam(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]);
    }

    private boolean setInfoBusParams(MultiHashMap params)
    {
        Method[] methods = m_object.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            Class[] types = methods[i].getParameterTypes();
            if (methods[i].getName().equals("setInfoBusParams") && types.length == 1 && types[0].isAssignableFrom(MultiHashMap.class))
            {
                try
                {
                    methods[i].invoke(m_object, new Object[] { params });
                    return true;
                }
                catch (Exception e)
                {
                    m_context.fireSMLError(new SMLErrorEvent(e, this, "setInfoBusParams failed on " + m_object.getClass().getName()));
                    return false;
                }
            }
        }
        m_context.fireSMLWarning(new SMLWarningEvent(this, m_object.getClass().getName() + " takes no InfoBus parameters"));
        return true;
    }

    protected void handleLayout(SMLLayout layout)
    {
        getContainer().setLayout(layout.getLayout());
    }

    protected void handleComponent(SMLComponent component)
    {
        add(component.getComponent(), component.getConstraints());
    }

    protected void handleBorder(SMLBorder border)
    {
        SMLJComponent c = border.getXMLJComponent();
        if (c != null)
            add(c.getComponent(), c.getConstraints());
    }

    protected void handleButtonGroup(SMLButtonGroup group)
    {
        Enumeration e = group.getElements();
        while (e.hasMoreElements())
        {
            SMLAbstractButton b = (SMLAbstractButton) e.nextElement();
            add(b.getComponent(), b.getConstraints());
        }
    }

    protected void handlePopupMenu(SMLJPopupMenu popupMenu)
    {
        Container c = getContainer();
        if (c instanceof JComponent)
            ((JComponent) c).setComponentPopupMenu(popupMenu.getJPopupMenu());
    }

    private void add(Component c, Object constraints)
    {
        if (constraints != null)
            getContainer().add(c, constraints);
        else
            getContainer().add(c);
    }
}
