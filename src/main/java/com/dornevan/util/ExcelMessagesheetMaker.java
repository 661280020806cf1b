package com.dornevan.util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 *  Builds an Excel sheet of message keys and their texts per language
 *  from an XML messages file
 *
 */
public class ExcelMessagesheetMaker {

	//parsed XML Document is held in this guy
	Document document;
	HSSFWorkbook work_book = new HSSFWorkbook();
	HSSFSheet main_sheet = work_book.createSheet();
	int lang_count;
	int no_of_messages;
	int found_during_tally;

	/**
	 *Constructor for the ExcelMessagesheetMaker object
	 */
	public ExcelMessagesheetMaker(String XML_filename, String XLS_filename) {
		// Order matters: the document must be parsed before headers and rows are written, and rows
		// must exist before the file is written.
		parseFileAtPath(XML_filename);
		writeHeaders();
		populateSheet();
		WriteExcelFile(XLS_filename);
	}


	/**
	 *Gets the workBook attribute of the ExcelMessagesheetMaker object
	 *
	 *@return   The workBook value
	 */
	public HSSFWorkbook getWorkBook() {
		return work_book;
	}


	/**
	 *Sets the workbook attribute of the ExcelMessagesheetMaker object
	 * @param work_book sets workbook
	 */
	public void setWorkbook(HSSFWorkbook work_book) {
		this.work_book = work_book;
	}

	/**
	 *Parse method called once XML filename is supplied
	 *
	 */
	public void parseFileAtPath(String path_to_file) {
		try {
			File f = new File(path_to_file);
			SAXReader reader = new SAXReader();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception featureEx) {
				// parser does not support these features; read as is
			}
			// On a parse failure document stays null and the later steps throw
			// NullPointerException.
			document = reader.read(f);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 *Writes Headers
	 *
	 */
	public void writeHeaders() {
		System.out.println();
		List main_list = document.getRootElement().elements();
		HSSFRow row = main_sheet.createRow(0);
		HSSFCell cell = row.createCell((short) 0);
		cell.setCellValue("key");
		// One column per child element of the root, each treated as a language; column 0 holds the
		// key.
		lang_count = main_list.size();
		for (int i = 0; i < main_list.size(); i++) {
			Element lang = (Element) main_list.get(i);
			cell = row.createCell((short) (i + 1));
			cell.setEncoding((short) 1);
			cell.setCellValue(lang.attributeValue("name"));
		}
	}

	/**
	 *Populates Excel Sheet Object
	 */
	public void populateSheet() {

		List main_list = document.getRootElement().elements();

		for (int i = 0; i < main_list.size(); i++) {

			Element lang = (Element) main_list.get(i);
			List lang_list = lang.elements();

			// A key seen first fills a new row; later languages with the same key write into that
			// row at column i + 1.
			for (int j = 0; j < lang_list.size(); j++) {

				Element message = (Element) lang_list.get(j);

				if (message != null) {
					try {
						if (ElementExists(message)) {
							// Relies on ElementExists having just set found_during_tally.
							HSSFRow row = main_sheet.getRow(found_during_tally);
							HSSFCell cell = row.createCell((short) (i + 1));
							cell.setEncoding((short) 1);
							cell.setCellValue(message.getText());
						} else if (!(ElementExists(message))) {
							HSSFRow row = main_sheet.createRow(main_sheet.getLastRowNum() + 1);
							HSSFCell cell = row.createCell((short) 0);
							cell.setEncoding((short) 1);
							cell.setCellValue(message.attributeValue("key"));
							HSSFCell cell2 = row.createCell((short) (i + 1));
							cell2.setEncoding((short) 1);
							cell2.setCellValue(message.getText());
						}
					} catch (Exception ex) {
						// Failures for a single message are logged and the loop continues with the
						// next message.
						System.out.println("error processing Element  with key : " + message.attributeValue("key"));
					}
				} else {
					System.out.println("skipping element : ");
				}
			}
		}
	}

	/**
	 *Writes Excel File Once complete
	 *
	 */
	public void WriteExcelFile(String filename) {
		try {
			FileOutputStream fileOut = new FileOutputStream(filename);
			work_book.write(fileOut);
			fileOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *Checks whether a row with the message's key already exists and
	 *remembers its index in found_during_tally
	 *
	 *@param  message  the message element
	 *@return          true if a row with the key exists
	 */
	public boolean ElementExists(Element message) {
		// Linear scan over all rows, including the header row, so a message whose key is "key"
		// lands on row 0. Each message costs one pass, making the whole sheet quadratic in the
		// number of keys.
		for (int index = 0; index <= main_sheet.getLastRowNum(); index++) {
			String cellKey = main_sheet.getRow(index).getCell((short) 0).getStringCellValue();
			String messageKey = message.attributeValue("key");
			if (cellKey.equals(messageKey)) {
				found_during_tally = index;
				return true;
			}
		}
		return false;
	}

	/**
	 *Gets the parsedDocument attribute of the ExcelMessagesheetMaker object
	 *
	 *@return   The parsedDocument value
	 */
	public Document getParsedDocument() {
		return document;
	}

	/**
	 *The main program for the ExcelMessagesheetMaker class
	 *To Run the class , pass the command line arguments as (in sequence) filename of xml messages file, filename
	 *of the resultant xls target file
	 * @param  args  The command line arguments
	 */
	public static void main(String[] args) {
		if (args != null && args.length >= 2) {
			new ExcelMessagesheetMaker(args[0], args[1]);
		} else {
			System.out.println("usage :  java ExcelMessagesheetMaker <name_of_xml_file> <name_of_xls_file>");
			System.exit(0);
		}
	}
}
