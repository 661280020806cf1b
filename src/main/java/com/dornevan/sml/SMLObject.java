package com.dornevan.sml;

import com.dornevan.sml.xml.NamedNodeMap;
import com.dornevan.sml.xml.Node;
import com.dornevan.sml.xml.NodeList;

import java.awt.Color;
import java.awt.Container;
import java.awt.Image;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Base of all SML element handlers: builds m_object from the element's attributes and children.
 * buildObject calls createObject, then handleAttributes when the element has attributes, then
 * handleChildNodes when it has children.
 */
public abstract class SMLObject implements SMLIObject
{
    protected Object m_object;
    protected NamedNodeMap m_attributes;
    protected NodeList m_childNodes;
    protected SMLIContext m_context;
    protected SMLIObject m_root;
    protected Container m_parent;

    public SMLObject()
    {
        this(null);
    }

    public SMLObject(Node node)
    {
        // A handler made without a node has no attributes and an empty child list, so buildObject
        // only creates the object.
        if (node != null)
        {
            m_attributes = node.getAttributes();
            m_childNodes = node.getChildNodes();
        }
        // m_childNodes is never null from here on, so buildObject and the subclasses call
        // getLength without a check.
        if (m_childNodes == null)
            m_childNodes = new NodeList();
    }

    /**
     * Called by the factory: the context, and the handler of the document's top element (this
     * one when root is null).
     */
    void init(SMLIContext context, SMLIObject root)
    {
        m_context = context;
        // The top element's handler is its own root. The subclasses pass this root on to every
        // child they create through the factory.
        m_root = (root != null) ? root : this;
    }

    public void setParent(Container parent)
    {
        m_parent = parent;
    }

    public boolean buildObject()
    {
        boolean rc = createObject();
        // Plug-ins get the context before their attributes are applied, so attribute setters can
        // use it.
        if (rc && m_object instanceof SMLIPlugIn)
            ((SMLIPlugIn) m_object).setContext(m_context);
        // Each step runs only if the one before succeeded; the first false ends the build.
        if (rc && m_attributes != null && m_attributes.getLength() > 0)
            rc = handleAttributes();
        if (rc && m_childNodes.getLength() > 0)
            rc = handleChildNodes();
        return rc;
    }

    public abstract boolean createObject();

    public abstract boolean handleAttributes();

    public abstract boolean handleChildNodes();

    protected String getString(Node node)
    {
        // This is the raw attribute value. It is not trimmed, unlike in the number, boolean and
        // color readers.
        return node.getNodeValue();
    }

    protected int getInteger(Node node)
    {
        return getInteger(node, false);
    }

    /**
     * The attribute as an int; 0 (with a warning) when it is no number, or when it is negative
     * and nonNegative is set.
     */
    protected int getInteger(Node node, boolean nonNegative)
    {
        int value = 0;
        String str = getString(node).trim();
        try
        {
            // The value is trimmed first, so " 12 " reads as 12.
            value = Integer.parseInt(str);
        }
        catch (NumberFormatException e)
        {
            m_context.fireSMLWarning(new SMLWarningEvent(node, "The value '" + str + "' is not a valid integer"));
        }
        // A value that is no number has already given 0, so this check only catches negative
        // numbers that parsed.
        if (nonNegative && value < 0)
        {
            m_context.fireSMLWarning(new SMLWarningEvent(node, "The value '" + str + "' must not be negative"));
            value = 0;
        }
        return value;
    }

    protected boolean getBoolean(Node node)
    {
        // Anything but "true" in any letter case is false, including "yes" and "1".
        return "true".equalsIgnoreCase(getString(node).trim());
    }

    protected char getChar(Node node)
    {
        String str = getString(node);
        // An empty value gives a space.
        return str.length() > 0 ? str.charAt(0) : ' ';
    }

    /**
     * "#rrggbb" (or any number Color.decode takes), "r,g,b", or the name of a java.awt.Color
     * constant such as "red"; null with an error otherwise.
     */
    protected Color getColor(Node node)
    {
        String str = getString(node).trim();
        try
        {
            // The comma must come after position 0 for this form. Fewer than three parts throw and
            // end in the error; parts after the third are ignored.
            if (str.indexOf(',') > 0)
            {
                StringTokenizer st = new StringTokenizer(str, ",");
                return new Color(Integer.parseInt(st.nextToken().trim()), Integer.parseInt(st.nextToken().trim()),
                        Integer.parseInt(st.nextToken().trim()));
            }
            // Color.decode also takes decimal, octal and 0x forms. An empty value throws at charAt
            // and ends in the error.
            if (str.startsWith("#") || Character.isDigit(str.charAt(0)))
                return Color.decode(str);
            // Any other text is looked up as a public static Color field by its exact case, e.g.
            // "red" or "RED".
            return (Color) Color.class.getField(str).get(null);
        }
        catch (Exception e)
        {
            m_context.fireSMLError(new SMLErrorEvent(e, node, "The color '" + str + "' is not valid"));
            return null;
        }
    }

    protected ImageIcon getImageIcon(Node node)
    {
        return m_context.getImageIcon(getString(node));
    }

    protected Image getImage(Node node)
    {
        ImageIcon icon = getImageIcon(node);
        return icon != null ? icon.getImage() : null;
    }

    /**
     * "top,left,bottom,right".
     */
    protected Insets getInsets(Node node)
    {
        int[] v = new int[4];
        StringTokenizer st = new StringTokenizer(getString(node), ",");
        // Missing parts stay 0, so "5,5" gives Insets(5,5,0,0). A part that is no number warns and
        // stays 0; parts after the fourth are ignored.
        for (int i = 0; i < 4 && st.hasMoreTokens(); i++)
        {
            try
            {
                v[i] = Integer.parseInt(st.nextToken().trim());
            }
            catch (NumberFormatException e)
            {
                m_context.fireSMLWarning(new SMLWarningEvent(node, "The insets '" + getString(node) + "' are not valid"));
            }
        }
        return new Insets(v[0], v[1], v[2], v[3]);
    }

    protected int getX(Node node)
    {
        return getInteger(node);
    }

    protected int getY(Node node)
    {
        return getInteger(node);
    }

    protected int getWidth(Node node)
    {
        return getInteger(node, true);
    }

    protected int getHeight(Node node)
    {
        return getInteger(node, true);
    }

    protected int getOrientation(Node node)
    {
        return getSwingConstant(node, "HORIZONTAL VERTICAL", SwingConstants.HORIZONTAL);
    }

    protected int getHorizontalAlignment(Node node)
    {
        return getSwingConstant(node, "LEFT CENTER RIGHT LEADING TRAILING", SwingConstants.LEADING);
    }

    protected int getHorizontalTextPosition(Node node)
    {
        return getSwingConstant(node, "LEFT CENTER RIGHT LEADING TRAILING", SwingConstants.TRAILING);
    }

    protected int getVerticalAlignment(Node node)
    {
        return getSwingConstant(node, "TOP CENTER BOTTOM", SwingConstants.CENTER);
    }

    protected int getVerticalTextPosition(Node node)
    {
        return getSwingConstant(node, "TOP CENTER BOTTOM", SwingConstants.CENTER);
    }

    /**
     * The SwingConstants field the attribute names, if it is one of the allowed names; else a
     * warning and the default.
     */
    private int getSwingConstant(Node node, String allowed, int def)
    {
        String str = getString(node).trim();
        // Padded with spaces so only whole names match: "LEFT" passes, "EFT" does not.
        if ((" " + allowed + " ").indexOf(" " + str + " ") >= 0)
        {
            try
            {
                return SwingConstants.class.getField(str).getInt(null);
            }
            catch (Exception e)
            {
            }
        }
        m_context.fireSMLWarning(new SMLWarningEvent(node, "The value '" + str + "' is not one of " + allowed));
        return def;
    }

    /**
     * A key stroke as KeyStroke.getKeyStroke reads it, e.g. "control O".
     */
    protected KeyStroke getAccelerator(Node node)
    {
        // Null comes back, with a warning, when the text can't be read; callers must allow for it.
        KeyStroke ks = KeyStroke.getKeyStroke(getString(node));
        if (ks == null)
            m_context.fireSMLWarning(new SMLWarningEvent(node, "The accelerator '" + getString(node) + "' is not valid"));
        return ks;
    }

    /**
     * The object the attribute names: a component or plug-in registered under that name in this
     * document, else a new instance of the class of that name. It must be of the required type.
     * Null, with an SML error, when it can't be had.
     */
    protected Object createInstance(Node node, Class required)
    {
        String name = getString(node);
        // An object registered under the name takes precedence over a class of the same name.
        Object o = m_context.getComponent(name, m_context.getInstanceId());
        if (o == null)
        {
            try
            {
                // Needs a public no-argument constructor. Any throwable, including a missing
                // class, becomes an SML error.
                o = Class.forName(name).newInstance();
                if (o instanceof SMLIPlugIn)
                    ((SMLIPlugIn) o).setContext(m_context);
            }
            catch (Throwable t)
            {
                m_context.fireSMLError(new SMLErrorEvent(t, node, "The class '" + name + "' could not be instantiated"));
                return null;
            }
        }
        // Registered objects are checked too, so a wrongly typed one is refused rather than cast
        // by the caller.
        if (!required.isInstance(o))
        {
            m_context.fireSMLError(new SMLErrorEvent(node, "'" + name + "' is not a " + required.getName()));
            return null;
        }
        return o;
    }

    /**
     * A new instance of the class, or of the subclass the className attribute names. Null, with
     * an SML error, when it can't be created.
     */
    protected Object createSwingComponent(Class clazz)
    {
        Class c = clazz;
        Node node = (m_attributes != null) ? m_attributes.getNamedItem("className") : null;
        try
        {
            if (node != null)
            {
                c = Class.forName(getString(node));
                // The named class must be the handler's Swing type or a subclass of it.
                if (!clazz.isAssignableFrom(c))
                {
                    m_context.fireSMLError(new SMLErrorEvent(node, "The class '" + c.getName() + "' is not a " + clazz.getName()));
                    return null;
                }
            }
            return c.newInstance();
        }
        catch (Throwable t)
        {
            // The event's source is this handler rather than the attribute; the message names the
            // class tried.
            m_context.fireSMLError(new SMLErrorEvent(t, this, "The class '" + (node != null ? getString(node) : c.getName()) + "' could not be instantiated"));
            return null;
        }
    }
}
