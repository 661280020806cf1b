package com.dornevan.pub.order;

import com.dornevan.sml.SMLIContext;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * The saved addresses of a mini-address panel, newest first: each a Vector of the values of the
 * panel's text fields. They are kept in "tps_<id>_addresses.xml" in the directory of context
 * property "saveDir" (none: the JVM's temp directory), as OrderDialog keeps its own files.
 */
public class AddressList {
	/**
	 * Each saved address is a Vector of Strings. Saved lists are moved to the front, so index 0 is
	 * always the newest.
	 */
	private File m_file;
	private Vector m_addresses = new Vector();
	private Vector m_textFields = new Vector();

	AddressList(SMLIContext context, String id) {
		this(new File(saveDir(context), "tps_" + id + "_addresses.xml"));
	}

	/** the addresses kept in that file */
	AddressList(File file) {
		m_file = file;
		// A file that another user owns is not read, and the list starts empty.
		if (m_file.exists() && ownedByCurrentUser(m_file)) {
			try {
				XMLDecoder in = new XMLDecoder(new BufferedInputStream(new FileInputStream(m_file)));
				m_addresses = (Vector) in.readObject();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static String saveDir(SMLIContext context) {
		String dir = (String) context.getProperty("saveDir");
		if (dir == null || dir.length() == 0)
			dir = System.getProperty("java.io.tmpdir");
		return dir;
	}

	/** whether the file has the same owner as a file this process creates beside it */
	private static boolean ownedByCurrentUser(File file) {
		try {
			// The probe is made in the file's own directory so that both owners come from the same
			// file system. If the directory cannot be written, the file counts as not owned.
			File probe = File.createTempFile("tps_", null, file.getAbsoluteFile().getParentFile());
			try {
				return Files.getOwner(probe.toPath()).equals(Files.getOwner(file.toPath()));
			} finally {
				// Runs whether or not the owner comparison throws.
				probe.delete();
			}
		} catch (IOException e) {
			return false;
		}
	}

	public Vector getAddresses() {
		return m_addresses;
	}

	/** the fields whose values saveAddresses adds as the newest address */
	public void setTextFields(Vector textFields) {
		m_textFields = textFields;
	}

	/**
	 * Puts the values of the text fields first (an equal address saved before moves there) and
	 * writes the list. When all the fields are empty, no address is added.
	 */
	public void saveAddresses(SMLIContext context) {
		Vector address = new Vector();
		boolean empty = true;
		for (int i = 0; i < m_textFields.size(); i++) {
			String value = ((JTextField) m_textFields.elementAt(i)).getText();
			address.addElement(value);
			// Blank means empty after trim(). With no fields at all, empty stays true and nothing
			// is added.
			empty &= value.trim().length() == 0;
		}
		if (!empty) {
			// Vector equality compares element by element, so an address equal to a saved one
			// moves to the front instead of appearing twice.
			m_addresses.removeElement(address);
			m_addresses.insertElementAt(address, 0);
		}
		// The file is rewritten even when no address was added.
		try {
			XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(m_file)));
			out.writeObject(m_addresses);
			out.close();
		} catch (IOException e) {
			// On a write failure the in-memory list still holds the new address.
			context.errorDialog(e.toString());
		}
	}
}
