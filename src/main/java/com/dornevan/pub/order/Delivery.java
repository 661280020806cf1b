package com.dornevan.pub.order;

import com.dornevan.pub.itemtable.ItemTable;
import com.dornevan.pub.itemtable.ItemTableModel;
import com.dornevan.sml.SMLIContext;
import com.dornevan.util.JTIniFile;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Delivers an order through the server layer method named by the ini's [delivery] remote_method
 * ("FQCN:method"): "data" the rows of the item table (Maps), "header" the values of the order
 * dialog's fields by their names.
 */
public class Delivery {
	private SMLIContext m_context;
	private JTIniFile m_ini;
	private ItemTable m_itemTable;
	private OrderDialog m_orderDialog;

	public void init(SMLIContext context, JTIniFile ini, ItemTable itemTable, OrderDialog dialog) {
		m_context = context;
		m_ini = ini;
		m_itemTable = itemTable;
		m_orderDialog = dialog;
	}

	public void deliver() {
		Map header = new HashMap();
		// The header holds exactly the names in the dialog's htvalues. A name whose getValue1 is
		// null is left out rather than sent as null.
		Enumeration names = m_orderDialog.htvalues.keys();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String value = m_orderDialog.getValue1(name);
			if (value != null)
				header.put(name, value);
		}
		Map params = new HashMap();
		// The row list is copied, so later changes to the table's list do not change what is sent.
		// The row Maps themselves are shared.
		params.put("data", new ArrayList(((ItemTableModel) m_itemTable.getJTable().getModel()).getData()));
		params.put("header", header);
		try {
			m_context.invoke(m_ini.getValue("delivery", "remote_method"), params);
		} catch (Exception e) {
			m_context.errorDialog(e.getMessage());
		}
	}
}
