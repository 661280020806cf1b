/*
 * Wraps a Swing JWindow as an SML object built from an XML node. createObject makes the window
 * reflectively. handleAttributes then places and sizes it from the x, y, width and height
 * attributes. handleChildNodes builds each element child through SMLObjectFactory, parents it to
 * the window's content pane and routes it by type to the matching handler. getContainer and
 * getJWindow are only usable after createObject has stored a window in m_object.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JWindow;

public class SMLJWindow extends SMLWindow 
{
    public SMLJWindow() {
        this(null);
    }

    public SMLJWindow(Node node) {
        super(node);
    }

    // These are used to speed up the ClassForName calls
    static Class jWindowClass;

    /**
     *
     * Gets the container instance
     */
    public Container getContainer() 
    {
        // Returns null until createObject has succeeded, so a child parented before that would get
        // a null parent.
        return (m_object != null) ? getJWindow().getContentPane() : null;
    }

    /**
     *
     * Gets the window instance
     */
    public JWindow getJWindow() {
        return (JWindow) (m_object);
    }

    /**
     *
     * Creates the JWindow object
     */
    public boolean createObject() 
    {
        // The class is looked up only on the first call and kept in the static jWindowClass for
        // later ones.
        m_object = createSwingComponent((jWindowClass == null) ? (jWindowClass = classForName("javax.swing.JWindow")) : jWindowClass); 
        // Reports failure when createSwingComponent gives back null.
        return m_object != null;
    }

    /**
     *
     * Handle the Java Object Xml Attributes
     */
    public boolean handleAttributes() 
    {
        boolean success = super.handleAttributes();
        // Window geometry is applied only if the inherited attribute handling succeeded; otherwise
        // that result is passed through unchanged.
        if (success) 
        {
            JWindow f = getJWindow();
            Node    n = m_attributes.getNamedItem("x");
            // Each missing attribute defaults to 0, so a node with no width or height yields a 0
            // by 0 window; for example, x="10" alone places it at (10, 0).
            int x = (n != null) ? getX(n) : 0;

            n = m_attributes.getNamedItem("y");
            int y = (n != null) ? getY(n) : 0;
            f.setLocation(new Point(x, y));

            n = m_attributes.getNamedItem("width");
            int w = (n != null) ? getWidth(n) : 0;

            n = m_attributes.getNamedItem("height");
            int h = (n != null) ? getHeight(n) : 0;
            f.setSize(new Dimension(w,h));
        }

        return success;
    }

    /**
     *
     * Handle the Java Object Child XML Nodes
     */
    public boolean handleChildNodes() 
    {
        boolean success = true;
        // The loop ends at the first child that fails, so later children are not built;
        // non-element nodes such as text are skipped.
        for (int i = 0; i < m_childNodes.getLength() && success; i++) 
        {
            Node n = m_childNodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) 
            {
                SMLIObject o = SMLObjectFactory.createXMLObject(n, m_context, m_root);
                // A null from the factory counts as failure and stops the loop.
                if (o != null) 
                {
                    // The parent must be set before buildObject so the child can attach to the
                    // content pane while it is being built.
                    o.setParent(getContainer());
                    if ((success = o.buildObject()) == true) 
                    {
                        // Only the first matching type test applies, so an object that matches
                        // several is handled solely by the earliest branch; an object matching
                        // none is built but passed to no handler.
                        if (o instanceof SMLLayout)
                            handleLayout((SMLLayout) o);
                        else if (o instanceof SMLJPopupMenu)
                            handlePopupMenu((SMLJPopupMenu) o);
                        else if (o instanceof SMLButtonGroup)
                            handleButtonGroup((SMLButtonGroup) o);
                        else if (o instanceof SMLBorder)
                            handleBorder((SMLBorder) o);
                        else if (o instanceof SMLComponent)
                            handleComponent((SMLComponent) o);
                    }    
                }
                else
                    success = false;
            }
        }

        return success;
    }

    /**
     *
     * Loads a class by name, turning a missing class into an error
     */
    static Class classForName(String name)
    {
        try {
            // A missing class becomes NoClassDefFoundError, an unchecked Error, so callers need no
            // checked exception handling.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
