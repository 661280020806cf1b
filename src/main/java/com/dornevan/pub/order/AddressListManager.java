package com.dornevan.pub.order;

import com.dornevan.sml.SMLIContext;
import com.dornevan.util.JTIniFile;

import java.util.Hashtable;

/**
 * Hands out one AddressList per id, so the mini-address panels of every order dialog share it.
 */
public class AddressListManager {
	/**
	 * Lists are never removed, so each one lives as long as this class.
	 */
	private static Hashtable s_lists = new Hashtable();

	/**
	 * Synchronized so two panels asking for a new id at the same time get the same list.
	 */
	public static synchronized AddressList get(SMLIContext context, String id, JTIniFile ini) {
		AddressList list = (AddressList) s_lists.get(id);
		if (list == null) {
			list = new AddressList(context, id);
			s_lists.put(id, list);
		}
		return list;
	}
}
