/*
 * A TableColumn that also stores a setter name, a getter name, a value class and a column name,
 * filled in from markup by SMLTreeTableColumn. It only stores and returns these values and looks
 * nothing up itself.
 */
package com.dornevan.sml;

import javax.swing.table.TableColumn;

public class TreeTableColumn extends TableColumn
{
	private String m_setterMethod;
	private String m_getterMethod;
	/**
	 * Null unless a class attribute was given and its class loaded.
	 */
	private Class  m_class;
	private String m_name;

	public TreeTableColumn()
	{
	}
	
	public void setSetterMethod(String name)
	{
		m_setterMethod = name;
	}
	
	public void setGetterMethod(String name)
	{
		m_getterMethod = name;
	}
	
	public void setClazz(Class clazz)
	{
		m_class = clazz;
	}
	
	public void setName(String name)
	{
		m_name = name;
	}
	
	public String getSetterMethod()
	{
		return m_setterMethod;
	}

	public String getGetterMethod()
	{
		return m_getterMethod;
	}

	public Class getClazz()
	{
		return m_class;
	}
	public String getName()
	{
		return m_name;
	}
}
