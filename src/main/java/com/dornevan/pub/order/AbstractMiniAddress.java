package com.dornevan.pub.order;

import com.dornevan.field.JTRegexField;
import com.dornevan.layout.PnutsLayout;
import com.dornevan.sml.SMLIContext;
import com.dornevan.util.JTIniFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * An address panel of the order dialog: one text field per entry of the ini's [address] fields
 * (labelled with its message), above them the saved addresses of the AddressList; picking one
 * fills the fields. The dialog's Speichern adds the fields' values to that list.
 */
public abstract class AbstractMiniAddress extends JPanel {
	/**
	 * Field i of the panel pairs with value i of every saved address, so the order of [address]
	 * fields must not change while saved addresses exist.
	 */
	protected SMLIContext m_context;
	protected OrderDialog m_orderDialog;
	protected AddressList m_addressList;
	protected Vector m_textFields = new Vector();

	public void init(SMLIContext context, OrderDialog dialog, AddressList addressList, JTIniFile ini,
			String title) {
		m_context = context;
		m_orderDialog = dialog;
		m_addressList = addressList;
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), title));
		setLayout(new PnutsLayout("cols=2,halign=fill"));

		final JComboBox saved = new JComboBox();
		// The blank first entry means "no saved address"; the listener skips index 0, so choosing
		// it leaves the fields as they are.
		saved.addItem("");
		Vector addresses = addressList.getAddresses();
		for (int i = 0; i < addresses.size(); i++)
			saved.addItem(addresses.elementAt(i));
		saved.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (saved.getSelectedIndex() > 0) {
					Vector address = (Vector) saved.getSelectedItem();
					// Stops at the shorter of the two. An address saved with fewer values leaves
					// the remaining fields untouched, and extra values are dropped.
					for (int i = 0; i < m_textFields.size() && i < address.size(); i++)
						((JTextField) m_textFields.elementAt(i)).setText((String) address.elementAt(i));
				}
			}
		});
		add(saved, "colspan=2");

		String[] fields = ini.getValueStringArray("address", "fields");
		for (int i = 0; i < fields.length; i++) {
			// ".*" accepts any text in the field.
			JTRegexField field = new JTRegexField(".*");
			field.setColumns(20);
			add(new JLabel(context.getMessage(fields[i])));
			add(field);
			m_textFields.addElement(field);
		}
		// Hands over the live field vector after all fields are in it, so saveAddresses reads what
		// the fields hold at save time.
		addressList.setTextFields(getTextFields());
	}

	/** the text fields, in the order of [address] fields */
	public Vector getTextFields() {
		return m_textFields;
	}
}
