/*
 * Wraps a Swing EmptyBorder whose insets come from the top, left, bottom and right attributes,
 * defaulting to 0. For example, top=5 left=5 gives insets 5, 5, 0, 0.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.BorderFactory;
import javax.swing.border.EmptyBorder;

public class SMLEmptyBorder extends SMLBorder
{
	public SMLEmptyBorder() {
		this(null);
	}

	public SMLEmptyBorder(Node node) {
		super(node);
	}

	public EmptyBorder getEmptyBorder() {
		return (EmptyBorder)m_object;
	}
	
	public boolean createObject()
	{
		// With no attributes there is nothing to wait for, so a zero-inset border is built now.
		// Otherwise the border is left for handleAttributes to build.
		if (m_attributes == null || m_attributes.getLength() == 0)
			return handleAttributes();
		return true;
	}
	
	public boolean handleAttributes()
	{
		int top=0,left=0,bottom=0,right=0;
		//<EmptyBorder top=5 left=5 bottom=5 right=5/>
		if (m_attributes != null) {
			Node attr = m_attributes.getNamedItem("top");
			if (attr != null)
				top = getInteger(attr, true);
			attr = m_attributes.getNamedItem("left");
			if (attr != null)
				left = getInteger(attr, true);
			attr = m_attributes.getNamedItem("bottom");
			if (attr != null)
				bottom = getInteger(attr, true);
			attr = m_attributes.getNamedItem("right");
			if (attr != null)
				right = getInteger(attr, true);
		}
		m_object = BorderFactory.createEmptyBorder(top, left, bottom, right);
		return true;
	}
}
