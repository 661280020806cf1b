/*
 * Builds HTML table markup as DOM elements through the XMLObject, one call per level: header row,
 * header cell, header field, then data row, data cell, field and content. Each cell holds a nested
 * TABLE, and each field becomes one row of that nested table, so a cell stacks its fields
 * vertically. Colors, fonts, alignment and substitute content are read from TableProperties keys
 * at the moment of each call. Each method returns the node that the caller passes back in as the
 * next parent.
 */
package com.dornevan.webapp.table;

import com.dornevan.util.StringUtil;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.util.TableData;
import com.dornevan.xml.xmld.XMLObject;

import org.apache.xerces.dom.TextImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DefaultTableCreatorImpl implements TableCreator {

	/**
	 * Create header row.
	 * 
	 * @param xmld
	 *            XMLDesc-Object to create DOM-nodes
	 * @param props
	 *            Current table properties
	 * @param rd
	 *            Current rundata object
	 * @return Reference of row-node
	 */

	public Node createHeaderRow(XMLObject xmld, TableProperties props, RunData rd) {

		// The row is returned unattached; the caller appends it to the table.
		Element tr = xmld.createElement("TR");
		tr.setAttribute("bgcolor", props.get("header_bgcolor"));
		return (Node) tr;
	}

	public Node createHeaderCell(XMLObject xmld, TableProperties props, Node parent, RunData rd) {

		// Appends a left-aligned TH to the header row but returns the inner TABLE, so header
		// fields become rows of that nested table.
		Element td = xmld.createElement("TH");
		parent.appendChild(td);
		td.setAttribute("align", "left");
		Element table = xmld.createElement("TABLE");
		td.appendChild(table);
		return (Node) table;
	}

	public Node createHeaderField(XMLObject xmld, TableProperties props, Node parent, HtmlTableFieldDescription fd, RunData rd) {

		String label = fd.getLabel();
		// A missing label is shown as "NO LABEL" instead of an empty header.
		if (label == null)
			label = "NO LABEL";
		label = StringUtil.replace(label, " ", "\u00a0");
		// The order of the nested elements is tr > th > font > nobr > text. The font element is
		// returned so the caller can add to it.
		Node tr = (Node) xmld.createElement("tr");
		Node td = (Node) xmld.createElement("th");
		parent.appendChild(tr);
		Element nobr = xmld.createElement("nobr");
		Element f = xmld.createElement("font");
		f.setAttribute("size", props.get("header_fontsize"));
		f.setAttribute("color", props.get("header_fontcolor"));
		f.setAttribute("face", props.get("header_fontface"));
		f.appendChild(nobr);
		nobr.appendChild(xmld.createTextNode(label));
		tr.appendChild(td);
		td.appendChild(f);
		return (Node) f;
	}

	/**
	 * Create table row.
	 * @param xmld Current XMLObject
	 * @param props Properties for current row.
	 * @param td Current table data to fill row.
	 * @param row Current row number.
	 * @param rd Top level rundata object.
	 * @return Node of created row.
	 */
	public Node createTableRow(XMLObject xmld, TableProperties props, TableData td, int row, RunData rd) {

		// Like the header row, it is returned unattached, and the row number and data are not used
		// here.
		Element tr = xmld.createElement("TR");
		tr.setAttribute("bgcolor", props.get("row_bgcolor"));
		return (Node) tr;
	}

	public Node createTableCell(XMLObject xmld, TableProperties props, Node trow, TableData td, int row, RunData rd) {

		// The TD is attached to the row at once. Its borderless, full-width inner TABLE is
		// returned to receive the fields.
		Element tdcell = xmld.createElement("TD");
		trow.appendChild(tdcell);
		Element table = xmld.createElement("TABLE");
		table.setAttribute("border", "0");
		table.setAttribute("width", "100%");
		// The background color is set only when cell_bgcolor is present; otherwise the row's color
		// shows through.
		String bgcolor = props.get("cell_bgcolor");
		if (bgcolor != null)
			tdcell.setAttribute("bgcolor", bgcolor);
		tdcell.appendChild(table);
		return (Node) table;
	}

	public Node createTableField(XMLObject xmld, TableProperties props, Node parent, TableData td, int row, HtmlTableFieldDescription fd, RunData rd) {

		// Each field is a tr > td > font chain appended to the cell's inner table. The font
		// element is returned as the parent for createContent.
		Node tr = (Node) xmld.createElement("tr");
		Node tdcell = (Node) xmld.createElement("td");
		Node f = (Node) xmld.createElement("font");
		((Element) f).setAttribute("size", props.get("row_fontsize"));
		((Element) f).setAttribute("color", props.get("row_fontcolor"));
		((Element) f).setAttribute("face", props.get("row_fontface"));
		parent.appendChild(tr);
		tr.appendChild(tdcell);
		tdcell.appendChild(f);
		// Align and field_bgcolor are optional and are read after any field script has changed the
		// properties.
		String align = props.get("align");
		if (align != null) {
			((Element) tdcell).setAttribute("align", align);
		}
		String fbgcolor = props.get("field_bgcolor");
		if (fbgcolor != null)
			((Element) tdcell).setAttribute("bgcolor", fbgcolor);

		return f;
	}

	public Node createContent(XMLObject xmld, TableProperties props, Node parent, TableData td, int row, HtmlTableFieldDescription fd, RunData rd) {

		String type = fd.getType();
		String name = fd.getName();
		Node n = null;
		// Content is resolved before the type check, so the "content" property override applies to
		// every type.
		String content = getContent(row, name, td, props);
		// The type match ignores case. A checkbox is named "C" plus the row number, for example C4
		// for row 4, so submitted values can be traced back to rows.
		if (type.equalsIgnoreCase("checkbox")) {
			n = (Node) xmld.createElement("input");
			((Element) n).setAttribute("type", "checkbox");
			((Element) n).setAttribute("name", "C" + row);
		}
		else if (type.equalsIgnoreCase("textfield")) {
			// Text inputs are named "I" plus the row number, and take size and maxlength from the
			// field description.
			n = (Node) xmld.createElement("input");
			((Element) n).setAttribute("size", fd.getLength());
			((Element) n).setAttribute("maxlength", fd.getMaxLength());
			((Element) n).setAttribute("name", "I" + row);
			if (content.equals("\u00a0") ) content = "";
			((Element) n).setAttribute("value", content.trim() );
		} else {
			// Any other type becomes a plain text node, marked through Xerces user data with
			// Boolean false.
			n = (Node) xmld.createTextNode(content);
            ((TextImpl)n).setUserData(new Boolean(false));
		}
		// Text nodes are not Elements, so the onchange handler is added only to checkbox or text
		// inputs for the field named "menge".
		if (n instanceof Element) {
			// qty
			if ("menge".equals(name)) {
				((Element) n).setAttribute("onchange", "selectQty(this)");
			}
		}
		parent.appendChild(n);
		return n;
	}

	private String getContent(int row, String name, TableData td, TableProperties props) {

		// The cell value is looked up by row index and field name and cast to String.
		String content = (String) td.getColumn(row, name);
		if (content == null || content.equals(""))
			content = " ";
		// A "content" property, usually set by a script, replaces the data value entirely, and its
		// spaces are converted the same way.
		String newcontent = props.get("content");
		if (newcontent != null)
			newcontent = StringUtil.replace(newcontent, " ", "\u00a0");
		else
			newcontent = StringUtil.replace(content, " ", "\u00a0");
		return newcontent;
	}

	/**
	 * A null size defaults to "+0", otherwise the value is cast to String.
	 */
	private String getFontSize(Object size) {
		if (size == null)
			return ("+0");
		return ((String) size);
	}

	/**
	 * A null color defaults to "white".
	 */
	private String getColor(Object color) {

		if (color == null)
			return ("white");
		return ((String) color);
	}

	/**
	 * A null face defaults to "Arial".
	 */
	private String getFontFace(Object face) {

		if (face == null)
			return ("Arial");
		return ((String) face);
	}
}
