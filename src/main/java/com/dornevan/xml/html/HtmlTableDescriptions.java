/*
 * Reads an XML file of HTML table descriptions through SAX callbacks into one TreeNode tree per
 * table, kept in a map keyed by table name. startElement builds the tree as tags arrive: HtmlTable
 * starts a new root, TableCell adds a cell under it, and Field adds a field description under the
 * cell. Sql and Label then fill in that description. The cursor fields carry state between
 * callbacks, so these tags must nest in that order. A single shared instance is reached through
 * getInstance.
 */
package com.dornevan.xml.html;

import com.dornevan.util.TreeNode;
import com.dornevan.xml.util.XercesDefaultHandler;

import java.util.HashMap;

import org.xml.sax.Attributes;

public class HtmlTableDescriptions extends XercesDefaultHandler {
	private static HtmlTableDescriptions m_instance = new HtmlTableDescriptions(); 
	
	private HashMap m_tableDescriptions;
	
	private final int LABEL_ELEMENT = 1;
	
	private TreeNode rootTreeNode;
	private TreeNode currTreeNode;
	
	private HtmlTableFieldDescription currDesc;
	
	/**
	 * Set only on a Label start tag and reset at every start and end tag, so characters ignores
	 * text anywhere else.
	 */
	private int currElement = 0;
	
	private HtmlTableDescriptions() {
		m_tableDescriptions = new HashMap();
	}
	
	public static HtmlTableDescriptions getInstance() {
		return m_instance;
	}
	
	public void initialize(String fileName) {
		try  {
			// Any parse failure is swallowed, keeping whatever tables were read before it.
			parse("file:" + fileName);
		} catch (Throwable t) {
			return;
		}	

	}
	
	public void startDocument() {
	}
	
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		String value;
		
		currElement = 0;
		
		if(localName.equalsIgnoreCase("HtmlTable")) {
			value = atts.getValue("name");
			// A second HtmlTable with the same name replaces the earlier tree in the map.
			m_tableDescriptions.put(value, rootTreeNode = new TreeNode(value));
		}
		
		if(localName.equalsIgnoreCase("TableCell")) {
			currTreeNode = rootTreeNode.appendChild(new TreeNode("TableCell"));
		}
		
		if(localName.equalsIgnoreCase("Field")) { 
			value = atts.getValue("from");
			currDesc = new HtmlTableFieldDescription(value);
			currTreeNode.appendChild(new TreeNode(currDesc));
		}

		if(localName.equalsIgnoreCase("Sql")) {
			String tableName = atts.getValue("table");
			String columnName = atts.getValue("column");
			currDesc.setTableName(tableName);
			currDesc.setColumnName(columnName);
		}
		
		if(localName.equalsIgnoreCase("Label")) {
			currElement = LABEL_ELEMENT;
		}
		
	}
	
	public void characters (char ch[], int start, int length) {
		if(currElement != LABEL_ELEMENT)
			return;
			
		StringBuffer strngBuffer = new StringBuffer(length);

		for (int i=start; i<start+length; i++) {
			strngBuffer.append(ch[i]);
		}
		
		switch(currElement) {
			case LABEL_ELEMENT:	
				currDesc.setLabel(strngBuffer.toString());
			break;
			
		}
		
	}
	
	public void endElement(String namespaceURI, String localName, String qName) {
		currElement = 0;
	}
	
	public void endDocument() {
	}
	
	public TreeNode getDescription(String tableName) {
		return (TreeNode) m_tableDescriptions.get(tableName);
	}
	
	public static void main(String[] args) {
		HtmlTableDescriptions.getInstance().initialize("HtmlTableDescriptions.xml");
		HtmlTableDescriptions.getInstance().getDescription("Auftraege").printTree();
		HtmlTableDescriptions.getInstance().getDescription("DispoInfoAuftrag").printTree();
		HtmlTableDescriptions.getInstance().getDescription("DispoUebersicht").printTree();
	}

}
