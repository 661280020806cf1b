package com.dornevan.pub.order;

import com.dornevan.sml.SMLIContext;

import java.io.File;
import java.util.Vector;

/**
 * The address-list panel of the order dialog: a mini-address panel over the addresses kept in
 * the file it is given, its fields those of the order ini's [address] fields.
 */
public class MiniAddress2 extends AbstractMiniAddress {

	public void init(SMLIContext context, OrderDialog dialog, String title, String addressesSavePath) {
		// Reads its own list from the given path, not through AddressListManager, so it is not
		// shared with panels of other dialogs.
		AddressList list = new AddressList(new File(addressesSavePath));
		init(context, dialog, list, dialog.m_ini, title);
		// the dialog's Speichern saves the list of its mini-address panel; without one, this one
		if (dialog.m_addressList == null)
			dialog.m_addressList = list;
	}

	/** the text fields, whose values the order dialog reads */
	public Vector getValues() {
		return getTextFields();
	}
}
