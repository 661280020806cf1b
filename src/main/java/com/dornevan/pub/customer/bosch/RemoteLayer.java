/*
 * Extends the shared remote layer with customer-specific calls over a JDBC connection: reading a
 * documentation row, building trees of substitute materials, spooling a CD-ROM configuration, and
 * exporting spreadsheets of translations that still lack text in chosen languages. Most public
 * entry points take a parameter map, open a connection through the inherited getConnection,
 * delegate to a worker, log any Throwable and rethrow it as RemoteException, and close the
 * connection in finally. The constructor fills the language whitelist m_languages, and every later
 * check of language codes reads it, so only listed codes are spliced into column names of the form
 * l_<code>. Statements built from clause objects run through the inherited queryDB. The static
 * languagesShift_* methods copy fallback-language text into empty primary-language fields of each
 * result row; getListById names languagesShift_d as its post-processing step.
 */
package com.dornevan.pub.customer.bosch;

import com.dornevan.pub.CdProperty;
import com.dornevan.pub.CdSelection;
import com.dornevan.pub.CdromConfig;
import com.dornevan.pub.FromClause;
import com.dornevan.pub.GroupByClause;
import com.dornevan.pub.OrderByClause;
import com.dornevan.pub.SelectClause;
import com.dornevan.pub.SqlFormatter;
import com.dornevan.pub.SqlStatement;
import com.dornevan.pub.TreeNodeUserObject;
import com.dornevan.pub.Utils;
import com.dornevan.pub.WhereClause;
import com.dornevan.remotecall.RemoteException;
import com.dornevan.webapp.util.RunData;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Each instance keeps its own language whitelist. Connection handling, logging and query execution
 * are inherited from the superclass.
 */
public class RemoteLayer 
	extends com.dornevan.pub.RemoteLayer 
	implements Comparator
{
	/**
	 * Whitelist of language codes that may be used as column suffixes. It stays null until
	 * fillLanguageList runs in the constructor; getListById and the four delta exports call
	 * contains on it.
	 */
	private ArrayList m_languages = null;

	public RemoteLayer(Map params)
	throws RemoteException
	{
		super(params);
		// The list must exist before any method calls contains on m_languages, or that call would
		// throw a NullPointerException.
		this.fillLanguageList();
	} 

	/**
	 * Returns the queryDB result for tps_documents rows whose doc_id matches the given value, or
	 * an empty map when no doc_id is supplied. The connection is closed in finally on every path.
	 */
	public Map getDocumentation (Map params)
		throws RemoteException
	{
		Connection conn = null;
		try {			
			conn = getConnection(params);
			// The id may be any object: String.valueOf turns it into text, so an Integer 7 becomes
			// the literal '7'.
			Object doc_id = params.get("doc_id");
			
			Map ret = new HashMap();
		
			if (doc_id != null) {
				SqlStatement stmt = new SqlStatement();
				SelectClause sc = new SelectClause();
				sc.setClause("*");
				stmt.addSelectClause(sc);
				FromClause from = new FromClause();
				from.setClause("tps_documents");
				stmt.addFromClause(from);
				// For an id such as ab'c, the clause becomes doc_id = 'ab''c'.
				WhereClause where = new WhereClause();
				// quotes are doubled so the id stays inside the SQL literal
				where.setClause("doc_id = '" + String.valueOf(doc_id).replace("'", "''") + "'");
				stmt.addWhereClause(where);
	
				// The parameter map has the same shape getListById uses: the statement, an empty
				// search map, and offset "0" and limit "100" passed as strings.
				Map p = new HashMap();
				p.put("statement", stmt);
				p.put("searchMap", new HashMap());
				p.put("offset", "0");
				p.put("limit", "100");
				ret =  queryDB(p, conn, null);				
			}
			
			return ret;
		} catch (Throwable t1) {
			error("com.dornevan.pub.customer.bosch.RemoteLayer.getDocumentation:", t1);
			throw new RemoteException (t1.getMessage(), t1);
		} finally {
			closeConnection(params, conn);
		}
	}

	/**
	 * Owns the connection for getSubstituteTree(Map, Connection) and closes it in finally. The log
	 * tag reads substituteTree.
	 */
	public Map getSubstituteTree(Map params)
		throws RemoteException
	{
		Connection conn = null;
		try {
			conn = getConnection(params);
			return getSubstituteTree(params, conn);
		} catch (Throwable t1) {
			error("com.dornevan.pub.customer.bosch.RemoteLayer.substituteTree:", t1);
			throw new RemoteException (t1.getMessage(), t1);
		} finally {
			closeConnection(params, conn);
		}
	}
	
	/**
	 * Flattens the successor tree into material numbers in preorder, root first and then each
	 * successor in chain order. Failures are logged and swallowed, so the caller gets an empty or
	 * partly filled list and never an exception.
	 */
	public ArrayList getOrderedChain (Map params) 
	{
		ArrayList retVal = new ArrayList();
		Object objtmp = null;

		error("gOC-params:" + params);
		
		try {
			// This goes through the public wrapper, so every call opens and closes its own
			// connection.
			Map map = this.getSubstituteTree(params);
			
			objtmp = map.get("successors");
			
			if (objtmp != null) {
				DefaultMutableTreeNode dmt = (DefaultMutableTreeNode) objtmp;
				Enumeration en = dmt.preorderEnumeration();
				
				while (en.hasMoreElements()) {
					// Each node's user object wraps a row map from getListById. When no row exists
					// for the requested material, the root wraps an empty map, so null is added as
					// the first element.
					objtmp = ((TreeNodeUserObject) ((DefaultMutableTreeNode) en.nextElement()).getUserObject()).getData();
					Map m2 = (Map) objtmp;
					retVal.add
						(m2.get("material_number"));
				}
				
				return retVal;
			}

		} catch (Exception e) {
			this.error("RemoteLayer.getOrderedChain()",e);
		}

		return retVal;
	}
	
	/**
	 * Builds two trees rooted at the row for material_number and returns them under the keys
	 * "predessors" and "successors". Callers must use these exact key spellings.
	 */
	public Map getSubstituteTree(Map params, Connection conn)
		throws Throwable
	{
		Map retMap = new HashMap();
		String cno = (String) params.get("material_number");
		Object obj = params.get("ignorepredecessor");
		Map root = this.getRootComponent(conn, cno, params);
		// maxdepth is parsed by Utils.getInt with 10 as the default it is given. With "3",
		// recursion adds nodes at levels 0, 1 and 2 and returns at level 3, so at most three
		// successors hang below the root.
		int maxdepth = Utils.getInt((String) params.get("maxdepth"), 10);

		// Only presence is checked. Setting ignorepredecessor to any value, even "false", skips
		// the predecessor tree.
		if (obj == null) {
			// The two roots are separate node objects that wrap the same row map.
			DefaultMutableTreeNode predessorNode = new DefaultMutableTreeNode(new TreeNodeUserObject(root));
			this.getPredessors(conn, predessorNode, cno, params, 0, maxdepth);
			retMap.put("predessors", predessorNode);
		}

		DefaultMutableTreeNode successorNode = new DefaultMutableTreeNode(new TreeNodeUserObject(root));
		this.getSuccessor(conn, successorNode, root, params, 0, maxdepth);
		retMap.put("successors", successorNode);

		return retMap;
	}
	
	/**
	 * Works depth-first. Each row whose substitute column equals cno becomes a child, and that
	 * child's own predecessors are filled recursively before it is attached to parent. Recursion
	 * stops at maxdepth or at a blank or null cno.
	 */
	private void getPredessors(Connection conn, DefaultMutableTreeNode parent, String cno, Map params, int level, int maxdepth) 
		throws Throwable
	{
		if (level >= maxdepth || cno == null || cno.trim().equals("")) {
			return;
		}
		
		Map searchMap = new HashMap();
		searchMap.put("substitute", cno);
		Map ret = this.getListById(conn, searchMap, params);
		List lc = (List) ret.get("result");
		Iterator it = lc.iterator();

		while (it.hasNext())
		{
			Map nodeMap = (Map) it.next();
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(new TreeNodeUserObject(nodeMap));		
			String _cno = (String) nodeMap.get("material_number");
			
			// A row that names itself is attached but not followed. If _cno is null, equals
			// returns false, and the recursive call returns at once on the null check.
			if (!cno.equals(_cno)) {
				getPredessors(conn, newNode, _cno, params, level+1, maxdepth);
			}
			
			parent.add(newNode);
		}		
	}
	
	/**
	 * Follows a single chain. The node's substitute column names the next material, and only the
	 * first row found for it is used, so each level adds at most one child and the result is a
	 * path.
	 */
	private void getSuccessor(Connection conn, DefaultMutableTreeNode parent, Map node, Map params, int level, int maxdepth)
		throws Throwable
	{	
		String cno = (String) node.get("substitute");
		
		if (level >= maxdepth || cno == null || cno.trim().equals("")) {
			return;
		}
		
		Map searchMap = new HashMap();
		// The valid-from value is taken from the row that points to the successor.
		String valid_from = (String) node.get("substitute_valid_from");
		searchMap.put("material_number", cno);
		Map ret = this.getListById(conn, searchMap, params);
		List lc = (List) ret.get("result");
		
		// An empty result ends the chain without adding a node.
		if (lc.size() > 0) {
			Map nodeMap = (Map) lc.get(0);
			// The clone carries the predecessor's substitute_valid_from. The unmodified nodeMap is
			// passed on to the recursion, so the next level still reads its own substitute and
			// valid-from values.
			Map nodeClone = new HashMap(nodeMap);
			nodeClone.put("substitute_valid_from", valid_from);
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(new TreeNodeUserObject(nodeClone));
			String _cno = (String) nodeMap.get("substitute");

			// A material that names itself as substitute is attached once and not followed again.
			if (!cno.equals(_cno)) {
				getSuccessor(conn, newNode, nodeMap, params, level+1, maxdepth);
			}
			
			parent.add(newNode);
		}
	}
	
	/**
	 * Returns the first row for the material number, or a new empty map when nothing matches. With
	 * an empty root, getSuccessor finds no substitute and returns immediately.
	 */
	private Map getRootComponent(Connection conn, String cno, Map params) 
		throws Throwable
	{
		Map searchMap = new HashMap();
		searchMap.put("material_number", cno);
		this.error("gRC-params:" + params);		
		Map ret = this.getListById(conn, searchMap, params);
		List lc = (List) ret.get("result");
		
		if (lc != null && lc.size() > 0) {
			return (Map) lc.get(0);
		}
		return new HashMap();
	}
	
	/**
	 * Selects all tps_masterdata columns plus the description text in the requested and fallback
	 * languages, joining tps_translations on trans_id = description. searchMap carries the single
	 * column filter that each caller builds, either material_number or substitute.
	 */
	private Map getListById(Connection conn, Map searchMap, Map params) 
		throws Throwable
	{
		SqlStatement stmt = new SqlStatement();
		// The class:method string names languagesShift_d. That method fills an empty
		// <lang>_description from fallback_description, so the column aliases below must keep
		// those exact names.
		stmt.setPostProcessing("com.dornevan.pub.customer.bosch.RemoteLayer:languagesShift_d");

		String langdata = (String) params.get("langdata");
		String langdata_fallback = (String) params.get("langdata_fallback");

		// Both codes are concatenated into column names, so each must be on the whitelist. A
		// missing code is null, which fails contains and raises IllegalArgumentException; the
		// public wrappers turn this into RemoteException.
		if (!this.m_languages.contains(langdata)) {
			throw new IllegalArgumentException("unsupported language: " + langdata);
		}

		if (!this.m_languages.contains(langdata_fallback)) {
			throw new IllegalArgumentException("unsupported language: " + langdata_fallback);
		}

		// Passed as "properties". languagesShift_d reads langdata from its properties argument, so
		// these keys must match.
		Map props = new HashMap();
		props.put("langdata", langdata);
		props.put("langdata_fallback", langdata_fallback);
		
		SelectClause sc = new SelectClause();
		// With langdata "fr" and fallback "en", the two clauses become ta.l_fr as fr_description
		// and ta.l_en as fallback_description.
		sc.setClause("ta.l_" + langdata +" as " + langdata + "_description");
		stmt.addSelectClause(sc);

		sc = new SelectClause();
		sc.setClause("ta.l_" + langdata_fallback + " as fallback_description");
		stmt.addSelectClause(sc);

		sc = new SelectClause();
		sc.setClause("m.*");
		stmt.addSelectClause(sc);

		FromClause from = new FromClause();
		from.setClause("tps_masterdata m");
		stmt.addFromClause(from);
		from = new FromClause();
		from.setClause("tps_translations ta");
		stmt.addFromClause(from);
		WhereClause wc = new WhereClause();
		wc.setClause("ta.trans_id = m.description");
		stmt.addWhereClause(wc);

		Map p = new HashMap();
		p.put("statement", stmt);
		p.put("searchMap", searchMap);
		p.put("offset", "0");
		p.put("limit", "100");
		p.put("properties", props);				

		Map ret =  queryDB(p, conn, null);
		return ret;
	}
	
	/**
	 * Requires a RunData under "_runData_" to supply the base and var directories. If it is
	 * missing, the NullPointerException is reported as RemoteException.
	 */
	public Map createCdrom(Map params)
		throws RemoteException
	{
		Connection conn = null;
		try {			
			conn = getConnection(params);
			RunData runData = (RunData)params.get("_runData_");
			return createCdrom(params, conn, runData.getBaseDir(), runData.getVarDir());
		} catch (Throwable t1) {
			error("com.dornevan.pub.customer.bosch.RemoteLayer.createCdrom:", t1);
			throw new RemoteException (t1.getMessage(), t1);
		} finally {
			closeConnection(params, conn);
		}
	}

	/**
	 * This method creates the XML representation of a CDROM configuration.
	 *
	 * @param		params			Map containing tha CDROM configuration
	 *
	 * @return 		Map containing the status of the export.
	 */
	private Map createCdrom(Map params, Connection conn, String baseDir, String varDir)
	throws Throwable
	{
		// The existence check is the only guard. While varDir/cdrom/spool/<name>.xml is present, a
		// request with the same name gets status "busy" and writes nothing; otherwise
		// writeCdromConfig is called and status "ok" is returned.
		Map retMap = new HashMap();
		CdromConfig cc = (CdromConfig) params.get("cdromConfig");
		
		// For a configuration named catalog, the checked path is varDir/cdrom/spool/catalog.xml.
		java.io.File file = new java.io.File(varDir + "/cdrom/spool/" + cc.getName() + ".xml");
		
		if (file.exists()) {
			retMap.put("status", "busy");
		} else {
			retMap.put("status", "ok");
			writeCdromConfig(cc, baseDir, varDir, "_spool_", cc.getName()+".xml");
		}

		return retMap;
	}
	
	/**
	 * Writes varDir/delta_xpv.xls. It holds one row per picture-description translation that is
	 * valid 'Y', has a trans_id ending in P, is referenced by a tps_bom row with null flags, and
	 * is empty in at least one requested delta language.
	 */
	public Map createDeltaBOM(Map params)
		throws RemoteException
		{
		Connection conn = null;
		FileOutputStream fileOut = null;
		HashMap retVal = new HashMap();
		
		try {
			conn = getConnection(params);
			RunData runData = (RunData)params.get("_runData_");			
			
			CdromConfig config = 
				(CdromConfig)params.get("cdromConfig");
			String delta_lang = null;

			// The property name is matched ignoring case, and if several match, the last one wins.
			// With none, delta_lang stays null and the StringTokenizer constructor throws a
			// NullPointerException, reported as RemoteException.
			for (int m = 0; m < config.getCdPropertyCount(); m++) {
				CdProperty cp = 
					config.getCdProperty(m);
				if (cp.getName().equalsIgnoreCase("delta_lang")) {
					delta_lang = cp.getValue();
				}
			}
			
			// Tokens are split on commas and not trimmed, then filtered by the whitelist.
			// "de,xx,fr" yields [de, fr], and "de, fr" yields only [de] because " fr" is not
			// listed. Duplicates such as "de,de" are kept.
			StringTokenizer st = new StringTokenizer (delta_lang, ",", false);
			ArrayList languages = new ArrayList();

			while (st.hasMoreTokens()) {
				String tmptok = st.nextToken();
				
				if (this.m_languages.contains(tmptok)) {
					languages.add(tmptok);
				}
			}
			
			// No valid language means no query. The method returns status "crash", and finally
			// still closes the connection.
			if (languages.size() == 0) {
				this.error("createDeltaBOM: keine g\ufffdltigen Sprachen verwendet " + delta_lang);
				retVal.put("status","crash");
				return retVal;
			}
			
			SqlStatement stmt = new SqlStatement();

			String langdata = (String) params.get("langdata");
			String langdata_fallback = (String) params.get("langdata_fallback");
			Map props = new HashMap();
			props.put("langdata", langdata);
			props.put("langdata_fallback", langdata_fallback);
			
			// Selects trans_id and then one ta.l_<lang> column per delta language, in token order.
			SelectClause sc = new SelectClause();
			sc.setClause("ta.trans_id");
			stmt.addSelectClause(sc);
						
			for (int i=0; i < languages.size(); i++) {
				String tmplang = (String) languages.get(i);
				sc = new SelectClause();
				sc.setClause("ta.l_"+tmplang);
				stmt.addSelectClause(sc);
			}
			
			FromClause from = new FromClause();
			from.setClause("tps_translations ta");
			stmt.addFromClause(from);
			from = new FromClause();
			from.setClause("tps_bom b");
			stmt.addFromClause(from);
			WhereClause wc = new WhereClause();
			wc.setClause("ta.valid = 'Y'");
			stmt.addWhereClause(wc);
			wc = new WhereClause();
			// A trans_id ending in P is required; that last character is cut off when the row is
			// written.
			wc.setClause("ta.trans_id LIKE '%P'");
			stmt.addWhereClause(wc);
			wc = new WhereClause();
			wc.setClause("flags IS NULL");
			stmt.addWhereClause(wc);
			wc = new WhereClause();
			wc.setClause("ta.trans_id = b.picture_description");
			stmt.addWhereClause(wc);

			// Clause built from the loop: for [de, fr] it is ta.l_de is null or ta.l_de= '' or
			// ta.l_fr is null or ta.l_fr= ''.
			wc = new WhereClause();

			StringBuffer tmpst = new StringBuffer();

			for (int i=0; i < languages.size(); i++) {
				String tmplang = (String) languages.get(i);

				tmpst.append("ta.l_"+tmplang+" is null or ta.l_"+tmplang+"= ''");
				
				if (i < languages.size()-1) {
					tmpst.append(" or ");
				}
			}

			wc.setClause(tmpst.toString());
			stmt.addWhereClause(wc);
			
			// Grouping by trans_id and every selected language column collapses the duplicate rows
			// that arise when several tps_bom rows reference one translation.
			GroupByClause gbc = new GroupByClause();
			gbc.setClause("ta.trans_id");
			stmt.addGroupByClause(gbc);

			for (int i=0; i < languages.size(); i++) {
				String tmplang = (String) languages.get(i);

				gbc = new GroupByClause();
				gbc.setClause("ta.l_"+tmplang);
				stmt.addGroupByClause(gbc);
			}

			// Rows are sorted by the first delta language, then by trans_id.
			OrderByClause obc = new OrderByClause();
			obc.setClause("ta.l_"+languages.get(0));
			stmt.addOrderByClause(obc);

			obc = new OrderByClause();
			obc.setClause("ta.trans_id");
			stmt.addOrderByClause(obc);
			
			
			Map p = new HashMap();
			p.put("statement", stmt);
			p.put("searchMap", new HashMap());
			p.put("offset", "0");
			p.put("limit", "10000");
			p.put("properties", props);				

			Map ret =  queryDB(p, conn, null);			
			// Sheet layout: a header row with an empty corner cell and one styled cell per
			// language, then one data row per result containing the shortened trans_id followed by
			// each language text.
			HSSFWorkbook wb = new HSSFWorkbook();
						
			HSSFSheet sheet = wb.createSheet("translations");
			// All header cells share this one solid-filled style.
			HSSFCellStyle 	headerstyle = wb.createCellStyle();
			headerstyle.setFillForegroundColor((short) 48);
			headerstyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			
			short rownum = 0, cellnum = 0;
			
			HSSFRow row = sheet.createRow(rownum++);		
			HSSFCell cell = row.createCell(cellnum++);
	    	// Each text cell is given UTF-16 encoding so characters outside Latin-1 are kept in
	    	// the binary workbook format.
	    	cell.setCellType(HSSFCell.ENCODING_UTF_16);
	    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
	    	cell.setCellStyle(headerstyle);
			cell.setCellValue("");

			for (int i=0; i < languages.size(); i++) {
				String tmplang = (String) languages.get(i);

				cell = row.createCell(cellnum++);
		    	cell.setCellType(HSSFCell.ENCODING_UTF_16);
		    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		    	cell.setCellStyle(headerstyle);
				cell.setCellValue(tmplang);
			}
	
			List resList = (List) ret.get("result");
			Iterator it = resList.iterator();
			
			while (it.hasNext())
			{		
				row = sheet.createRow(rownum++);
				cellnum = 0;

				Map datarow = (Map)it.next();
				String component_no = (String) datarow.get("trans_id");
				// "12345P" becomes "12345". The LIKE '%P' filter guarantees at least one character
				// to remove.
				component_no = component_no.substring(0, component_no.length()-1);

				cell = row.createCell(cellnum++);
		    	cell.setCellType(HSSFCell.ENCODING_UTF_16);
		    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
				cell.setCellValue(component_no);

				for (int i=0; i < languages.size(); i++) {
					// Result rows are read by the bare column name l_<lang>, matching the selected
					// ta.l_<lang> columns.
					String bgbez = (String) datarow.get("l_" + languages.get(i));

					cell = row.createCell(cellnum++);
			    	cell.setCellType(HSSFCell.ENCODING_UTF_16);
			    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
					cell.setCellValue(bgbez);
				}		  
			}
			
		    // The file name is fixed, so each run replaces the previous export in varDir.
		    fileOut = new FileOutputStream(
		    	runData.getVarDir()+"/delta_xpv.xls"); 
						
		    wb.write(fileOut);
			fileOut.close();
			
			retVal.put("status","ok");
			return retVal;		
			
		} catch (Throwable t1) {
			error("com.dornevan.pub.customer.bosch.RemoteLayer.createDeltaBOM:", t1);
			throw new RemoteException (t1.getMessage(), t1);
		} finally {
				// finally closes the stream when an error struck before the close above. Any
				// exception from that close is ignored.
				closeConnection(params, conn);
				try {
					if (fileOut != null) {
						fileOut.close();
					}
				} catch (Exception e) {}
			}
	}

	/**
	 * Same flow as createDeltaBOM, applied to masterdata translations. It selects rows valid 'M'
	 * with trans_id ending in C from tps_translations alone, with no join or grouping, limit
	 * "50000", and writes varDir/delta_spares.xls.
	 */
	public Map createDeltaMD(Map params)
	throws RemoteException
	{
	Connection conn = null;
	FileOutputStream fileOut = null;
	HashMap retVal = new HashMap();
	
	try {
		conn = getConnection(params);
		RunData runData = (RunData)params.get("_runData_");			
		
		CdromConfig config = 
			(CdromConfig)params.get("cdromConfig");
		String delta_lang = null;

		for (int m = 0; m < config.getCdPropertyCount(); m++) {
			CdProperty cp = 
				config.getCdProperty(m);
			if (cp.getName().equalsIgnoreCase("delta_lang")) {
				delta_lang = cp.getValue();
			}
		}
		
		StringTokenizer st = new StringTokenizer (delta_lang, ",", false);
		ArrayList languages = new ArrayList();

		while (st.hasMoreTokens()) {
			String tmptok = st.nextToken();
			
			if (this.m_languages.contains(tmptok)) {
				languages.add(tmptok);
			}
		}
		
		if (languages.size() == 0) {
			this.error("createDeltaMD: keine g\ufffdltigen Sprachen verwendet " + delta_lang);
			retVal.put("status","crash");
			return retVal;
		}
		
		SqlStatement stmt = new SqlStatement();

		String langdata = (String) params.get("langdata");
		String langdata_fallback = (String) params.get("langdata_fallback");
		Map props = new HashMap();
		props.put("langdata", langdata);
		props.put("langdata_fallback", langdata_fallback);
		
		SelectClause sc = new SelectClause();
		sc.setClause("ta.trans_id");
		stmt.addSelectClause(sc);
					
		for (int i=0; i < languages.size(); i++) {
			String tmplang = (String) languages.get(i);
			sc = new SelectClause();
			sc.setClause("ta.l_"+tmplang);
			stmt.addSelectClause(sc);
		}
		
		FromClause from = new FromClause();
		from.setClause("tps_translations ta");
		stmt.addFromClause(from);

		WhereClause wc = new WhereClause();
		wc.setClause("ta.valid = 'M'");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("ta.trans_id LIKE '%C'");
		stmt.addWhereClause(wc);

		wc = new WhereClause();

		StringBuffer tmpst = new StringBuffer();

		// Each language is parenthesised here: for [de, fr], " (ta.l_de is null or ta.l_de = '' )
		// or  (ta.l_fr is null or ta.l_fr = '' )".
		for (int i=0; i < languages.size(); i++) {
			String tmplang = (String) languages.get(i);

			tmpst.append(" (ta.l_"+tmplang+" is null or ta.l_"+tmplang+" = '' )");
			
			if (i < languages.size()-1) {
				tmpst.append(" or ");
			}
		}

		wc.setClause(tmpst.toString());
		stmt.addWhereClause(wc);
		
		OrderByClause obc = new OrderByClause();
		obc.setClause("ta.l_"+languages.get(0));
		stmt.addOrderByClause(obc);

		obc = new OrderByClause();
		obc.setClause("ta.trans_id");
		stmt.addOrderByClause(obc);
		
		
		Map p = new HashMap();
		p.put("statement", stmt);
		p.put("searchMap", new HashMap());
		p.put("offset", "0");
		p.put("limit", "50000");
		p.put("properties", props);				

		Map ret =  queryDB(p, conn, null);			
		HSSFWorkbook wb = new HSSFWorkbook();
					
		HSSFSheet sheet = wb.createSheet("translations");
		HSSFCellStyle 	headerstyle = wb.createCellStyle();
		headerstyle.setFillForegroundColor((short) 48);
		headerstyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		
		short rownum = 0, cellnum = 0;
		
		HSSFRow row = sheet.createRow(rownum++);		
		HSSFCell cell = row.createCell(cellnum++);
    	cell.setCellType(HSSFCell.ENCODING_UTF_16);
    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
    	cell.setCellStyle(headerstyle);
		cell.setCellValue("");

		for (int i=0; i < languages.size(); i++) {
			String tmplang = (String) languages.get(i);

			cell = row.createCell(cellnum++);
	    	cell.setCellType(HSSFCell.ENCODING_UTF_16);
	    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellValue(tmplang);
			cell.setCellStyle(headerstyle);
		}

		List resList = (List) ret.get("result");
		Iterator it = resList.iterator();
		
		while (it.hasNext())
		{		
			row = sheet.createRow(rownum++);
			cellnum = 0;

			Map datarow = (Map)it.next();
			String component_no = (String) datarow.get("trans_id");
			// The trailing C of trans_id is dropped, so "4711C" becomes "4711".
			component_no = component_no.substring(0, component_no.length()-1);

			cell = row.createCell(cellnum++);
	    	cell.setCellType(HSSFCell.ENCODING_UTF_16);
	    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellValue(component_no);

			for (int i=0; i < languages.size(); i++) {
				String bgbez = (String) datarow.get("l_" + languages.get(i));

				cell = row.createCell(cellnum++);
		    	cell.setCellType(HSSFCell.ENCODING_UTF_16);
		    	cell.setEncoding(HSSFCell.ENCODING_UTF_16);
				cell.setCellValue(bgbez);
			}		  
		}
		
	    fileOut = new FileOutputStream(
	    	runData.getVarDir()+"/delta_spares.xls"); 
					
	    wb.write(fileOut);
		fileOut.close();
		
		retVal.put("status","ok");
		return retVal;		
		
	} catch (Throwable t1) {
		error("com.dornevan.pub.customer.bosch.RemoteLayer.createDeltaMD:", t1);
		throw new RemoteException (t1.getMessage(), t1);
	} finally {
			closeConnection(params, conn);
			try {
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * For each CD selection, runs the selection's SQL to list appliances, collects the leaf items
	 * of each appliance from tps_bom, and adds each item plus every material in its successor and
	 * predecessor trees to a set. It then writes one row per material with its masterdata
	 * translations in the delta languages to cd_delta_spares_<name>.xls.
	 */
	public Map createDeltaMDCD(Map params)
		throws RemoteException
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		FileOutputStream fileOut = null;
		HashMap retVal = new HashMap();

		try {
			conn = getConnection(params);
			RunData runData = (RunData)params.get("_runData_");						
			
			CdromConfig config = 
				(CdromConfig)params.get("cdromConfig");
			String delta_lang = null;

			for (int m = 0; m < config.getCdPropertyCount(); m++) {
				CdProperty cp = 
					config.getCdProperty(m);
				if (cp.getName().equalsIgnoreCase("delta_lang")) {
					delta_lang = cp.getValue();
				}
			}
			
			StringTokenizer st = new StringTokenizer (delta_lang, ",", false);
			ArrayList languages = new ArrayList();

			while (st.hasMoreTokens()) {
				String tmptok = st.nextToken();
				
				if (this.m_languages.contains(tmptok)) {
					languages.add(tmptok);
				}
			}
			
			if (languages.size() == 0) {
				this.error("createDeltaMDCD: keine g\ufffdltigen Sprachen verwendet " + delta_lang);
				retVal.put("status","crash");
				return retVal;
			}
			
			// A HashMap used as a set: material numbers are keys and values are null. Duplicates
			// collapse, and the later iteration follows hash order, not sort order.
			HashMap allets = new HashMap();
			
			for (int i=0; i<config.getCdSelectionCount(); i++) {
				CdSelection cd =
					config.getCdSelection(i);
			
				SqlStatement sqlstmt = cd.getSqlStatement();
				
				for (int j=0; j<sqlstmt.getWhereClauseCount(); j++) {
					WhereClause wc = sqlstmt.getWhereClause(j);

					// Any where clause mentioning number_of_childs is replaced whole by
					// parent_id=0. The formatted SQL must return an appliance column, which the
					// loop below reads.
					if (wc.getClause().indexOf("number_of_childs") != -1) {
						wc.setClause("parent_id=0");
					}
				}

				// SqlFormatter turns the selection's statement into SQL text, using the inherited
				// m_adaptor and table cache.
				SqlFormatter sf = 
					SqlFormatter.getSqlFormatter(sqlstmt, null, null, false, conn, com.dornevan.pub.RemoteLayer.m_adaptor, m_sqlTableCache);
				sf.parse(sqlstmt, true);
				String sql = sf._format();

				m_logger.info("RemoteLayer.createDeltaMDCD (selection "+cd.getName()+"): "+sql);	

				// Prepared once per selection and rebound for each appliance. It returns the
				// distinct leaf items (no children, not top-level) of that appliance.
				pstmt = conn.prepareStatement(
					"SELECT DISTINCT item_no FROM tps_bom WHERE number_of_childs = 0 AND parent_id <> 0 AND appliance = ? ORDER BY item_no");

				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				
				while (rs.next()) {
					String appliance = rs.getString("appliance");
					this.debug("RemoteLayer.createDeltaMDCD: examining appliance "+appliance);	

					pstmt.setString(1, appliance);
					rs2 = pstmt.executeQuery();

					while (rs2.next()) {
						String item_no = rs2.getString("item_no");
						allets.put(item_no, null);
						
						// Copies the request, including _runData_, then forces de/en languages and
						// depth 10 whatever the request said. Each getSubstituteTree call opens
						// its own connection while this method's result sets stay open.
						HashMap hm = new HashMap(params);
						hm.put("material_number", item_no);
						hm.put("maxdepth", "10");
						hm.put("langdata", "de");
						hm.put("langdata_fallback", "en");
						hm.put("langdata_fallback_remarks", "en");
						
						Map map2 = this.getSubstituteTree(hm);
						Object objtmp = null;
						objtmp = map2.get("successors");
						
						if (objtmp != null) {
							DefaultMutableTreeNode dmt = (DefaultMutableTreeNode) objtmp;
							Enumeration en = dmt.preorderEnumeration();
							
							while (en.hasMoreElements()) {
								objtmp = ((TreeNodeUserObject) ((DefaultMutableTreeNode) en.nextElement()).getUserObject()).getData();
								Map m2 = (Map) objtmp;
								// Every tree node is added, the root included. A root that wraps
								// an empty map contributes a null key, which is skipped when
								// writing.
								allets.put
									(m2.get("material_number"), null);
							}
						}
						
						objtmp = map2.get("predessors");
						
						if (objtmp != null) {
							DefaultMutableTreeNode dmt = (DefaultMutableTreeNode) objtmp;
							Enumeration en = dmt.preorderEnumeration();
							
							while (en.hasMoreElements()) {
								objtmp = ((TreeNodeUserObject) ((DefaultMutableTreeNode) en.nextElement()).getUserObject()).getData();
								Map m2 = (Map) objtmp;
								allets.put
									(m2.get("material_number"), null);
							}
						}

					}

					// rs2 is closed for each appliance, and pstmt is closed after each selection.
					rs2.close();
				}

				rs.close();
				stmt.close();
				pstmt.close();
			}
			
			// For [de, fr], the finished query starts SELECT m.material_number,ta.l_de,ta.l_fr.
			// Languages are whitelisted, and the material number is bound as a parameter.
			String etsql = "SELECT m.material_number";

			for (int i=0; i < languages.size(); i++) {
				String tmplang = (String) languages.get(i);
				etsql = etsql+",ta.l_"+tmplang;
			}			

			etsql = 
				etsql+" FROM tps_masterdata m, tps_translations ta WHERE m.material_number = ? AND m.description = ta.trans_id AND ta.valid = 'M' AND ta.trans_id LIKE '%C'";
			
			this.debug("RemoteLayer.createDeltaMDCD: etsql "+etsql);
			pstmt = conn.prepareStatement(etsql);			

			HSSFWorkbook wb = new HSSFWorkbook();
			
			HSSFSheet sheet = wb.createSheet("translations");
			HSSFCellStyle 	headerstyle = wb.createCellStyle();
			headerstyle.setFillForegroundColor((short) 48);
			headerstyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			
			short rownum = 0, cellnum = 0;
			
			HSSFRow row = sheet.createRow(rownum++);		
			HSSFCell cell = row.createCell(cellnum++);
			cell.setCellType(HSSFCell.ENCODING_UTF_16);
			cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellStyle(headerstyle);
			cell.setCellValue("");

			for (int i=0; i < languages.size(); i++) {
				String tmplang = (String) languages.get(i);

				cell = row.createCell(cellnum++);
				cell.setCellType(HSSFCell.ENCODING_UTF_16);
				cell.setEncoding(HSSFCell.ENCODING_UTF_16);
				cell.setCellValue(tmplang);
				cell.setCellStyle(headerstyle);
			}
	
			Iterator it = allets.keySet().iterator();
			
			while (it.hasNext()) {
				Object material_no = it.next();
				// Null or blank keys are skipped, for example the null coming from a material with
				// no masterdata row.
				if (material_no == null || ((String)material_no).trim().length() == 0) {
					continue;
				}
				
				// The row is created before the query. A material with no matching translation
				// leaves an empty row, and several matches are written side by side in the same
				// row because cellnum is reset only here.
				row = sheet.createRow(rownum++);
				cellnum = 0;

				pstmt.setString(1, (String) material_no);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					String component_no = rs.getString("material_number");
					cell = row.createCell(cellnum++);
					cell.setCellType(HSSFCell.ENCODING_UTF_16);
					cell.setEncoding(HSSFCell.ENCODING_UTF_16);
					cell.setCellValue(component_no);

					for (int i=0; i < languages.size(); i++) {
						String bgbez = rs.getString("l_" + languages.get(i));

						cell = row.createCell(cellnum++);
						cell.setCellType(HSSFCell.ENCODING_UTF_16);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(bgbez);
					}		  
				}

				rs.close();
			}

			// The configuration name is part of the file name, so exports for different
			// configurations do not replace each other.
			fileOut = new FileOutputStream(
				runData.getVarDir()+"/cd_delta_spares_"+config.getName()+".xls"); 
			
			wb.write(fileOut);
			fileOut.close();
			
			retVal.put("status", "ok");
			return retVal;		
			
		} catch (Throwable t1) {
			error("com.dornevan.pub.customer.bosch.RemoteLayer.createDeltaMDCD:", t1);
			throw new RemoteException (t1.getMessage(), t1);
		} finally {
			closeConnection(params, conn);
			try {
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Collects assembly items per appliance of each CD selection and looks up their
	 * picture-description translations in the delta languages. It writes one row per item to
	 * cd_delta_xpv_<name>.xls.
	 */
	public Map createDeltaBOMCD(Map params)
	throws RemoteException
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		FileOutputStream fileOut = null;
		HashMap retVal = new HashMap();

		try {
			conn = getConnection(params);
			RunData runData = (RunData)params.get("_runData_");						
		
			CdromConfig config = 
				(CdromConfig)params.get("cdromConfig");
			String delta_lang = null;

			for (int m = 0; m < config.getCdPropertyCount(); m++) {
				CdProperty cp = 
					config.getCdProperty(m);
				if (cp.getName().equalsIgnoreCase("delta_lang")) {
					delta_lang = cp.getValue();
				}
			}
			
			StringTokenizer st = new StringTokenizer (delta_lang, ",", false);
			ArrayList languages = new ArrayList();

			while (st.hasMoreTokens()) {
				String tmptok = st.nextToken();
				
				if (this.m_languages.contains(tmptok)) {
					languages.add(tmptok);
				}
			}
			
			if (languages.size() == 0) {
				this.error("createDeltaBOMCD: keine g\ufffdltigen Sprachen verwendet " + delta_lang);
				retVal.put("status","crash");
				return retVal;
			}

			HashMap allbaugruppen = new HashMap();

			for (int i=0; i<config.getCdSelectionCount(); i++) {
				CdSelection cd =
					config.getCdSelection(i);
			
				SqlStatement sqlstmt = cd.getSqlStatement();
				
				for (int j=0; j<sqlstmt.getWhereClauseCount(); j++) {
					WhereClause wc = sqlstmt.getWhereClause(j);

					if (wc.getClause().indexOf("number_of_childs") != -1) {
						wc.setClause("parent_id=0");
					}
				}

				SqlFormatter sf = 
					SqlFormatter.getSqlFormatter(sqlstmt, null, null, false, conn, com.dornevan.pub.RemoteLayer.m_adaptor, m_sqlTableCache);
				sf.parse(sqlstmt, true);
				String sql = sf._format();

				m_logger.info("RemoteLayer.createDeltaBOMCD (selection "+cd.getName()+"): "+sql);	

				// Returns items that are not top-level, have null flags and have children.
				pstmt = conn.prepareStatement(
					"SELECT item_no FROM tps_bom WHERE parent_id != 0 AND flags IS NULL AND number_of_childs > 0 AND appliance = ?");

				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				
				while (rs.next()) {
					String appliance = rs.getString("appliance");
					this.debug("RemoteLayer.createDeltaBOMCD: examining appliance "+appliance);	

					pstmt.setString(1, appliance);
					rs2 = pstmt.executeQuery();

					while (rs2.next()) {
						String item_no = rs2.getString("item_no");
						// Keyed by item number, so an item found under several appliances keeps
						// only the last appliance seen, and only that pair is queried later.
						allbaugruppen.put(item_no, appliance);
					}

					rs2.close();
				}

				rs.close();
				stmt.close();
				pstmt.close();
			}
			
			String etsql = "SELECT b.item_no";

			for (int i=0; i < languages.size(); i++) {
				String tmplang = (String) languages.get(i);
				etsql = etsql+",ta.l_"+tmplang;
			}
	
			// The filters repeat those of createDeltaBOM (valid 'Y', trans_id ending in P, null
			// flags) and add the item and appliance parameters. Unlike createDeltaBOM, a row is
			// included whether or not its language texts are empty.
			etsql = 
				etsql+" FROM tps_bom b, tps_translations ta WHERE b.picture_description = ta.trans_id AND ta.valid = 'Y' AND ta.trans_id LIKE '%P' AND b.flags IS NULL AND b.parent_id != 0 AND b.item_no = ? AND b.appliance = ?";
		
			this.debug("RemoteLayer.createDeltaBOMCD: etsql "+etsql);	
			pstmt = conn.prepareStatement(etsql);			

			HSSFWorkbook wb = new HSSFWorkbook();
			
			HSSFSheet sheet = wb.createSheet("translations");
			HSSFCellStyle 	headerstyle = wb.createCellStyle();
			headerstyle.setFillForegroundColor((short) 48);
			headerstyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			
			short rownum = 0, cellnum = 0;
			
			HSSFRow row = sheet.createRow(rownum++);		
			HSSFCell cell = row.createCell(cellnum++);
			cell.setCellType(HSSFCell.ENCODING_UTF_16);
			cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellStyle(headerstyle);
			cell.setCellValue("");

			for (int i=0; i < languages.size(); i++) {
				String tmplang = (String) languages.get(i);

				cell = row.createCell(cellnum++);
				cell.setCellType(HSSFCell.ENCODING_UTF_16);
				cell.setEncoding(HSSFCell.ENCODING_UTF_16);
				cell.setCellValue(tmplang);
				cell.setCellStyle(headerstyle);
			}
	
			Iterator it = allbaugruppen.keySet().iterator();
			
			while (it.hasNext()) {
				Object item_no = it.next();
				if (item_no == null || ((String)item_no).trim().length() == 0) {
					continue;
				}
							
				row = sheet.createRow(rownum++);
				cellnum = 0;

				pstmt.setString(1, (String) item_no);
				// The second parameter is the appliance remembered for this item in allbaugruppen.
				pstmt.setString(2, (String) allbaugruppen.get(item_no));
				rs = pstmt.executeQuery();

				while (rs.next()) {
					String component_no = rs.getString("item_no");
					cell = row.createCell(cellnum++);
					cell.setCellType(HSSFCell.ENCODING_UTF_16);
					cell.setEncoding(HSSFCell.ENCODING_UTF_16);
					cell.setCellValue(component_no);

					for (int i=0; i < languages.size(); i++) {
						String bgbez = rs.getString("l_" + languages.get(i));

						cell = row.createCell(cellnum++);
						cell.setCellType(HSSFCell.ENCODING_UTF_16);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(bgbez);
					}		  
				}

				rs.close();
			}

			fileOut = new FileOutputStream(
				runData.getVarDir()+"/cd_delta_xpv_"+config.getName()+".xls"); 
			
			wb.write(fileOut);
			fileOut.close();
			
			retVal.put("status", "ok");
			return retVal;		
			
		} catch (Throwable t1) {
			error("com.dornevan.pub.customer.bosch.RemoteLayer.createDeltaBOMCD:", t1);
			throw new RemoteException (t1.getMessage(), t1);
		} finally {
			closeConnection(params, conn);
			try {
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Mutates each row of the "result" list in place. Where <langdata>_description is null or
	 * blank, it is replaced by fallback_description, which may itself be null. For langdata "fr",
	 * a row with fr_description " " and fallback_description "Pump" ends with fr_description
	 * "Pump".
	 */
	public static void languagesShift_d(Map retMap, Map properties, Map searchMap)
	{
		String langdata = (String) properties.get("langdata");
		String langdata_fallback = (String) properties.get("langdata_fallback");
		List resList = (List) retMap.get("result");
		Iterator it = resList.iterator();
		
		while (it.hasNext())
		{
			Map row = (Map) it.next();
			String value = (String) row.get(langdata + "_description");
			
			if (value == null || value.trim().equals("")) {
		    	String fallbackValue = (String) row.get("fallback_description");
		    	row.put(langdata + "_description", fallbackValue);
		    }
		}
	}

	/**
	 * Same rule as languagesShift_d, applied to the description and then to <langdata>_remarks
	 * with fallback_remarks.
	 */
	public static void languagesShift_dr(Map retMap, Map properties, Map searchMap)
	{
		String langdata = (String) properties.get("langdata");
		String langdata_fallback = (String) properties.get("langdata_fallback");
		List resList = (List) retMap.get("result");
		Iterator it = resList.iterator();
		
		while (it.hasNext())
		{
			Map row = (Map) it.next();
			String value = (String) row.get(langdata + "_description");
			
			if (value == null || value.trim().equals("")) {
		    	String fallbackValue = (String) row.get("fallback_description");
		    	row.put(langdata + "_description", fallbackValue);
		    }

			value = (String) row.get(langdata + "_remarks");

			if (value == null || value.trim().equals("")) {
		    	String fallbackValue = (String) row.get("fallback_remarks");
		    	row.put(langdata + "_remarks", fallbackValue);
		    }			
		}
	}

	/**
	 * Applies the same fill rule to description and typformel. The third check reads
	 * <langdata>_assembly, and when it is blank stores fallback_assembly under
	 * <langdata>_picture_assembly.
	 */
	public static void languagesShift_dta(Map retMap, Map properties, Map searchMap)
	{
		String langdata = (String) properties.get("langdata");
		String langdata_fallback = (String) properties.get("langdata_fallback");
		List resList = (List) retMap.get("result");
		Iterator it = resList.iterator();
		
		while (it.hasNext())
		{
			Map row = (Map) it.next();
			String value = (String) row.get(langdata + "_description");
			
			if (value == null || value.trim().equals("")) {
				String fallbackValue = (String) row.get("fallback_description");
				row.put(langdata + "_description", fallbackValue);
		    }

			 value = (String) row.get(langdata + "_typformel");

			 if (value == null || value.trim().equals("")) {
		    	String fallbackValue = (String) row.get("fallback_typformel");
		    	row.put(langdata + "_typformel", fallbackValue);
		    }
			 
			 value = (String) row.get(langdata + "_assembly");

			 if (value == null || value.trim().equals("")) {
		    	String fallbackValue = (String) row.get("fallback_assembly");
		    	row.put(langdata + "_picture_assembly", fallbackValue);
		     }			
		}
	}

	/**
	 * Fills an empty or blank <langdata>_picture_description from fallback_picture_description.
	 */
	public static void languagesShift_p(Map retMap, Map properties, Map searchMap)
	{
		String langdata = (String) properties.get("langdata");
		String langdata_fallback = (String) properties.get("langdata_fallback");
		List resList = (List) retMap.get("result");
		Iterator it = resList.iterator();
		
		while (it.hasNext())
		{
			Map row = (Map) it.next();
			String value = (String) row.get(langdata + "_picture_description");
			
			if (value == null || value.trim().equals("")) {
		    	String fallbackValue = (String) row.get("fallback_picture_description");
		    	row.put(langdata + "_picture_description", fallbackValue);
		    }
		}
	}
	
	/**
	 * Same as languagesShift_p, then fills <langdata>_remarks from fallback_remarks by the same
	 * rule.
	 */
	public static void languagesShift_pr(Map retMap, Map properties, Map searchMap)
	{
		String langdata = (String) properties.get("langdata");
		String langdata_fallback = (String) properties.get("langdata_fallback");
		List resList = (List) retMap.get("result");
		Iterator it = resList.iterator();
		
		while (it.hasNext())
		{
			Map row = (Map) it.next();
			String value = (String) row.get(langdata + "_picture_description");
			
			if (value == null || value.trim().equals("")) {
		    	String fallbackValue = (String) row.get("fallback_picture_description");
		    	row.put(langdata + "_picture_description", fallbackValue);
		    }

			 value = (String) row.get(langdata + "_remarks");

			 if (value == null || value.trim().equals("")) {
		    	String fallbackValue = (String) row.get("fallback_remarks");
		    	row.put(langdata + "_remarks", fallbackValue);
		     }			
		}
	}

	/**
	 * Rebuilds the whitelist from scratch. It lists de, en, fr, it, es, nl, pt and tr first, then
	 * the remaining two-letter codes alphabetically, each code once. contains scans linearly, so
	 * order only affects speed. A code listed here without a matching l_<code> column in
	 * tps_translations would make the generated SQL fail.
	 */
	private void fillLanguageList ()
	{
		this.m_languages = new ArrayList();              		
		this.m_languages.add("de");
		this.m_languages.add("en");
		this.m_languages.add("fr");
		this.m_languages.add("it");
		this.m_languages.add("es");
		this.m_languages.add("nl");
		this.m_languages.add("pt");
		this.m_languages.add("tr");
		this.m_languages.add("aa");
		this.m_languages.add("ab");
		this.m_languages.add("af");
		this.m_languages.add("am");
		this.m_languages.add("ar");
		this.m_languages.add("as");
		this.m_languages.add("ay");
		this.m_languages.add("az");
		this.m_languages.add("ba");
		this.m_languages.add("be");
		this.m_languages.add("bg");
		this.m_languages.add("bh");
		this.m_languages.add("bi");
		this.m_languages.add("bn");
		this.m_languages.add("bo");
		this.m_languages.add("br");
		this.m_languages.add("ca");
		this.m_languages.add("co");
		this.m_languages.add("cs");
		this.m_languages.add("cy");
		this.m_languages.add("da");
		this.m_languages.add("dz");
		this.m_languages.add("el");
		this.m_languages.add("eo");
		this.m_languages.add("et");
		this.m_languages.add("eu");
		this.m_languages.add("fa");
		this.m_languages.add("fi");
		this.m_languages.add("fj");
		this.m_languages.add("fo");
		this.m_languages.add("fy");
		this.m_languages.add("ga");
		this.m_languages.add("gd");
		this.m_languages.add("gl");
		this.m_languages.add("gn");
		this.m_languages.add("gu");
		this.m_languages.add("ha");
		this.m_languages.add("he");
		this.m_languages.add("hi");
		this.m_languages.add("hr");
		this.m_languages.add("hu");
		this.m_languages.add("hy");
		this.m_languages.add("ia");
		this.m_languages.add("id");
		this.m_languages.add("ie");
		this.m_languages.add("ik");
		this.m_languages.add("is");
		this.m_languages.add("iu");
		this.m_languages.add("ja");
		this.m_languages.add("jw");
		this.m_languages.add("ka");
		this.m_languages.add("kk");
		this.m_languages.add("kl");
		this.m_languages.add("km");
		this.m_languages.add("kn");
		this.m_languages.add("ko");
		this.m_languages.add("ks");
		this.m_languages.add("ku");
		this.m_languages.add("ky");
		this.m_languages.add("la");
		this.m_languages.add("ln");
		this.m_languages.add("lo");
		this.m_languages.add("lt");
		this.m_languages.add("lv");
		this.m_languages.add("mg");
		this.m_languages.add("mi");
		this.m_languages.add("mk");
		this.m_languages.add("ml");
		this.m_languages.add("mn");
		this.m_languages.add("mo");
		this.m_languages.add("mr");
		this.m_languages.add("ms");
		this.m_languages.add("mt");
		this.m_languages.add("my");
		this.m_languages.add("na");
		this.m_languages.add("ne");
		this.m_languages.add("no");
		this.m_languages.add("oc");
		this.m_languages.add("om");
		this.m_languages.add("or");
		this.m_languages.add("pa");
		this.m_languages.add("pl");
		this.m_languages.add("ps");
		this.m_languages.add("qu");
		this.m_languages.add("rm");
		this.m_languages.add("rn");
		this.m_languages.add("ro");
		this.m_languages.add("ru");
		this.m_languages.add("rw");
		this.m_languages.add("sa");
		this.m_languages.add("sd");
		this.m_languages.add("sg");
		this.m_languages.add("sh");
		this.m_languages.add("si");
		this.m_languages.add("sk");
		this.m_languages.add("sl");
		this.m_languages.add("sm");
		this.m_languages.add("sn");
		this.m_languages.add("so");
		this.m_languages.add("sq");
		this.m_languages.add("sr");
		this.m_languages.add("ss");
		this.m_languages.add("st");
		this.m_languages.add("su");
		this.m_languages.add("sv");
		this.m_languages.add("sw");
		this.m_languages.add("ta");
		this.m_languages.add("te");
		this.m_languages.add("tg");
		this.m_languages.add("th");
		this.m_languages.add("ti");
		this.m_languages.add("tk");
		this.m_languages.add("tl");
		this.m_languages.add("tn");
		this.m_languages.add("to");
		this.m_languages.add("ts");
		this.m_languages.add("tt");
		this.m_languages.add("tw");
		this.m_languages.add("ug");
		this.m_languages.add("uk");
		this.m_languages.add("ur");
		this.m_languages.add("uz");
		this.m_languages.add("vi");
		this.m_languages.add("vo");
		this.m_languages.add("wo");
		this.m_languages.add("xh");
		this.m_languages.add("yi");
		this.m_languages.add("yo");
		this.m_languages.add("za");
		this.m_languages.add("zh");
		this.m_languages.add("zu");
	}
}
