/*
 * Builds a TreeTableColumn from a markup node. createObject makes the column. handleAttributes
 * runs the parent's attribute handling first, and only if that succeeds copies the setMethod,
 * getMethod, name and class attributes onto the column. Child nodes are not read.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

public class SMLTreeTableColumn
	extends SMLTableColumn
{
	public SMLTreeTableColumn()
	{
		this(null);
	}

	public SMLTreeTableColumn(Node node)
	{
		super(node);
	}
	
	/**
	 * The cast reads m_object, so this returns a column only after createObject has run.
	 */
	public TreeTableColumn getTreeTableColumn()
	{
		return (TreeTableColumn) m_object;
	}

	public boolean createObject()
	{
		m_object = new TreeTableColumn();
		return true;
	}

	public boolean handleAttributes()
	{
		boolean ok;
		TreeTableColumn ttc = getTreeTableColumn();
	
		// The parent runs first, and a false result from it skips every attribute below.
		ok = super.handleAttributes();
		if (ok)
		{
			// get the setter method
			Node item = m_attributes.getNamedItem("setMethod");
			if (item!=null) ttc.setSetterMethod(item.getNodeValue());
			
			item = m_attributes.getNamedItem("getMethod");
			if (item!=null) ttc.setGetterMethod(item.getNodeValue());
			
			item = m_attributes.getNamedItem("name");
			if (item!=null) ttc.setName(item.getNodeValue());
			
			// get the class
			item = m_attributes.getNamedItem("class");
			if (item!=null)
			{
				try
				{
					String clazz = item.getNodeValue();
					// Two short forms are expanded before loading: class="String" becomes
					// "java.lang.String", and "TreeTableModel" gets its full package. Any other
					// value must already be a fully qualified name for Class.forName.
					if (clazz.equals("TreeTableModel"))
						clazz = "com.dornevan.gui.treetable.TreeTableModel";
					if (clazz.equals("String"))
						clazz = "java.lang.String";
					ttc.setClazz(Class.forName(clazz));
				}
				catch(ClassNotFoundException e)
				{
					// The message quotes the raw attribute value, not the expanded name, and the
					// false result stops the element from being accepted.
					m_context.fireSMLError(
						new SMLErrorEvent(
							e,
							item,
							"The class '"+item.getNodeValue()+"' could not be found"));
					ok = false;	
				}
			}
		}

		return ok;
	}

	/**
	 * Returning true lets processing carry on even though any children are skipped.
	 */
	public boolean handleChildNodes()
	{
		// child nodes are ignored
		return true;
	}
}
