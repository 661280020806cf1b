/*
 * Builds a Swing JDialog from an SML XML node. When the parent is an AWT Frame or Dialog,
 * createObject instantiates the dialog reflectively with that parent as owner; a className
 * attribute can substitute a JDialog subclass. Any failure in that path is reported through
 * m_context.fireSMLError and leaves m_object null. Attributes then set the title, location, size,
 * modality and resizability. Each child element is built by SMLObjectFactory with the content pane
 * as its parent and handed to a handler chosen by its type.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;

public class SMLJDialog extends SMLWindow {

    public SMLJDialog() {
	this(null);
    }
	
    public SMLJDialog(Node node) {
	super(node);
    }
	
    public Container getContainer() {
	// Returns null until createObject has succeeded. Once it has, children are added to the
	// content pane, not to the dialog itself.
	return m_object != null ? getJDialog().getContentPane() : null;
    }

    public JDialog getJDialog() {
	return (JDialog)m_object;
    }

    public boolean createObject() {
	if (m_parent instanceof Frame || m_parent instanceof Dialog) {
	    Class[] parameterTypes = new Class[1];
	    // The constructor is looked up by exact parameter type, so a target class must declare a
	    // constructor taking exactly Frame or Dialog.
	    if (m_parent instanceof Frame)
		parameterTypes[0] = awtFrameClass == null ? (awtFrameClass = loadClass("java.awt.Frame")) : awtFrameClass;
	    else
		parameterTypes[0] = awtDialogClass == null ? (awtDialogClass = loadClass("java.awt.Dialog")) : awtDialogClass;
	    /* Class extends JDialog */
	    Class c = jDialogClass == null ? (jDialogClass = loadClass("javax.swing.JDialog")) : jDialogClass;
	    if (m_attributes != null) {
		Node node = m_attributes.getNamedItem("className");
		if (node != null) {
		    String text = node.getNodeValue();
		    try {
			// If the named class is not found, the error is reported and c stays JDialog, so a
			// plain dialog is still built.
			c = Class.forName(text);
		    }
		    catch (ClassNotFoundException ex) {
			m_context.fireSMLError(new SMLErrorEvent(ex, this, "The class '" + text + "' could not be found"));
		    }
		}
	    }
	    /* Check we can use the class */
	    if ((jDialogClass == null ? (jDialogClass = loadClass("javax.swing.JDialog")) : jDialogClass).isAssignableFrom(c)) {
		/* Instantiate the dialog object */
		try {
		    Constructor constructor = c.getDeclaredConstructor(parameterTypes);
		    Object[] actualParameters = new Object[1];
		    actualParameters[0] = m_parent;
		    try {
			m_object = constructor.newInstance(actualParameters);
		    }
		    catch (InstantiationException ex) {
			m_context.fireSMLError(new SMLErrorEvent(ex, this, "The class '" + c.getName() + "' could not be instantiated"));
		    }
		    catch (IllegalAccessException ex) {
			m_context.fireSMLError(new SMLErrorEvent(ex, this, "The class '" + c.getName() + "' could not be accessed"));
		    }
		    catch (IllegalArgumentException ex) {
			m_context.fireSMLError(new SMLErrorEvent(ex, this, "The class '" + c.getName() + "' does not support the parent argument"));
		    }
		    catch (InvocationTargetException ex) {
			m_context.fireSMLError(new SMLErrorEvent(ex, this, "The class '" + c.getName() + "' threw an unexpected exception"));
		    }
		}
		catch (NoSuchMethodException ex) {
		    m_context.fireSMLError(new SMLErrorEvent(ex, this, "The class '" + c.getName() + "' has no suitable constructor for the parent"));
		}
		catch (SecurityException ex) {
		    m_context.fireSMLError(new SMLErrorEvent(ex, this, "The class '" + c.getName() + "' has no suitable public constructor"));
		}
	    }
	    else {
		// Reached when className names a class that is not JDialog or a subclass; m_object stays
		// null and createObject returns false.
		Class baseClass = jDialogClass == null ? (jDialogClass = loadClass("javax.swing.JDialog")) : jDialogClass;
		m_context.fireSMLError(new SMLErrorEvent(this, "The class '" + baseClass.getName() + "' is not a assignable from '" + c.getName() + "'"));
	    }
	}
	else
	    m_object = createSwingComponent(jDialogClass == null ? (jDialogClass = loadClass("javax.swing.JDialog")) : jDialogClass);
	return m_object != null;
    }

    public boolean handleAttributes() {
	boolean rc = super.handleAttributes();
	if (rc) {
	    JDialog dialog = getJDialog();
	    Node node = m_attributes.getNamedItem("title");
	    if (node != null)
		dialog.setTitle(m_context.getMessage(getString(node)));
	    int x = 0;
	    node = m_attributes.getNamedItem("x");
	    if (node != null)
		x = getX(node);
	    int y = 0;
	    node = m_attributes.getNamedItem("y");
	    if (node != null)
		y = getY(node);
	    // The location is always set, with 0 for any missing coordinate.
	    dialog.setLocation(new Point(x, y));
	    int width = 0;
	    node = m_attributes.getNamedItem("width");
	    if (node != null)
		width = getWidth(node);
	    int height = 0;
	    node = m_attributes.getNamedItem("height");
	    if (node != null)
		height = getHeight(node);
	    // The size is always set, and a missing dimension becomes 0: with only width="300" the
	    // dialog gets size 300 x 0.
	    dialog.setSize(new Dimension(width, height));
	    node = m_attributes.getNamedItem("modal");
	    if (node != null)
		dialog.setModal(getBoolean(node));
	    node = m_attributes.getNamedItem("resizable");
	    if (node != null)
		dialog.setResizable(getBoolean(node));
	}
	return rc;
    }

    public boolean handleChildNodes() {
	boolean rc = true;

	// Non-element nodes are skipped. A null from the factory or a failed build stops the loop and
	// makes the method return false.
	for (int i = 0; i < m_childNodes.getLength() && rc; i++) {
	    Node node = m_childNodes.item(i);
	    if (node.getNodeType() == Node.ELEMENT_NODE) {
		SMLIObject object = SMLObjectFactory.createXMLObject(node, m_context, m_root);
		if (object != null) {
		    object.setParent(getContainer());
		    rc = object.buildObject();
		    if (rc) {
			// The type tests run in this order, and only the first match is handled.
			if (object instanceof SMLLayout)
			    handleLayout((SMLLayout)object);
			else if (object instanceof SMLJMenuBar)
			    handleMenuBar((SMLJMenuBar)object);
			else if (object instanceof SMLJPopupMenu)
			    handlePopupMenu((SMLJPopupMenu)object);
			else if (object instanceof SMLButtonGroup)
			    handleButtonGroup((SMLButtonGroup)object);
			else if (object instanceof SMLBorder)
			    handleBorder((SMLBorder)object);
			else if (object instanceof SMLComponent)
			    handleComponent((SMLComponent)object);
		    }
		}
		else
		    rc = false;
	    }
	}
	return rc;
    }

    protected void handleMenuBar(SMLJMenuBar menuBar) {
	// The menu bar goes on the dialog itself through setJMenuBar, not into the content pane.
	getJDialog().setJMenuBar(menuBar.getJMenuBar());
    }

    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	}
	catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    static Class awtFrameClass;
    static Class awtDialogClass;
    static Class jDialogClass;
}
