package com.dornevan.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 *  Builds an XML messages file from an Excel sheet of message keys and their texts per
 *  language, the reverse of ExcelMessagesheetMaker: row 0 holds "key" and the language names,
 *  each further row a key and its texts. The result is
 *  &lt;messages&gt;&lt;language name=".."&gt;&lt;msg key=".."&gt;text&lt;/msg&gt;...
 *  as webapp.util.MessageLoader reads it. Empty cells give no message.
 */
public class XMLMessagesMaker {

	public XMLMessagesMaker(String XLS_filename, String XML_filename) throws Exception {
		InputStream in = new FileInputStream(XLS_filename);
		// Only the first sheet is read; the whole workbook is loaded before the stream is closed.
		HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
		in.close();
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("messages");
		HSSFRow header = sheet.getRow(0);
		// The header cell index runs up to getLastCellNum inclusive; a missing or non-text header
		// cell gives a null language, so that column is skipped.
		for (short col = 1; col <= header.getLastCellNum(); col++) {
			String lang = text(header.getCell(col));
			if (lang == null) {
				continue;
			}
			// Each language column gets its own element, so every data row is visited once per
			// language.
			Element language = root.addElement("language").addAttribute("name", lang);
			for (int r = 1; r <= sheet.getLastRowNum(); r++) {
				HSSFRow row = sheet.getRow(r);
				// Missing rows and rows without a string key give no message in any language.
				String key = row == null ? null : text(row.getCell((short) 0));
				// Testing the key first keeps row.getCell from running on a missing row.
				String msg = key == null ? null : text(row.getCell(col));
				if (msg != null) {
					language.addElement("msg").addAttribute("key", key).setText(msg);
				}
			}
		}
		FileOutputStream out = new FileOutputStream(XML_filename);
		XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
		writer.write(doc);
		writer.close();
	}

	/** The text of a string cell; null for a missing, empty or other cell. */
	private static String text(HSSFCell cell) {
		// Numeric and formula cells count as empty, so a text typed as a number is dropped from
		// the output.
		if (cell == null || cell.getCellType() != HSSFCell.CELL_TYPE_STRING
				|| cell.getStringCellValue().length() == 0) {
			return null;
		}
		return cell.getStringCellValue();
	}

	/**
	 *The main program: pass the filename of the xls source file, then the filename of the
	 *resultant xml messages file
	 * @param  args  The command line arguments
	 */
	public static void main(String[] args) {
		if (args != null && args.length >= 2) {
			try {
				new XMLMessagesMaker(args[0], args[1]);
			} catch (Exception e) {
				// Errors are only printed, and the program still ends normally.
				e.printStackTrace();
			}
		} else {
			System.out.println("usage :  java XMLMessagesMaker <name_of_xls_file> <name_of_xml_file>");
			System.exit(0);
		}
	}
}
