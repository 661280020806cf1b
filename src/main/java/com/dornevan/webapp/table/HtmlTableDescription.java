/*
 * SAX handler that turns a table-description XML file into a TreeNode tree. The root holds a map
 * of table attributes, each TableCell becomes a child, and each Field becomes a child of the
 * latest cell. Input, Label and Icon elements fill in the most recent Field, so the document must
 * list a table before its cells, and a cell before its fields.
 */
package com.dornevan.webapp.table;

import com.dornevan.util.TreeNode;
import com.dornevan.xml.util.XercesDefaultHandler;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * Parses a table description XML file into a tree.
 */
public class HtmlTableDescription extends XercesDefaultHandler {

	/**
	 * Set when the HtmlTable element starts; TableCell elements append to it.
	 */
	private TreeNode rootTreeNode;
	/**
	 * Maps field name to its description. A later Field with the same name replaces the earlier
	 * entry, and nameless fields are left out.
	 */
	private HashMap descMap; // stores col-name, desc
	private final int LABEL_ELEMENT = 1;
	private final int ICON_ELEMENT = 2;
    // tree attribution
	private TreeNode currTreeNode;

	// sax attribution
	private HtmlTableFieldDescription currDesc;
	/**
	 * Selects which property characters() writes to: 0 means ignore text, and otherwise it is
	 * LABEL_ELEMENT or ICON_ELEMENT.
	 */
	private int currElement = 0;
	private String currText = "";

	/**
	 * constructor.
	 *
	 * @param location the file path of the table description.
	 */
	public HtmlTableDescription(String location) throws Throwable {
		descMap = new HashMap();
		// The path is turned into a file: URL before parsing, so the whole tree is built during
		// construction.
		parse("file:" + location);
	}

	public void startDocument() {
	}


	public void startElement(
		String namespaceURI,
		String localName,
		String qName,
		Attributes atts) {
		// Reset on every start tag, so text is captured only directly inside Label or Icon, not
		// inside a child element of them.
		currElement = 0;
		if (localName.equalsIgnoreCase("HtmlTable")) {
			String tableName = atts.getValue("name");
			String script = atts.getValue("script");
			String key = atts.getValue("key");
			HashMap h = new HashMap();
			// The "script" key is always stored, possibly as null. TableName and TableKey are
			// stored only when present.
			h.put("script", script);
			if (tableName != null)
				h.put("TableName", tableName);
			if (key != null)
				h.put("TableKey", key);
			rootTreeNode = new TreeNode(h);
		}
		if (localName.equalsIgnoreCase("TableCell")) {
			HtmlTableCellDescription d = new HtmlTableCellDescription();
			// Each cell becomes the current node, so following Field elements attach to it.
			currTreeNode = rootTreeNode.appendChild(new TreeNode(d));
			String visible = atts.getValue("visible");
			String script = atts.getValue("script");
			d.setVisible(visible);
			d.setScript(script);
		}
		if (localName.equalsIgnoreCase("Field")) {
			String script = atts.getValue("script");
			String type = atts.getValue("type");
			String name = atts.getValue("name");
			currDesc = new HtmlTableFieldDescription(type);
			currDesc.setName(name);
			currDesc.setScript(script);
			// The field description is appended to the current cell and also kept in currDesc for
			// later Input, Label and Icon elements.
			currTreeNode.appendChild(new TreeNode(currDesc));
			if (name != null)
				descMap.put(name, currDesc);
		}
		// Length and maxlength go to the most recent Field.
		if (localName.equalsIgnoreCase("Input")) {
			String length = atts.getValue("length");
			String maxlength = atts.getValue("maxlength");
			currDesc.setLength(length);
			currDesc.setMaxLength(maxlength);
		}
		if (localName.equalsIgnoreCase("Label")) {
			currText = "";
			currElement = LABEL_ELEMENT;
		}
		if (localName.equalsIgnoreCase("Icon")) {
			currElement = ICON_ELEMENT;
			currText = "";
		}
	}

	public void characters(char[] ch, int start, int length) {
		if (currElement == 0)
			return;
		// SAX may deliver text in several chunks, so the pieces are joined and the whole text so
		// far is reassigned each time. For example, "Unit" then " price" sets the label to "Unit
		// price".
		currText += new String(ch, start, length);
		switch (currElement) {
			case LABEL_ELEMENT :
				currDesc.setLabel(currText);
				break;
			case ICON_ELEMENT :
				currDesc.setIcon(currText);
				break;
			default :
				break;
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) {
		// Clearing the state means text after the closing Label or Icon tag is not added.
		currElement = 0;
	}

	public void endDocument() {

	}

	public TreeNode getDescription() {
		return rootTreeNode;
	}
}
