package com.dornevan.pub.order;

import com.dornevan.print.PdfTablePrinter.PdfTablePrinter;
import com.dornevan.print.TablePrinter.HeaderDesc;
import com.dornevan.pub.itemtable.ItemTable;
import com.dornevan.sml.SMLIContext;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The order dialog's PDF export (order.ini [wkpdf] clazz): the item table as a PDF file the user
 * picks, headed on each page by the values of the dialog's fields (by name) and the total price.
 */
public class PdfExport {

	public void save(SMLIContext context, Hashtable htvalues, ItemTable itemTable, String totalPrice) {
		Vector text = new Vector();
		List names = new ArrayList(htvalues.keySet());
		// Sorting by name gives the header a fixed order instead of Hashtable order. All keys must
		// be mutually comparable, such as Strings.
		Collections.sort(names);
		for (int i = 0; i < names.size(); i++) {
			Object field = htvalues.get(names.get(i));
			// Fields that are neither text fields nor combo boxes add nothing, so the texts after
			// them move up by one position.
			if (field instanceof JTextField)
				text.addElement(((JTextField) field).getText());
			else if (field instanceof JComboBox)
				text.addElement(String.valueOf(((JComboBox) field).getSelectedItem()));
		}
		// The total price is always the last text.
		text.addElement(totalPrice);
		HeaderDesc hd = new HeaderDesc();
		hd.setText(text);
		// The header is one row holding one cell that carries every text.
		Vector row = new Vector();
		row.addElement(hd);
		Vector header = new Vector();
		header.addElement(row);

		PdfTablePrinter printer = new PdfTablePrinter(context.getMessage("order"), itemTable.getJTable(),
				(Frame) context.getMainFrame());
		printer.setLocale((Locale) context.getProperty("locale"));
		printer.setHeader(header);
		printer.doit();
	}
}
