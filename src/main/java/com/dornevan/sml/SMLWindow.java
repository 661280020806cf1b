/*
 * Abstract base for elements backed by a window. handleAttributes runs the parent's handling
 * first. If a windowListener attribute is present, it creates a listener instance and attaches it,
 * and a null instance fails the step. The WindowListener class object is looked up once and kept
 * in a static field.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.Window;
import java.awt.event.WindowListener;

public abstract class SMLWindow
	extends SMLContainer
{
	static Class windowListenerClass;

	public SMLWindow()
	{
	}
	
	public SMLWindow(Node node)
	{
		super(node);
	}

	public Window getWindow()
	{
		return (Window) m_object;
	}

	public boolean handleAttributes()
	{
		boolean ok;
	
		ok = super.handleAttributes();
		if (ok)
		{
			Window window = getWindow();
			WindowListener wl;

			// windowListener
			Node item = m_attributes.getNamedItem("windowListener");
			if (item!=null)
			{
				wl = createWindowListener(item);
				if (wl!=null) window.addWindowListener(wl);
				else ok = false;
			}
		}

		return ok;
	}

	protected WindowListener createWindowListener(Node node)
	{
		// The first call fills the static cache, and later calls reuse it.
		Class clazz = windowListenerClass;
		if (clazz == null)
			clazz = windowListenerClass = classForName("java.awt.event.WindowListener");
		return (WindowListener) createInstance(node, clazz);
	}

	// helper method that avoids the try-block
	static Class classForName(String name)
	{
		// Turns the checked exception into an Error, so callers need no try block.
		try						{ return Class.forName(name); }
		catch (ClassNotFoundException e)	{ throw new NoClassDefFoundError(e.getMessage()); }
	}
}
