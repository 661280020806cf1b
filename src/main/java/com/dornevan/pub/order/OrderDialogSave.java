package com.dornevan.pub.order;

import com.dornevan.util.JTIniFile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Keeps the order dialog's field values between orders (when the context property
 * save_warenkorb_local holds): save writes the values of the fields whose entry is flagged "y"
 * to an XML properties file, load puts them back into the fields.
 */
public class OrderDialogSave {

	public void save(OrderDialog dialog, JTIniFile ini, String path, Hashtable htvalues) throws IOException {
		Properties values = new Properties();
		Enumeration names = htvalues.keys();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String value = dialog.getValue(name);
			// Only names flagged in htsave with a non-null value are written. Every other name is
			// dropped from the file.
			if (dialog.htsave.containsKey(name) && value != null)
				values.setProperty(name, value);
		}
		// Each save overwrites the whole file.
		OutputStream out = new FileOutputStream(path);
		try {
			values.storeToXML(out, null);
		} finally {
			// The stream is closed even when storing fails; the IOException still reaches the
			// caller.
			out.close();
		}
	}

	public void load(OrderDialog dialog, String path) throws IOException {
		Properties values = new Properties();
		InputStream in = new FileInputStream(path);
		try {
			values.loadFromXML(in);
		} finally {
			in.close();
		}
		// Every name in the file is set back, whether or not it is still flagged in htsave.
		Enumeration names = values.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			dialog.setValue(name, values.getProperty(name));
		}
	}
}
