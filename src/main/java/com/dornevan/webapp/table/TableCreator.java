package com.dornevan.webapp.table;

import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.util.TableData;
import com.dornevan.xml.xmld.XMLObject;

import org.w3c.dom.Node;

/**
 * Creates the DOM nodes of an HtmlTable: the header row with a cell and fields per described
 * cell, then per data row the row, its cells, fields and their content.
 */
public interface TableCreator {

	/**
	 * Called once per table; the header cell and its fields go under the node it returns.
	 */
	Node createHeaderRow(XMLObject xmld, TableProperties props, RunData rd);

	/**
	 * @return the node the header fields go into, or null to skip them
	 */
	Node createHeaderCell(XMLObject xmld, TableProperties props, Node parent, RunData rd);

	Node createHeaderField(XMLObject xmld, TableProperties props, Node parent, HtmlTableFieldDescription fd, RunData rd);

	/**
	 * From here on the calls run per data row: row, cell, field, content, each under the node made
	 * before it.
	 */
	Node createTableRow(XMLObject xmld, TableProperties props, TableData td, int row, RunData rd);

	Node createTableCell(XMLObject xmld, TableProperties props, Node trow, TableData td, int row, RunData rd);

	Node createTableField(XMLObject xmld, TableProperties props, Node parent, TableData td, int row, HtmlTableFieldDescription fd, RunData rd);

	Node createContent(XMLObject xmld, TableProperties props, Node parent, TableData td, int row, HtmlTableFieldDescription fd, RunData rd);
}
