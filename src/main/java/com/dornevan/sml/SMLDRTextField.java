/*
 * Builds a JTDRegexField from a markup node and applies its attributes. createObject loads the
 * field class by reflection and stores the new component in m_object. handleAttributes casts
 * m_object through getDTextField, so it depends on createObject having run first; it lets the
 * superclass handle its attributes before adding scale and range.
 */
package com.dornevan.sml;

import com.dornevan.field.JTDRegexField;
import com.dornevan.sml.xml.Node;

public class SMLDRTextField extends SMLRTextField 
{
	public SMLDRTextField()
	{
		this(null);
	}

	public SMLDRTextField(Node node)
	{
		super(node);
	}

	public JTDRegexField getDTextField()
	{
		return (JTDRegexField)m_object;
	}

	public boolean createObject()
	{
		// The class is looked up once, cached in a static field shared by every instance, and
		// reused afterwards.
		if (sm_jtdRegexFieldClass == null)
			sm_jtdRegexFieldClass = classForName("com.dornevan.field.JTDRegexField");
		m_object = createSwingComponent(sm_jtdRegexFieldClass);
		return (m_object != null);
	}

	public boolean handleAttributes()
	{
		boolean succeeded = super.handleAttributes();
		// Scale and range are set only when the superclass attributes succeeded; otherwise the
		// field is left untouched and false is returned.
		if (succeeded)
		{
			JTDRegexField field = getDTextField();
			Node attr = m_attributes.getNamedItem("scale");
			if (attr != null)
				field.setScale(getInteger(attr, true));
			attr = m_attributes.getNamedItem("range");
			if (attr != null)
				field.setRange(getDRange(attr));
		}
		return succeeded;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	 * createObject needs no try block.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	static Class sm_jtdRegexFieldClass = null;
}
