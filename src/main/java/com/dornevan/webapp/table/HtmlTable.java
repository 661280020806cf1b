package com.dornevan.webapp.table;

import com.dornevan.util.TreeIterator;
import com.dornevan.util.TreeNode;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.script.ScriptEnv;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.util.TableData;
import com.dornevan.xml.xmld.XMLObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Element;

public class HtmlTable {
	private Logger m_logger;
	private String m_appName;
	private SubServlet m_owner;
	private TreeNode m_descTree;
	private TableCreator m_tableCreator;

	/**
	 * Create HTML-Table builder
	 * 
	 * @param appName
	 *            Application name used to look up the logger
	 * @param owner
	 *            Owning servlet providing the table properties
	 * @param tc
	 *            Creator of the DOM-nodes
	 * @param t
	 *            Table description tree
	 */
	public HtmlTable(String appName, SubServlet owner, TableCreator tc, TreeNode t) throws Exception {
		m_appName = appName;
		m_logger = LoggerManager.getInstance(appName).getLogger();
		m_owner = owner;
		m_tableCreator = tc;
		m_descTree = t;
	}
	

	/**
	 * 
	 * @param xmld :XMLObject 
	 * @param td :data to show on the table
	 * @param parent : top level entry
	 * @param rd :current rundata object
	 * @return :top level entry
	 */
	public Element createTable(XMLObject xmld,TableData td,Element parent,RunData rd)throws Throwable{
		// Builds header then data rows; scripts may change tp, and each change is undone by
		// restore at the matching level.
		int rows = td.getRowCount();	
		m_logger.debug("createTable start");	
		Map visibleMap = new HashMap(); // flag for visible table cell
		TableProperties tp = new TableProperties(m_owner.getProps());
		ScriptEnv se = rd.getScriptEnv();
		se.put("tp", tp);
		// build the header first
		{
			Element headerRow = (Element)m_tableCreator.createHeaderRow(xmld, tp, rd);
			parent.appendChild(headerRow);
			TreeIterator ti = m_descTree.iterator();
			TreeNode tn = (TreeNode)ti.firstChild();
			while (tn != null) {
				// travel through the table cell
				LinkedList tnl = tn.getChilds();
				HtmlTableCellDescription hcd = (HtmlTableCellDescription)tn.get();

				// check visible here			
				String visible = hcd.getVisible();
				// A visible expression must evaluate to a Boolean; a null result throws.
				if (visible != null) {
					Boolean result = (Boolean)se.eval(visible);
					if (!result.booleanValue()) {
						visibleMap.put(tn, new Boolean(false));
						tn = (TreeNode)ti.nextSibling();
						continue;
					}
				} 
				// Every top-level cell gets an entry, so the content loop can unbox without null
				// checks.
				visibleMap.put(tn, new Boolean(true));
				Element headerCell = (Element)m_tableCreator.createHeaderCell(xmld, tp, headerRow, rd);
				// A creator may return null to skip the header fields of a cell.
				if (headerCell == null) {
					// no header cell created; continue
					tn = (TreeNode)ti.nextSibling();
					continue;
				}
				// travel through the cell's field
				for (int i = 0; i < tnl.size(); i++) {
					HtmlTableFieldDescription hfd = (HtmlTableFieldDescription)((TreeNode)tnl.get(i)).get();
					m_tableCreator.createHeaderField(xmld, tp, headerCell, hfd, rd);
				}
				tn = (TreeNode)ti.nextSibling();
			}
			
		}
		// build the content last.
		{
			String script = (String )((Map)m_descTree.get()).get("script");
			TableRowData dd = new TableRowData();
			se.put("rd", dd);
			// Clears properties the header scripts may have set before rows are built.
			tp.clear();
			for (int i = 0; i < rows; i++) {
				dd.setData(i, td.getRow(i));
				if (script != null) {
				    // save and restore are paired at table, cell and field level, so a script's
				    // changes apply only to its own scope.
				    tp.save();
					se.eval(script);
				    
				}
				Element tableRow = (Element)m_tableCreator.createTableRow(xmld, tp, td, i, rd);
				{
					TreeIterator ti = m_descTree.iterator();
					TreeNode tn = (TreeNode)ti.firstChild();
					while (tn != null) {
						// Hidden cells are dropped for every row, based on the header-time
						// evaluation.
						if ( ((Boolean)visibleMap.get(tn)).booleanValue() == false) {
							tn = (TreeNode)ti.nextSibling();
							continue;
						}
					    // travel through the table cell
						// cell property
						HtmlTableCellDescription hcd = (HtmlTableCellDescription)tn.get();
						String cell_script = hcd.getScript();
						if (cell_script != null) {
						    tp.save();
							se.eval(cell_script);
						}
						LinkedList tnl = tn.getChilds();
						Element tableCell = (Element)m_tableCreator.createTableCell(xmld, tp, tableRow, td, i, rd);
						for (int j = 0; j < tnl.size(); j++) {
							TreeNode tfn = (TreeNode)tnl.get(j);
							HtmlTableFieldDescription hfd = (HtmlTableFieldDescription)tfn.get();
							// field property
							String field_script = hfd.getScript();
							if (field_script != null) {
							    tp.save();
								se.eval(field_script);
							}
							Element tableField = (Element)m_tableCreator.createTableField(xmld, tp, tableCell, td, i, hfd, rd);
							m_tableCreator.createContent(xmld, tp, tableField, td, i, hfd, rd);
							// Restore in reverse order of saves: field, then cell, then row.
							if (field_script != null) tp.restore();
						}
						if (cell_script != null) tp.restore();
						tn = (TreeNode)ti.nextSibling();
					}
				}
				// append row
				parent.appendChild(tableRow);
				if (script != null) tp.restore();
			}
		}
		m_logger.debug("createTable end");

		return parent;
	}
}
