/*
 * Builds a container's children in document order and adds each one to the container according to
 * its kind, stopping at the first child that fails. InfoBus and Property elements never become
 * children. InfoBus elements are gathered and handed over only after every child was built, while
 * Property elements call a setter right away. Both kinds of setter are found by reflection among
 * the object's public methods, and a missing setter gives a warning, not a failure.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.NamedNodeMap;
import com.dornevan.sml.xml.Node;
import com.dornevan.util.MultiHashMap;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 * Handler of an element whose object holds other components: child elements are built with this
 * container as parent and added to it (layouts set, borders and button groups unwrapped).
 * InfoBus child elements are collected into a MultiHashMap of InfoBusParam, keyed by their name,
 * and handed to the object's setInfoBusParams method if it has one. Property child elements call
 * the object's setters (setProperty).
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
        // The loop ends after the first failure, so later children are neither built nor added,
        // and the method returns false.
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
            if (child.getNodeName().equals("Property"))
            {
                setProperty(child);
                continue;
            }
            // An element that the factory cannot turn into an object fails the whole container.
            SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
            if (object == null)
            {
                ok = false;
                continue;
            }
            // The parent is set before buildObject runs.
            object.setParent(getContainer());
            ok = object.buildObject();
            if (ok)
            {
                // The first matching type decides how the child is attached; a built object of
                // none of these types is not added to the container.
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
        // InfoBus parameters are handed over only when all children succeeded, in one call with
        // every collected parameter.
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
        // The order of these names is the order of InfoBusParam's constructor arguments; an absent
        // attribute gives null.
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
            // The first public setInfoBusParams with one parameter that can take a MultiHashMap is
            // called, and overloads after it are not tried.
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
        // An object without such a method only gets a warning, and the build still counts as
        // successful.
        m_context.fireSMLWarning(new SMLWarningEvent(this, m_object.getClass().getName() + " takes no InfoBus parameters"));
        return true;
    }

    /**
     * &lt;Property name="p" value="v"/&gt;: calls the object's setP with the context property v
     * (a dotted path looks into Maps: "tableConfigs.parts"), else the component named v, else v.
     */
    protected void setProperty(Node node)
    {
        String name = getString(node.getAttributes().getNamedItem("name"));
        String value = getString(node.getAttributes().getNamedItem("value"));
        // Example: the value tableConfigs.parts reads property tableConfigs and, because that is a
        // Map, its entry parts. If tableConfigs were a String, the token parts would remain, so
        // the component named tableConfigs.parts is tried instead, and if that fails, the literal
        // text is used.
        StringTokenizer st = new StringTokenizer(value, ".");
        Object v = m_context.getProperty(st.nextToken());
        while (v instanceof Map && st.hasMoreTokens())
            v = ((Map) v).get(st.nextToken());
        if (v == null || st.hasMoreTokens())
            v = m_context.getComponent(value, m_context.getInstanceId());
        if (v == null)
            v = value;
        // A name such as rowCount gives the setter setRowCount.
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method[] methods = m_object.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            Class[] types = methods[i].getParameterTypes();
            // The setter is chosen by the runtime type of the resolved value. Because isInstance
            // is false for primitive classes, a setter taking int or boolean never matches, even
            // for a literal such as 5.
            if (methods[i].getName().equals(setter) && types.length == 1 && types[0].isInstance(v))
            {
                try
                {
                    methods[i].invoke(m_object, new Object[] { v });
                }
                catch (Exception e)
                {
                    m_context.fireSMLError(new SMLErrorEvent(e, this, setter + " failed on " + m_object.getClass().getName()));
                }
                // Only the first matching setter is tried; a failing call is reported as an error
                // event and is not passed on to handleChildNodes.
                return;
            }
        }
        m_context.fireSMLWarning(new SMLWarningEvent(this, m_object.getClass().getName() + " has no " + setter + " taking " + value));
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
        // Only the component that the border wraps is added, with its own constraints; a border
        // without one adds nothing.
        SMLJComponent c = border.getXMLJComponent();
        if (c != null)
            add(c.getComponent(), c.getConstraints());
    }

    protected void handleButtonGroup(SMLButtonGroup group)
    {
        Enumeration e = group.getElements();
        while (e.hasMoreElements())
        {
            // Each button of the group is added to this container in the group's order, with the
            // constraints from its own element.
            SMLAbstractButton b = (SMLAbstractButton) e.nextElement();
            add(b.getComponent(), b.getConstraints());
        }
    }

    protected void handlePopupMenu(SMLJPopupMenu popupMenu)
    {
        Container c = getContainer();
        // A popup menu on a container that is not a JComponent is dropped without a warning.
        if (c instanceof JComponent)
            ((JComponent) c).setComponentPopupMenu(popupMenu.getJPopupMenu());
    }

    private void add(Component c, Object constraints)
    {
        // Constraints are passed only when they were given; otherwise the single-argument add is
        // used.
        if (constraints != null)
            getContainer().add(c, constraints);
        else
            getContainer().add(c);
    }
}
