/*
 * Configures a VFlowLayout from a node's alignment, hgap and vgap attributes. An attribute that is
 * missing leaves the layout's own value unchanged. handleAttributes does not call the parent's
 * handleAttributes and always returns true, even when an alignment value is unknown.
 */
package com.dornevan.sml;

import com.dornevan.layout.VFlowLayout;
import com.dornevan.sml.xml.Node;

public class SMLVFlowLayout
	extends SMLLayout
{
	public SMLVFlowLayout()
	{
		this(null);
	}
	
	public SMLVFlowLayout(Node node)
	{
		super(node);
	}
	
	public VFlowLayout getVFlowLayout()
	{
		return (VFlowLayout) m_object;
	}

	public boolean createObject()
	{
		m_object = new VFlowLayout();
		return true;
	}

	public boolean handleAttributes()
	{
		VFlowLayout vfl = getVFlowLayout();
	
		Node item = m_attributes.getNamedItem("alignment");
		if (item!=null) vfl.setAlignment(getLayoutAlignment(item)); 

		item = m_attributes.getNamedItem("hgap");
		if (item!=null) vfl.setHgap(getInteger(item, true));

		item = m_attributes.getNamedItem("vgap");
		if (item!=null) vfl.setVgap(getInteger(item, true));
		
		return true;
	}

	// returns the alignment in the layout: 0 = left, 1 = center, 2 = right, 3 = expand (default)
	protected int getLayoutAlignment(Node node)
	{
		// Matching ignores case, so "Left" gives 0. An unrecognised value such as "top" fires a
		// warning and keeps the starting value 3, the same result as "EXPAND".
		int result = 3;
		String alignment = node.getNodeValue();
		if (alignment.equalsIgnoreCase("EXPAND"))
			result = 3;
		else if (alignment.equalsIgnoreCase("LEFT"))
			result = 0;
		else if (alignment.equalsIgnoreCase("RIGHT"))
			result = 2;
		else if (alignment.equalsIgnoreCase("CENTER"))
			result = 1;
		else
			m_context.fireSMLWarning(
				new SMLWarningEvent(
					node,
					"The layout alignment '"+alignment+"' is unknown"));
		return result;
	}
}
