package com.dornevan.pub.customer.bhs;

import com.dornevan.dbutil.Database;
import com.dornevan.pub.CdProperty;
import com.dornevan.pub.CdSelection;
import com.dornevan.pub.CdromConfig;
import com.dornevan.pub.FromClause;
import com.dornevan.pub.SelectClause;
import com.dornevan.pub.SqlFormatter;
import com.dornevan.pub.SqlStatement;
import com.dornevan.pub.Utils;
import com.dornevan.pub.WhereClause;
import com.dornevan.pub.wk.WK;
import com.dornevan.pub.wk.WKItem;
import com.dornevan.pub.wk.WKItemProperty;
import com.dornevan.regexp.RE;
import com.dornevan.regexp.REMatch;
import com.dornevan.remotecall.RemoteException;
import com.dornevan.util.MapComparator;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.user.DefaultUserData;
import com.dornevan.webapp.util.RunData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.servlet.http.HttpSession;

import org.apache.commons.net.bsd.RExecClient;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXReader;

/**
 * Customer-specific remote layer on top of the shared base layer; each construction replaces the
 * static m_instance, so the static hooks always work through the newest instance and its params.
 */
public class RemoteLayer extends com.dornevan.pub.RemoteLayer implements Comparator {
	/**
	 * Last constructed instance, read by the static postprocessMachines to call isEPlanET; while
	 * it is null that hook writes the empty default into every row instead of querying.
	 */
	private static RemoteLayer m_instance = null;
	/**
	 * Constructor params kept so that isEPlanET can open and close its own connection, since it is
	 * reached from a static hook that has no request params of its own.
	 */
	private Map m_params = null;
	/**
	 * The base constructor runs first, and only then is this object published through m_instance.
	 */
	public RemoteLayer(Map params) throws RemoteException {
		super(params);
		m_instance = this;
		m_params = params;
	}

	/**
	 * Any Throwable from the lookup, including SQL and cast errors, is logged and rethrown with
	 * its message as RemoteException; the finally block returns the connection even when
	 * getConnection itself failed and conn is still null.
	 */
	public Map getBOMs(Map params) throws RemoteException {
		Connection conn = null;
		try {
			conn = getConnection(params);
			return getBOMs(params, conn);
		} catch (Throwable e) {
			error("com.dornevan.pub.customer.bsh.RemoteLayer.getBOMs:", e);
			throw new RemoteException(e.getMessage(), e);
		} finally {
			closeConnection(params, conn);
		}
	}
	
	/**
	 * Works in two steps: first it collects the aukzus values of the rows that lie inside the
	 * group aukgru, then it reads the structure rows whose p$ptm is one of those values. A missing
	 * or non-numeric aukgru falls back to 0 through the default passed to Utils.getInt.
	 */
	private Map getBOMs(Map params, Connection conn) throws Throwable {
		Map properties = (Map) params.get("properties");
		int aukgru = Utils.getInt((String) properties.get("aukgru"), 0);
		String aukwnr = (String) properties.get("aukwnr");
		String langdata = (String) properties.get("langdata");
		String orderState = (String) properties.get("order_state");
		List aukzusList = getAukzusList(conn, aukgru, aukwnr, orderState, params);
		return getBOMs(conn, params, aukwnr, aukzusList, orderState, langdata);
	}
	
	/**
	 * Returns the aukzus value of each matching row, in the order queryDB delivers them; at most
	 * the 100 rows asked for are read, so no more than 100 values come back.
	 */
	private List getAukzusList(Connection conn, int aukgru, String aukwnr, String orderState, Map params) throws Throwable {
		SqlStatement stmt = new SqlStatement();
		SelectClause sc = new SelectClause();
		sc.setClause("*");
		stmt.addSelectClause(sc);
		FromClause fc = new FromClause();
		// Only the exact string "open" selects the first table; null, an empty string or any other
		// state reads the second table.
		if ("open".equals(orderState)) {
			fc.setClause("schiess20.aukpfn a");
		} else {
			fc.setClause("schiess20.staukpfn a");
		}
		stmt.addFromClause(fc);
		WhereClause wc = new WhereClause();
		wc.setClause("aukwnr = '"+escapeSql(aukwnr)+"'");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		// Both bounds are exclusive, so the group row itself is skipped: aukgru 30000 selects rows
		// with aukgru 30001 up to 39999.
		wc.setClause("aukgru > "+aukgru+" and aukgru < "+(aukgru+10000));
		stmt.addWhereClause(wc);
		
		Map queryParams = new HashMap();
		queryParams.put("statement", stmt);
		queryParams.put("offset", "0");
		queryParams.put("limit", "100");
		
		Map retVal = queryDB(queryParams, conn, getBaseDir(params));
		List aukzusList = (List) retVal.get("result");
		List retList = new ArrayList();
		for (Iterator ri=aukzusList.iterator(); ri.hasNext(); ) {
			Map attrs = (Map) ri.next();
			retList.add(attrs.get("aukzus"));
		}
		return retList;
	}

	/**
	 * Lists the distinct parts hanging directly under the collected aukzus values for order
	 * aukwnr, restricted to part rows with dispo 'F2' and invba 'S', with bezueb taken from the
	 * translation row in language langdata when one exists.
	 */
	private Map getBOMs(Connection conn, Map params, String aukwnr, List aukzusList, String orderState, String langdata) throws Throwable {
		SqlStatement stmt = new SqlStatement();
		SelectClause sc = new SelectClause();
		sc.setClause("distinct bezueb,s.aukwnr,s.p$kom,s.aukgru, t.artnr,t.artbz,t.artb2");
		stmt.addSelectClause(sc);
		FromClause fc = new FromClause();
		if ("open".equals(orderState)) {
			// The braces are the JDBC outer-join escape; the left outer join keeps parts without a
			// translation row, and for those bezueb comes back empty from the join.
			fc.setClause("schiess20.strustk s,{oj bhs20.tsspf t left outer join bhs20.uebsepf u on t.artbz = u.artbzs and u.sprach = '"+
					escapeSql(langdata)+"'}");
		} else {
			fc.setClause("schiess20.strustks s,{oj bhs20.tsspf t left outer join bhs20.uebsepf u on t.artbz = u.artbzs and u.sprach = '"+
					escapeSql(langdata)+"'}");
		}
		stmt.addFromClause(fc);
		WhereClause wc = new WhereClause();
		wc.setClause("s.aukwnr = '"+escapeSql(aukwnr)+"'");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("s.p$kom = t.artnr");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("t.dispo = 'F2'");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("t.invba = 'S'");
		stmt.addWhereClause(wc);
		// Joins the aukzus values into one OR chain, e.g. the list [A, B] becomes p$ptm='A' or
		// p$ptm='B'; with an empty list sl stays "" and that empty clause is still added to the
		// statement.
		String sl = "";
		for (Iterator ali=aukzusList.iterator(); ali.hasNext(); ) {
			if (!sl.equals("")) {
				sl = sl + " or ";
			}
			sl = sl + "p$ptm='" + escapeSql(ali.next()) + "'";
		}
		wc = new WhereClause();
		wc.setClause(sl);
		stmt.addWhereClause(wc);
		
		Map queryParams = new HashMap();
		queryParams.put("statement", stmt);
		queryParams.put("offset", "0");
		queryParams.put("limit", "500");
		Map ret = queryDB(queryParams, conn, getBaseDir(params));
		// The whole queryDB map is returned unchanged, so callers see the same "result" list plus
		// whatever else queryDB put into it.
		info("ret:" +ret);
		return ret;
	}

	/**
	 * Same connection wrapper as getBOMs; the work is done by the two-argument overload below.
	 */
	public Map getAdditionalText(Map params) throws RemoteException {
		Connection conn = null;
		try {
			conn = getConnection(params);
			return getAdditionalText(params, conn);
		} catch (Throwable e) {
			error("com.dornevan.pub.customer.bsh.RemoteLayer.getAdditionalText:", e);
			throw new RemoteException(e.getMessage(), e);
		} finally {
			closeConnection(params, conn);
		}
	}
	
	/**
	 * Reads the text lines stored for part p$kom, keeps only lines that start with a part number,
	 * turns each into a row keyed like the BOM rows, then looks those part numbers up in the part
	 * table and merges description and price into the rows.
	 */
	private Map getAdditionalText(Map params, Connection conn) throws Throwable {
		Map properties = (Map) params.get("properties");
		info("props:" +properties);
		String p$kom = (String) properties.get("p$kom");
		SqlStatement stmt = new SqlStatement();
		SelectClause sc = new SelectClause();
		sc.setClause("t.artntx as artnr, t.tstex as bezeichnung");
		stmt.addSelectClause(sc);
		FromClause fc = new FromClause();
		fc.setClause("bhs20.tsstexpf t");
		stmt.addFromClause(fc);
		WhereClause wc = new WhereClause();
		wc.setClause("artntx = '"+escapeSql(p$kom)+"'");
		stmt.addWhereClause(wc);
		Map queryParams = new HashMap();
		queryParams.put("statement", stmt);
		queryParams.put("offset", "0");
		queryParams.put("limit", "100");
		
		Map ret = queryDB(queryParams, conn, getBaseDir(params));
		// Group 1 is six digits followed by any digits or dots, group 2 is everything after the
		// run of spaces; the sample line below splits into "010909.00" and ".15 mm SB SA".
		RE re = new RE("^([0-9]{6}[0-9.]{0,}) +(.*)");
		List olist = (List) ret.get("result");
		Iterator oli = olist.iterator();
		String cond = null;
		Map o = null;
		List tlist = new ArrayList();
		// List look like : 010909.00 .15 mm SB SA
		while (oli.hasNext()) {
			o = (Map) oli.next();
			String bez = (String) o.get("bezeichnung");
			// Lines without text or not starting with a part number are dropped, so the returned
			// list may be shorter than the text table result or empty.
			if (bez == null) {
				continue;
			}
			REMatch m = re.getMatch(bez);
			if (m == null) {
				continue;
			}
			// Builds the IN list one value at a time, e.g. "t.artnr in ('010909.00'" and then
			// ",'020202'"; the closing parenthesis is added when the list is passed on. Group 1
			// can only hold digits and dots, so no quote ever appears inside these literals.
			if (cond == null) {
				cond = "t.artnr in ('"+m.toString(1)+"'";
			} else {
				cond = cond+",'"+m.toString(1)+"'";
			}
			// Rewrites the text row in place so it carries artnr, p$kom, bezeichnung, bezueb and
			// p$ptm like the rows of getBOMs, with p$ptm pointing back at the part whose text was
			// read.
			o.put("artnr", m.toString(1));
			o.put("bezeichnung", m.toString(2));
			o.put("p$kom", m.toString(1));
			o.put("bezueb", m.toString(2));
			o.put("p$ptm", p$kom);
			tlist.add(o);
		}
		
		List tspfList = null;
		// The part lookup runs only when at least one line matched; otherwise an empty list leaves
		// every parsed row as it is during the merge.
		if (cond != null) {
			tspfList = getTSSPF(cond+")", conn, (String) properties.get("langdata"), getBaseDir(params));
		} else {
			tspfList = new ArrayList();
		}
		info("olist:" + tlist);
		info("tlist:" + tspfList);
		mergeList(tlist, tspfList);
		// Replaces the raw text rows with the parsed rows while keeping the other entries of the
		// queryDB map.
		ret.put("result", tlist);
		return ret;
	}
	/**
	 * Runs one part lookup with the given complete where condition and returns the row list alone;
	 * each row holds the part number under both p$kom and artnr, the translated text under both
	 * bezeichnung and bezueb, and the price as verkaufspreis, with at most 500 rows asked for.
	 */
	private List getTSSPF(String cond, Connection conn, String langdata, String baseDir) throws Throwable {
		SqlStatement stmt = new SqlStatement();
		SelectClause sc = new SelectClause();
		sc.setClause("t.artnr as p$kom,t.artnr,u.bezueb as bezeichnung,t.artbz, u.bezueb, t.vkpre§ as verkaufspreis");
		stmt.addSelectClause(sc);
		FromClause fc = new FromClause();
		fc.setClause("{oj bhs20.tsspf t left outer join bhs20.uebsepf u on t.artbz = u.artbzs and u.sprach = '"+escapeSql(langdata)+"'}");
		stmt.addFromClause(fc);
		WhereClause wc = new WhereClause();
		wc.setClause(cond);
		stmt.addWhereClause(wc);
		Map queryParams = new HashMap();
		queryParams.put("statement", stmt);
		queryParams.put("offset", "0");
		queryParams.put("limit", "500");
		Map ret = queryDB(queryParams, conn, baseDir);
		List list = (List) ret.get("result");
		return list;
	}

	/**
	 * getSession(false) returns null instead of creating a session, so this yields null when there
	 * is no session or no userData attribute; callers that need a user check for null and answer
	 * "Unauthenticated User". The params must hold a RunData under "_runData_".
	 */
	private Map getUserData(Map params){
		Map tmap = null;
		HttpSession sess = ((RunData) params.get("_runData_")).getRequest().getSession(false);
		if(sess!=null){
			Object ud = sess.getAttribute("userData");
			if(ud!=null)
			tmap = ((DefaultUserData)ud).getAllAttributes();
		}
		return tmap;
	}
	/**
	 * Same connection wrapper as getBOMs, around the customer lookup below.
	 */
	public Map getCustomerDescription(Map params) throws RemoteException {
		Connection conn = null;
		try {
			conn = getConnection(params);
			return getCustomerDescription(params, conn);
		} catch (Throwable e) {
			error("com.dornevan.pub.customer.bhs.RemoteLayer.getCustomerDescription:", e);
			throw new RemoteException(e.getMessage(), e);
		} finally {
			closeConnection(params, conn);
		}
	}

	/**
	 * Reads the customer rows whose aukkfl equals the session's kundennummer and adds the full
	 * session attribute map to the result under "userAttr". The number is appended without quotes,
	 * so the comparison is against a numeric literal.
	 */
	private Map getCustomerDescription(Map params, Connection conn) throws Throwable {
		Map attr = new HashMap();
		Map retVal = null;
		((RunData) params.get("_runData_")).getRequest().getSession(false);
		Map uData = getUserData(params);
		String k = (String)uData.get("kundennummer");
		SqlStatement stmt = new SqlStatement();
		SelectClause sc = new SelectClause();
		sc.setClause("k.aukkfl, k.fikfl, k.okfl, k.lkfl, k.flkenw");
		stmt.addSelectClause(sc);
		FromClause fc = new FromClause();
		fc.setClause("bhs20.kunpf k");
		stmt.addFromClause(fc);
		WhereClause wc = new WhereClause();
		wc.setClause("k.aukkfl = "+ k);
		stmt.addWhereClause(wc);
		
		Map queryParams = new HashMap();
		queryParams.put("statement", stmt);
		queryParams.put("offset", "0");
		queryParams.put("limit", "100");
		
		retVal = queryDB(queryParams, conn, getBaseDir(params));
		retVal.put("userAttr", uData);
		info("getCustomerDescription:" + retVal);
		return retVal;
	}
	/**
	 * Reads the denominations from the application's base directory when a RunData is present;
	 * without one the relative path is resolved against the process working directory. Only
	 * Exceptions are wrapped into RemoteException here.
	 */
	public Map getMachineDenominations(Map params) throws RemoteException {
		System.out.println("RemoteLayer.getMachineDenominations called");
		try {
			if (params.get("_runData_") != null) {
				RunData runData = (RunData) params.get("_runData_");
				String baseDir = runData.getBaseDir();
				return getMachineDenominations(
					baseDir + "/pubconfig/messages");
			}
			return getMachineDenominations("pubconfig/messages");
		} catch (Exception e) {
			error("com.dornevan.pub.customer.bsh.RemoteLayer.getMachineDenominations:", e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Returns a map from each machine key to a map of langcode to text. A missing file gives an
	 * empty map rather than an error, and a repeated machine key replaces the earlier entry.
	 */
	private Map getMachineDenominations(String directory) throws Exception {
		HashMap machineList = new HashMap();
		ElementHandler machineHandler = new ElementHandler() {
			public void onStart(ElementPath path) {
			}
			// onEnd fires once per complete machine element, so all its lang children are present
			// when they are read; an element without the key, langcode or text attribute makes
			// attribute(...) return null and the getValue call then throws.
			public void onEnd(ElementPath path) {
				// Hole Attribute
				Element elm = path.getCurrent();
				String key = elm.attribute("key").getValue();
				HashMap langs = new HashMap();
				machineList.put(key, langs);
				// Hole Elemente
				List langElements = elm.elements("lang");
				for (Iterator li = langElements.iterator(); li.hasNext();) {
					Element langElm = (Element) li.next();
					String langCode =
						langElm.attribute("langcode").getValue();
					String langText = langElm.attribute("text").getValue();
					langs.put(langCode, langText);
				}
			}
		};
		SAXReader reader = new SAXReader();
		// Both features stop the SAX parser from loading external general and parameter entities
		// while reading the file.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The handler is bound to the path /machinedenominations/machine, so machine elements
		// anywhere else in the document are ignored.
		reader.addHandler("/machinedenominations/machine", machineHandler);
		File f = new File(directory, "machinedenominations.xml");
		if (f.exists()) {
			reader.read(new FileInputStream(f));
			this.debug("parsed machinedenominations file " + f);
		} else {
			System.out.println("couldn't parse " + f);
		}

		return machineList;
	}
	/**
	 * For each parsed text row, the first part row with the same artnr supplies its display text
	 * and price. The text is bezueb when it is not blank, else artbz, and it overwrites both
	 * bezueb and bezeichnung only if it is not blank; e.g. a part row with bezueb " " and artbz
	 * "SHAFT" sets both keys to "SHAFT". Rows without a matching part keep the text parsed from
	 * the line.
	 */
	private void mergeList(List o, List t) {
		for (Iterator oli = o.iterator(); oli.hasNext();) {
			Map omap = (Map) oli.next();
			String artnr = (String) omap.get("artnr");
			Map tmap = getMap(artnr, t);
			if (tmap == null) {
				continue;
			}
			String bezueb = (String) tmap.get("bezueb");
			if (bezueb == null || bezueb.trim().equals("")) {
				bezueb = (String) tmap.get("artbz");
			}
			if (bezueb != null && !bezueb.trim().equals("")) {
				omap.put("bezueb", bezueb);
				omap.put("bezeichnung", bezueb);
			}
			// The same variable is reused for the price; a blank or missing price leaves any
			// existing verkaufspreis untouched.
			bezueb = (String) tmap.get("verkaufspreis");
			if (bezueb != null && !bezueb.trim().equals("")) {
				omap.put("verkaufspreis", bezueb);
			}
		}
	}
	/**
	 * Linear search returning the first row whose artnr equals val, or null; a null val never
	 * matches because equals(null) is false, and with n text rows and m part rows the merge costs
	 * n times m comparisons.
	 */
	private Map getMap(String val, List list) {
		for (Iterator li = list.iterator(); li.hasNext();) {
			Map tmap = (Map) li.next();
			String tval = (String) tmap.get("artnr");
			if (tval != null && tval.equals(val)) {
				info("getMap.tmap_ret:" + tmap);
				return tmap;
			}
		}
		return null;
	}
	
	/**
	 * Same connection wrapper as getBOMs, around the part-usage search.
	 */
	public Map getPartUsage(Map params) throws RemoteException {
		Connection conn = null;
		try {
			conn = getConnection(params);
			return getPartUsage(params, conn);
		} catch (Throwable e) {
			error("com.dornevan.pub.customer.bsh.RemoteLayer.getPartUsage:", e);
			throw new RemoteException(e.getMessage(), e);
		} finally {
			closeConnection(params, conn);
		}
	}
	
	/**
	 * Pulls the search fields out of "properties"; _orderby may be missing, but _orderby_asc must
	 * be present because its booleanValue is read when the result is sorted.
	 */
	private Map getPartUsage(Map params, Connection conn) throws Throwable {
		Map properties = (Map) params.get("properties");
		info("RemoteLayer.getPartUsage.props:" + properties);
		String aukwnr = (String) properties.get("aukwnr");
		String tnum = (String) properties.get("tnum");
		String tbez = (String) properties.get("tbez");
		String langdata = (String) properties.get("langdata");
		String orderState = (String) properties.get("order_state");
		List tokens = ((List) properties.get("_orderby"));
		Boolean ascending = ((Boolean) properties.get("_orderby_asc"));
		return getPartUsage(conn, params, tnum, tbez, aukwnr, orderState, langdata, tokens, ascending);
	}
	
	/**
	 * Finds where a part is used in order aukwnr by chaining four structure rows s1 to s4 upward
	 * (each p$ptm equals the parent's p$kom) plus an optional fifth level s5 above s4, and reads
	 * part and translated texts for every level. The rows are reshaped by orderPartUsage and
	 * sorted by the requested keys, at most 5000 rows being asked for.
	 */
	private Map getPartUsage(Connection conn, Map params,
			String tnum, String sbez, String aukwnr, String orderState, String langdata, List tokens, Boolean ascending) throws Throwable {
		SqlStatement stmt = new SqlStatement();
		SelectClause sc = new SelectClause();
		sc.setClause("distinct  s1.aukwnr,s4.aukgru as aukgru4,s3.aukgru as aukgru3,s2.aukgru as aukgru2,s5.p$kom as pkom5,s4.p$kom as pkom4,s3.p$kom as pkom3,s2.p$kom as pkom2,s1.p$kom as pkom1,t1.vkpre§,t1.artbz as artbz1,t2.artbz as artbz2,t3.artbz as artbz3,t4.artb2 as artbz4,t5.artb2 as artbz5,u1.bezueb as u1,u2.bezueb as u2,u3.bezueb as u3,u4.bezueb as u4,u5.bezueb as u5,s1.p$qty as qty");
		stmt.addSelectClause(sc);
		FromClause fc = new FromClause();
		// The same order_state rule as in getAukzusList picks the structure table for s1 to s3
		// here and for s4 and s5 below.
		if ("open".equals(orderState)) {
			fc.setClause("schiess20.strustk s1, schiess20.strustk s2, schiess20.strustk s3");
		} else {
			fc.setClause("schiess20.strustks s1, schiess20.strustks s2, schiess20.strustks s3");
		}
		stmt.addFromClause(fc);
		fc = new FromClause();
		fc.setClause("{oj bhs20.tsspf t1 left outer join bhs20.uebsepf u1 on t1.artbz = u1.artbzs and u1.sprach = '"+
				escapeSql(langdata)+"' }");
		stmt.addFromClause(fc);
		fc = new FromClause();
		fc.setClause("{oj bhs20.tsspf t2 left outer join bhs20.uebsepf u2 on t2.artbz = u2.artbzs and u2.sprach = '"+
				escapeSql(langdata)+"' }");
		stmt.addFromClause(fc);
		fc = new FromClause();
		fc.setClause("{oj bhs20.tsspf t3 left outer join bhs20.uebsepf u3 on t3.artbz = u3.artbzs and u3.sprach = '"+
				escapeSql(langdata)+"' }");
		stmt.addFromClause(fc);
		fc = new FromClause();
		// Levels four and five join their translation through artb2 instead of artbz, so their
		// bbez texts come from the second description field.
		fc.setClause("{oj bhs20.tsspf t4 left outer join bhs20.uebsepf u4 on t4.artb2 = u4.artbzs and u4.sprach = '"+
				escapeSql(langdata)+"' }");
		stmt.addFromClause(fc);
		fc = new FromClause();
		fc.setClause("{oj bhs20.tsspf t5 left outer join bhs20.uebsepf u5 on t5.artb2 = u5.artbzs and u5.sprach = '"+
				escapeSql(langdata)+"' }");
		stmt.addFromClause(fc);
		fc = new FromClause();
		if ("open".equals(orderState)) {
			fc.setClause("{oj schiess20.strustk s4 left outer join schiess20.strustk s5 on s4.p$ptm = s5.p$kom}");
		} else {
			fc.setClause("{oj schiess20.strustks s4 left outer join schiess20.strustks s5 on s4.p$ptm = s5.p$kom}");
		}
		stmt.addFromClause(fc);
		fc = new FromClause();
		fc.setClause("schiess20.augpfns p");
		stmt.addFromClause(fc);

		WhereClause wc = new WhereClause();
		// The found part itself (s1) must have an invba other than 'S' and 'N'.
		wc.setClause("t1.invba <> 'S' and t1.invba <> 'N'");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("s1.aukwnr = '"+escapeSql(aukwnr)+"'");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("s2.aukwnr = '"+escapeSql(aukwnr)+"'");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("s3.aukwnr = '"+escapeSql(aukwnr)+"'");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("s4.aukwnr = '"+escapeSql(aukwnr)+"'");
		stmt.addWhereClause(wc);
		// substWild turns user wildcards into LIKE wildcards, e.g. "12*" into "12%"; a null entry
		// becomes "" and, like a lone "%", adds no filter at all.
		tnum = substWild(tnum,false,false);
		if (tnum != null && !tnum.trim().equals("") && !tnum.trim().equals("%")) {
			wc = new WhereClause();
			wc.setClause("s1.p$kom like '"+escapeSql(tnum)+"'");
			stmt.addWhereClause(wc);
		}
		sbez = substWild(sbez,false,false);
		if (sbez != null && !sbez.trim().equals("") && !sbez.trim().equals("%")) {
			// Language "D" filters on the untranslated t1.artbz, every other language on the
			// translated u1.bezueb; in both cases the pattern is upper-cased by SQL upper().
			// langdata must not be null here.
			if (langdata.equals("D")) {
				wc = new WhereClause();
				wc.setClause("t1.artbz like upper('"+escapeSql(sbez)+"')");
				stmt.addWhereClause(wc);
			} else {
				WhereClause osc = new WhereClause();
				osc.setClause("u1.bezueb like upper('"+escapeSql(sbez)+"')");
				stmt.addWhereClause(osc);
			}
		}
		wc = new WhereClause();
		wc.setClause("( s1.p$kom = t1.artnr ) and ( s2.p$kom = t2.artnr ) and ( s3.p$kom = t3.artnr ) and ( s4.p$kom = t4.artnr ) and ( s4.p$ptm = t5.artnr )");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		wc.setClause("( s1.p$ptm = s2.p$kom ) and ( s2.p$ptm = s3.p$kom ) and ( s3.p$ptm = s4.p$kom )");
		stmt.addWhereClause(wc);
		wc = new WhereClause();
		// Keeps a chain only when s4, or else s3, is a group row of a 'WK' row in augpfns: a
		// nonzero aukgru that is a multiple of 10000 in the same ten-thousand block as p.auggru.
		// For example s4.aukgru 20000 and p.auggru 23456 give 2 on both sides and mod 0, so the
		// row stays; the s4 branch also needs t2.invba to be 'S' or 'N'.
		wc.setClause("( ( t2.invba = 'S' or t2.invba = 'N' ) and ( s4.aukwnr = p.augwnr ) and  ( p.augabt = 'WK'  ) and ( int( ( s4.aukgru / 10000 ) ) = int( ( p.auggru / 10000 ) ) ) and ( mod( s4.aukgru , 10000 ) = 0 and s4.aukgru <> 0 ) ) or ( ( s3.aukwnr = p.augwnr ) and  ( p.augabt = 'WK'  ) and ( int( ( s3.aukgru / 10000 ) ) = int( ( p.auggru / 10000 ) ) ) and ( mod( s3.aukgru , 10000 ) = 0 and s3.aukgru <> 0 ))");
		stmt.addWhereClause(wc);
		
		Map queryParams = new HashMap();
		queryParams.put("statement", stmt);
		queryParams.put("offset", "0");
		queryParams.put("limit", "5000");
		
		Map ret = queryDB(queryParams, conn, getBaseDir(params));
		info("ret:" +ret);
		List list = orderPartUsage((List)ret.get("result"), langdata);
        // Without order keys the list is sorted by the display key "tbez".
        if (tokens == null || tokens.size() == 0) {
            tokens = new ArrayList();
            tokens.add("tbez");
        }
        // Sorted with MapComparator.sortMaps in the direction given by ascending; the sorted list
        // replaces "result" in the queryDB map.
        list = MapComparator.sortMaps (list, tokens, ascending.booleanValue());
        System.err.println("ret:" +list);
        System.err.println("size:" +list.size());
		ret.put("result", list);
		return ret;
	}
	/**
	 * Copies each joined row into a display row: tnum and tbez for the found part, snum and sbez
	 * for its parent, and bnum, bbez, unum, ubez and the two group numbers for the upper levels.
	 * Texts come from the untranslated artbz columns for language "D" and from the translated u
	 * columns otherwise.
	 */
	private List orderPartUsage(List list, String langdata) {
		List retList = new ArrayList();
		for (Iterator oi=list.iterator(); oi.hasNext(); ) {
			String o5 = null;
			Map ret = new HashMap();
			Map n = (Map) oi.next();
			o5 = (String) n.get("pkom5");
			ret.put("aukwnr", n.get("aukwnr"));
			ret.put("qty", n.get("qty"));
			ret.put("snum", n.get("pkom2"));
			ret.put("tnum", n.get("pkom1"));
			ret.put("verkaufspreis", n.get("vkpre§"));
			if (langdata.equals("D")) {
				ret.put("tbez", n.get("artbz1"));
				ret.put("sbez", n.get("artbz2"));
			} else {
				ret.put("tbez", n.get("u1"));
				ret.put("sbez", n.get("u2"));
			}
			// A blank pkom5 means the chain ends at s4, so s4 is the top (invba "X", groups from
			// s3 and s2, unum from s2, no ubez); otherwise s5 is the top and every upper field
			// moves one level up (invba "S", groups from s4 and s3, unum from s3). pkom5 must be a
			// string, not null, for trim to work.
			if (o5.trim().equals("")) {
				// Flache Struktur
				ret.put("invba", "X");
				ret.put("gruppe1", n.get("aukgru3"));
				ret.put("gruppe2", n.get("aukgru2"));
				ret.put("bnum", n.get("pkom4"));
				ret.put("unum", n.get("pkom2"));
				if (langdata.equals("D")) {
					ret.put("bbez", n.get("artbz4"));
					ret.put("ubez", "");
				} else {
					ret.put("bbez", n.get("u4"));
					ret.put("ubez", "");
				}
			} else {
				ret.put("invba", "S");
				ret.put("gruppe1", n.get("aukgru4"));
				ret.put("gruppe2", n.get("aukgru3"));
				ret.put("bnum", n.get("pkom5"));
				ret.put("unum", n.get("pkom3"));
				if (langdata.equals("D")) {
					ret.put("bbez", n.get("artbz5"));
					ret.put("ubez", n.get("artbz3"));
				} else {
					ret.put("bbez", n.get("u5"));
					ret.put("ubez", n.get("u3"));
				}
			}
			System.err.println("nline:" + ret);
			retList.add(ret);
		}
		return retList;
	}
	
	/**
	 * Same connection wrapper as getBOMs; the RunData under "_runData_" supplies both the base and
	 * the var directory.
	 */
	public Map createCdrom(Map params) throws RemoteException {
		Connection conn = null;
		try {
			conn = getConnection(params);
			RunData runData = (RunData) params.get("_runData_");
			return createCdrom(params, conn, runData.getBaseDir(), runData.getVarDir());
		} catch (Throwable e) {
			error("com.dornevan.pub.customer.bosch.RemoteLayer.createCdrom:", e);
			throw new RemoteException(e.getMessage(), e);
		} finally {
			closeConnection(params, conn);
		}
	}
	
	/**
	 * Queues a CD build by writing its configuration into the spool directory: if
	 * <varDir>/cdrom/spool/<name>.xml already exists the status is "busy" and nothing is written,
	 * otherwise the inherited writeCdromConfig writes the file and the status is "ok". A config
	 * named "cat1" is checked as cat1.xml.
	 */
	private Map createCdrom(Map params, Connection conn, String baseDir, String varDir) throws Throwable {
		Map retMap = new HashMap();
		CdromConfig cdromConfig = (CdromConfig) params.get("cdromConfig");
		File configFile = new File(varDir + "/cdrom/spool/" + cdromConfig.getName()+".xml");
		if (configFile.exists()) {
			retMap.put("status", "busy");
		} else {
			retMap.put("status", "ok");
			writeCdromConfig(cdromConfig, baseDir, varDir, "_spool_", cdromConfig.getName()+".xml");
		}
		return retMap;
	}
	// Turns the wildcards * and ? into the SQL LIKE wildcards % and _, escaping literal % and _
	private String substWild(String pstr, boolean isUpper, boolean forceEndWild) {
		if (pstr == null) {
			return "";
		}
		String str = "";
		for (int i=0; i < pstr.length(); i++) {
			if (pstr.charAt(i) == '*') {
				str = str + "%";
			} else if (pstr.charAt(i) == '?') {
				str = str + "_";
			} else {
				if (pstr.charAt(i) == '%') {
					str = str + "\\";
				} else if (pstr.charAt(i) == '_') {
					str = str + "\\";
				} 
				str = str + pstr.charAt(i);
			}
		}
		if (!str.endsWith("%") && forceEndWild) {
			str = str + "%";
		}
		if (isUpper) {
			return str.toUpperCase();
		} else {
			return str;
		}
	}
	// Doubles single quotes so that a value can be embedded in an SQL string literal
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	/**
	 * Post-processing hook on a finished result: drops each row whose "baub" value gets a negative
	 * starting number from ComponentSorter, then sorts the remaining rows in place with the same
	 * sorter. Rows are collected first and removed afterwards because removing from the list while
	 * its iterator is running would throw ConcurrentModificationException.
	 */
	public static void resortBaub(Map params, Map view, Map search) {
        List entries = new ArrayList();
        List result = (List) params.get("result");
        ComponentSorter sorter = new ComponentSorter();
        for (Iterator it=result.iterator(); it.hasNext(); ) {
        	Map data = (Map) it.next();
        	int sn = sorter.getStartingNumber ((String)data.get("baub"));
        	if (sn < 0) {
        		entries.add(data);
        	}
        }
        for (int i=0; i<entries.size(); i++) {
        	result.remove((Map)entries.get(i));
        }
        Collections.sort(result, sorter);
	}
	/**
	 * Thins out runs of adjacent rows with the same trimmed aukkfl; only neighbours are compared,
	 * so equal values separated by other rows are not joined. Within a run a row with blank okfl
	 * is removed, and a row with text removes the run's first row instead, e.g. A(okfl "x"),
	 * B(okfl ""), C(okfl "y") loses B and then A. aukkfl and okfl must be non-null strings.
	 */
	public static void suppressEmptyOrt(Map result, Map view, Map searchMap) {
	    List entries = new ArrayList();
	    String lastOrt = "";
	    Map lastMap = null;
	    List resultList = (List) result.get("result");
	    int listsize = resultList.size();
	    Iterator it = resultList.iterator();
	    // The loop count is taken from the size before any removal, and removals happen only after
	    // the walk, so the iterator stays valid.
	    for (int i=0; i<listsize; i++) {
	    	Map m = (Map) it.next();
	    	String ort = (String) m.get("aukkfl");
	    	String bez = (String) m.get("okfl");
	    	String adr = (String) m.get("akennw");
	    	String omap = ort.trim();
	    	if (omap.equals(lastOrt)) {
	    		if (bez.trim().length()==0) {
		    		entries.add (m);
	    		} else {
		    		entries.add (lastMap);
	    		}
	    	} else {
	    		lastOrt = omap;
	    		lastMap = m;
	    	}
	    }
	    for (int i=0; i<entries.size(); i++) {
	    	resultList.remove ((Map) entries.get(i));
	    }
	}
	/**
	 * Fills the "ursprung" column of every result row: "" when the search has no or only a blank
	 * s.p$kom, or when no instance exists, otherwise "E" when isEPlanET finds the searched part
	 * for the row's aukwnr and "M" when it does not. Every row costs one isEPlanET call with its
	 * own connection.
	 */
	public static void postprocessMachines(Map retMap, Map view, Map searchMap) {
		String namecolumn = "ursprung";
		String defaultdata = "";
		List retList = (List) retMap.get("result");
		m_logger.debug("searchMap: " + searchMap);
		Object p$kom = searchMap.get("s.p$kom");
		if (p$kom != null) {
			if (((String)p$kom).trim().length() == 0) {
				p$kom = null;
			}
		}
		for (Iterator it=retList.iterator(); it.hasNext(); ) {
			Map item = (Map) it.next();
			String aukkun = (String) item.get("aukkun");
			String aukwnr = (String) item.get("aukwnr");
			if (p$kom == null || m_instance == null) {
				item.put(namecolumn, defaultdata);
			} else {
				if (m_instance.isEPlanET(aukwnr, (String)p$kom)) {
					item.put(namecolumn, "E");
				} else {
					item.put(namecolumn, "M");
				}
			}
		}
		m_logger.debug("retMap: " + retMap);
	}
	/**
	 * True when the part pattern has at least one row for the order in either of the two baubpf
	 * tables; any Exception is logged and reported as false, and the connection is always returned
	 * in finally.
	 */
	private boolean isEPlanET(String aukwnb, String bautnr) {
		Connection conn = null;
		ResultSet rs = null;
		int openHits = 0;
		int closedHits = 0;
		Map retMap = new HashMap();
		
		try {
			conn = getConnection(m_params);
			Statement state = conn.createStatement();
			// Only a pattern ending in * is converted, and then every * becomes %, so "12*4*"
			// becomes "12%4%"; without a trailing * the text is used as is, and any % or _ in it
			// still acts as a LIKE wildcard.
			if (bautnr != null && bautnr.endsWith("*")) {
				bautnr = bautnr.replace('*', '%');
			}
 			String sql = "select count(*) from schiess20.baubpfk where " +
			"aukwnb = '"+escapeSql(aukwnb)+"'" +
			" and bautnr like '"+escapeSql(bautnr)+"'";
			this.debug("isEPlanET [2]: "+ sql);
			rs = state.executeQuery(sql);
			// count(*) always returns exactly one row, so next() is called without checking its
			// result.
			rs.next();
	        openHits = rs.getInt(1);
			rs.close();
			sql = "select count(*) from schiess20.baubpfks where " +
			"aukwnb = '"+escapeSql(aukwnb)+"'" +
			" and bautnr like '"+escapeSql(bautnr)+"'";
			this.debug("isEPlanET [1]: "+ sql);
			rs = state.executeQuery(sql);
			rs.next();
	        closedHits = rs.getInt(1);
			rs.close();
	        this.debug("Result: "+openHits+" hits (open), "+closedHits+" hits (closed)");
			state.close();
	        if (openHits > 0 || closedHits > 0) {
	        	return true;
	        }
	        return false;
		} catch (Exception e) {
			error("com.dornevan.pub.customer.bhs.RemoteLayer.isEPlanET:", e);
			return false;
		} finally {
			closeConnection(m_params, conn);
		}
	}
	/**
	 * Loads all saved parts lists of the session customer with appid '2': one joined row per
	 * position, with part texts in the user's language and a price from getVerkaufspreis. A
	 * missing user or a blank kundennummer is rejected before any connection is opened.
	 */
	public Map loadWKs (Map params) throws RemoteException {
		Connection conn = null;
		
		try {

			Map user = getUserData(params);
			if (user == null) {
				throw new RemoteException("Unauthenticated User", null);
			}

			Object langdata = user.get("langdata");
			Object knr = user.get("kundennummer");


			if( knr==null || ((String)knr).trim().length()==0 ){
				throw new RemoteException("invalid kundennummer", null);
			}

			conn = getConnection(params);
			SqlStatement stmt = new SqlStatement();

			/**
			 * Folgende Ergebnis-Struktur wird erzeugt:
			 * 
			 * !----------WK_HEAD--------------------! !-----WK_POS--------------!
			 * !   wkid wkname knr edat             ! ! wkid tnr aukwnr bom amount!
			 * + wkid,wkname,knr,edat       + wkid,tnr,aukwnr,bom,amount 
			 */

			SelectClause sc = new SelectClause();
			sc.setClause("head.wkid,head.wkname,head.knr,head.edat," +
					"pos.tnr,pos.aukwnr,pos.bom,pos.amount," +
					"t.artbz,u.bezueb,t.vkpre§");
			stmt.addSelectClause(sc);
			FromClause fc = new FromClause();
			fc.setClause("ipos.wk_head head, ipos.wk_pos pos");
			stmt.addFromClause(fc);
			FromClause tsspfFC = new FromClause();
			tsspfFC.setClause(
					"{oj bhs20.tsspf t "+
					"left outer join bhs20.uebsepf u on t.artbz = u.artbzs and u.sprach='"+escapeSql(langdata)+"' " +
					"}"
			);
			stmt.addFromClause(tsspfFC);

			WhereClause wc = new WhereClause();
			wc.setClause("head.wkid = pos.wkid");
			stmt.addWhereClause(wc);

			wc = new WhereClause();
			wc.setClause("pos.tnr = t.artnr");
			stmt.addWhereClause(wc);

			wc = new WhereClause();
			wc.setClause("head.knr = '"+escapeSql(knr)+"'");
			stmt.addWhereClause(wc);
			
			wc = new WhereClause();
			wc.setClause("head.appid = '2'");
			stmt.addWhereClause(wc);

			Map qPs = new HashMap();
			qPs.put("statement", stmt);
			qPs.put("offset", "0");
			// At most 500 position rows are asked for, across all lists of the customer together.
			qPs.put("limit", "500");

			Map queryableMap = null;

			queryableMap = queryDB(qPs, conn, getBaseDir(params));
			debug("loadWKs() after SQL query:" + queryableMap);

			ArrayList parts = (ArrayList) queryableMap.get("result");

			ArrayList retVal = new ArrayList();

			WK wk = null;
			String prev_wkid = "";
			Map map = null;
			// A new WK starts whenever wkid differs from the previous row's, so positions join the
			// same WK only while rows of one wkid arrive next to each other; prev_wkid starts as
			// "" so the first row always opens a list.
			for( int count=0; count<parts.size(); count++ ){
				map = (HashMap) parts.get(count);
				if (!prev_wkid.equals((String) map.get("wkid"))) {
					wk = new WK();
					wk.setName((String) map.get("wkname"));
					wk.setOwner((String) map.get("knr"));
					wk.setId((String) map.get("wkid"));
					retVal.add(wk);
				}
				WKItem item = new WKItem();
				WKItemProperty prop = new WKItemProperty();
				prop.setName("tnum");
				prop.setValue((String) map.get("tnr"));
				item.addProperty(prop);

				prop = new WKItemProperty();
				prop.setName("_amount_");
				String amount = (String) map.get("amount");
				// Keeps the whole-number part of the stored amount, e.g. "3.000" gives "3"; the
				// value must contain a dot, and a non-numeric integer part becomes 0 through the
				// default passed to Utils.getInt.
				prop.setValue("" + Utils.getInt(amount.substring(0,amount.indexOf(".")), 0));
				item.addProperty(prop);
			
				prop = new WKItemProperty();
				prop.setName("aukwnr");
				prop.setValue((String) map.get("aukwnr"));
				item.addProperty(prop);
			
				prop = new WKItemProperty();
				prop.setName("snum");
				prop.setValue((String) map.get("bom"));
				item.addProperty(prop);
			
				prop = new WKItemProperty();
				prop.setName("artbz");
				prop.setValue((String) map.get("artbz"));
				item.addProperty(prop);
				
				prop = new WKItemProperty();
				prop.setName("bezueb");
				prop.setValue((String) map.get("bezueb"));
				item.addProperty(prop);
				
				prop = new WKItemProperty();
				prop.setName("verkaufspreis");
				// getVerkaufspreis reads the part number from the same params map, so the key
				// "p$kom" is overwritten in the caller's map for each position and holds the last
				// part number afterwards.
				params.put("p$kom",(String)map.get("tnr"));
				prop.setValue((String) getVerkaufspreis(params).get("verkaufspreis"));
				item.addProperty(prop);

				wk.addItem(item);
				prev_wkid = (String) map.get("wkid");
			}
			
			debug("loadWKs() retVal: " + retVal);

			HashMap mapReturn = new HashMap();
			mapReturn.put("wk_list", retVal);
			return mapReturn;
		} 
		catch (Throwable e) {
			error("com.dornevan.pub.customer.bhs.RemoteLayer.loadWKs:", e);
			throw new RemoteException(e.getMessage(), e);
		} 
		finally {
			/** * Just an extra safety ;-) */
			closeConnection(params, conn);
		}
	}
	/**
	 * Stores a WK for the session customer in one transaction: a new list gets an id from the
	 * stored procedure and a header row, an existing list (id above 0) has its positions deleted,
	 * and then every item with a part number and a positive amount is inserted. Service users, a
	 * missing user and blank kundennummer or mitarbeiternummer are rejected before a connection is
	 * opened; usertype must not be null.
	 */
	public Map saveWK(Map params) throws RemoteException {
		Connection conn = null;
		CallableStatement getId = null;
		Statement deletePrev = null;
		PreparedStatement insertItems = null;
		int wkid = 0;
		String sql = null;
		double dtmp = 0.;
		
		try {

			String tnum = null;
			String aukwnr = null;
			String bom = null;

			Map user = getUserData(params);
			if (user == null) {
				throw new RemoteException("Unauthenticated User", null);
			}

			Object knr = user.get("kundennummer");
			Object manr = user.get("mitarbeiternummer");
			Object at = user.get("usertype");


			if( knr==null || ((String)knr).trim().length()==0 ){
				throw new RemoteException("invalid kundennummer", null);
			}

			if( manr==null || ((String)manr).trim().length()==0 ){
				throw new RemoteException("invalid mitarbeiternummer", null);
			}

			if (((String)at).trim().equals("service")) {
				throw new Exception("Das Speichern von Anfragen ist nur Kunden erlaubt");
			}

			WK wk = (WK) params.get("wk");

			m_logger.debug("Saving WK for kundennummer "+
					knr + "/mitarbeiternummer " + manr + " at " +
					wk.getCreated() + " under WK-Name " + wk.getName());
			
			
			conn = getConnection(params);
			// Aktiviere Transaktionsunterstuetzung der Datenbank
			conn.setAutoCommit(false);
			// 1. Neue Id anfordern
			wkid = Utils.getInt (wk.getId(), 0);
			
			// new wkheader
			if (wkid <= 0) {
				// Runs only for a new list; the procedure's single result row holds the new id,
				// and an id of 0 or less means no header and no positions are written.
				getId = conn.prepareCall("CALL IPOS.GET_NEW_ID ( ? )");
				getId.setString(1,"WK_HEAD");
				ResultSet rs = getId.executeQuery();
				// Get new Id
				rs.next();
				wkid = rs.getInt(1);
				rs.close();
				
				if (wkid > 0) {
					String name = wk.getName();
					// A blank name resets the id to 0, so neither a header nor positions are
					// written, even though an id was already drawn.
					if (name == null || name.trim().length() == 0) { 
						wkid = 0;
					}
					sql = "INSERT INTO ipos.wk_head (wkid,wkname,appid,knr,manr) VALUES(" + wkid + ",'" + escapeSql(name) + "','2','" + escapeSql(knr) + "','" + escapeSql(manr) + "')";
				}
			}
			else{
				// For an existing list only the positions are rebuilt; the header row and its name
				// stay as they are.
				sql = "DELETE FROM ipos.wk_pos WHERE wkid = " + wkid;
			}

			if (wkid > 0) {
				deletePrev = conn.createStatement();
				deletePrev.executeUpdate(sql);
				deletePrev.close();
			}

			// Schreibe alle Items in die Teileliste
			sql = "INSERT INTO ipos.wk_pos (wkid,tnr,aukwnr,bom,amount) VALUES(?,?,?,?,?)";
			insertItems = conn.prepareStatement(sql);
			for (int count=0; count<wk.getItemCount(); count++) {
				WKItem item = wk.getItem(count);
				for (int count2=0; count2<item.getPropertyCount(); count2++) {
					WKItemProperty prop = item.getProperty(count2);
					// Item properties are matched by name; artnr gives the part number, amount is
					// parsed with 0 as fallback, and aukwnr and bom fill their columns.
					if (prop.getName().equals("artnr")) {
						tnum = prop.getValue();					
					}
					if (prop.getName().equals("amount")) {
						dtmp = Utils.getDouble(prop.getValue(),0.);
					}
					if (prop.getName().equals("aukwnr")) {
						aukwnr = prop.getValue();					
					}
					if (prop.getName().equals("bom")) {
						bom = prop.getValue();					
					}
				}
				m_logger.debug("\tAMOUNT:"+dtmp+"-TNR:"+tnum+"-AUKWNR:"+aukwnr+"-BOM:"+bom);
				// An item is written only with a valid id, a part number and an amount above 0, so
				// an amount of "0" or "abc" skips the item.
				if (wkid > 0 && tnum != null && dtmp > 0.) {
					insertItems.setInt(1, wkid);
					insertItems.setString(2, tnum);
					insertItems.setString(3, aukwnr);
					insertItems.setString(4, bom);
					insertItems.setDouble(5, dtmp);
					insertItems.executeUpdate();
				}
				// Resetting part number and amount after each item keeps them from leaking into
				// the next item that lacks these properties.
				dtmp = 0.;
				tnum = null;
			}
			// Commit comes before auto-commit is switched back on, so the delete and all inserts
			// land together; on failure the catch rolls everything back.
			conn.commit();
			conn.setAutoCommit(true);
			info("committed WK-save transaction");
		} 
		catch (Exception e) {
			// conn is still null when a check fails before the connection is opened, so there is
			// nothing to roll back then; a failing rollback is only logged and the original error
			// is rethrown.
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException se) {
				m_logger.debug("rollback WK-save transaction", se);
			}
			throw new RemoteException(e.getMessage(), e);
		} 
		finally {
			// Each statement is closed in its own try so a failing close cannot skip the others or
			// the connection.
			try {
				if (getId != null) {
					getId.close();
				}
			} catch (Exception e) {
			}
			
			try {
				if (deletePrev != null) {
					deletePrev.close();
				}
			} catch (Exception e) {
			}

			try {
				if (insertItems != null) {
					insertItems.close();
				}
			} catch (Exception e) {
			}
			/** * Just an extra safety ;-) */
			closeConnection(params, conn);
		}
		// A successful save returns an empty map; every failure leaves through RemoteException.
		return new HashMap();
	}
	/**
	 * Stores an order or inquiry for the session customer in one transaction: a new id from the
	 * stored procedure, one header row with status 0, and one position row per entry of the "data"
	 * list. INQTYPE "1" becomes type "A", "2" becomes "B", and anything else aborts before a
	 * connection is opened.
	 */
	public Map saveOrder(Map params) throws RemoteException {
		Connection conn = null;
		CallableStatement getId = null;
		Statement insertHead = null;
		PreparedStatement insertItems = null;
		int oid = 0;
		Object ref1 = null;
		Object ref2 = null;
		
		try {

			String tnum = null;

			List liste = null;
			Map inquiry = null;
			

			Map user = getUserData(params);
			if (user == null) {
				throw new RemoteException("Unauthenticated User", null);
			}

			Object knr = user.get("kundennummer");
			Object manr = user.get("mitarbeiternummer");
			Object at = user.get("usertype");


			if( knr==null || ((String)knr).trim().length()==0 ){
				throw new Exception("invalid kundennummer");
			}

			if( manr==null || ((String)manr).trim().length()==0 ){
				throw new Exception("invalid mitarbeiternummer");
			}

			
			if (((String)at).trim().equals("service")) {
				throw new Exception("Das Speichern von Anfragen ist nur Kunden erlaubt");
			}

			liste = (List)params.get("data");
			inquiry = (Map)params.get("header");
			m_logger.debug("saveOrder(): data:" + liste);
			m_logger.debug("saveOrder(): header:" + inquiry);
			// Missing references are stored as empty strings rather than as the text "null".
			ref1 = inquiry.get("bf_referenz2")==null ? "" : inquiry.get("bf_referenz2");
			ref2 = inquiry.get("bf_rueckfrage1")==null ? "" : inquiry.get("bf_rueckfrage1");
			String inqTyp = null;
			Object inqobj = inquiry.get("INQTYPE");
			if (inqobj!=null && ((String)inqobj).equals("1")){
				inqTyp = "A";
			}
			else if (inqobj!=null && ((String)inqobj).equals("2")){
				inqTyp = "B";
			}
			else{
				throw new Exception("Unbekannter Inquiry-Typ");
			}

			m_logger.debug("Saving order for kundennummer "+
					knr + "/mitarbeiternummer " + manr + " (Typ: " + inqTyp + ")");
			
			
			conn = getConnection(params);
			// Aktiviere Transaktionsunterstuetzung der Datenbank
			conn.setAutoCommit(false);
			// 1. Neue Id anfordern
			getId = conn.prepareCall("CALL IPOS.GET_NEW_ID ( ? )");
			getId.setString(1,"ORDER_HEAD");
			ResultSet rs = getId.executeQuery();
			// Get new Id
			rs.next();
			oid = rs.getInt(1);
			rs.close();
			
			// Without a positive id nothing is inserted; the exception goes through the catch
			// below, which rolls back and wraps it.
			if (oid <= 0) {
				throw new RemoteException("Couldn't create an ID for your order");
			}
			insertHead = conn.createStatement();
			String sql = "INSERT INTO ipos.order_head (oid,appid,otype,bestnr,apartner,status,knr,mnr) VALUES(" + oid + ",'2','"+inqTyp+"','"+escapeSql(ref1)+"','"+escapeSql(ref2)+"',0,'"+escapeSql(knr)+"','"+escapeSql(manr)+"')";
			insertHead.executeUpdate(sql);
			insertHead.close();

			// Schreibe alle Items in die Teileliste
			sql = "INSERT INTO ipos.order_pos (oid,tnr,amount,price,status,aukwnr) VALUES(?,?,?,?,?,?)";
			insertItems = conn.prepareStatement(sql);
			for(int i=0; i<liste.size(); i++){
				Map m = (Map) liste.get(i);
				tnum = (String)m.get("artnr");
				// Amount and price are turned into text before parsing, so a missing value becomes
				// "null" and falls back to 0; a comma decimal is accepted for the price, e.g.
				// "12,50" is stored as 12.5.
				double dq = Utils.getDouble(m.get("amount")+"",0.);
				double dp = Utils.getDouble((m.get("verkaufspreis")+"").replace(',','.'),0.);
				String bm = (String) m.get("maschine");
				insertItems.setInt(1,oid);
				insertItems.setString(2,tnum);
				insertItems.setDouble(3,dq);
				insertItems.setDouble(4,dp);
				insertItems.setInt(5,0);
				// The position's aukwnr column receives the row's "maschine" value.
				insertItems.setString(6,bm);
				insertItems.executeUpdate();
			}
			conn.commit();
			conn.setAutoCommit(true);
			m_logger.debug("performed commit of saveOrder() transaction");
		} 
		catch (Exception e) {
			try {
				m_logger.debug("performed rollback of saveOrder() transaction");
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException se) {
				m_logger.debug("rollback saveOrder() transaction", se);
			}
			throw new RemoteException(e.getMessage(), e);
		} 
		finally {
			try {
				if (getId != null) {
					getId.close();
				}
			} catch (Exception e) {
			}
			
			try {
				if (insertHead != null) {
					insertHead.close();
				}
			} catch (Exception e) {
			}

			try {
				if (insertItems != null) {
					insertItems.close();
				}
			} catch (Exception e) {
			}
			/** * Just an extra safety ;-) */
			closeConnection(params, conn);
		}
		// Returns null on success; failures are thrown as RemoteException after the rollback.
		return null;
	}
	/**
	 * Builds a spreadsheet of parts that have no translation in the language named by the CD
	 * property delta_lang, for every order number found by the CD configuration's selections.
	 * Sheet "mech. Teile" lists structure parts found through getETs, sheet "el. Teile" lists
	 * parts from the baubpfks table, and the file is written under <baseDir>/import/translations
	 * named after the config, the current date and the language.
	 */
	public Map createDelta(Map params) throws RemoteException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		FileOutputStream fos = null;
		ArrayList a = new ArrayList();
		HashMap map = new HashMap();
		String dataset = null;

		GregorianCalendar gc = new GregorianCalendar();
		
		try {
			conn = getConnection(params);
			RunData runData = (RunData) params.get("_runData_");

			
			String dt = null;
			

			CdromConfig cdromConfig = (CdromConfig) params.get("cdromConfig");
			// If delta_lang occurs more than once the last one wins; its value is upper-cased,
			// e.g. "en" gives "EN".
			for (int i = 0; i < cdromConfig.getCdPropertyCount(); i++) {
				CdProperty prop = cdromConfig.getCdProperty(i);
				if (prop.getName().equalsIgnoreCase("delta_lang")) {
					dt = prop.getValue().toUpperCase();
				}
			}
			// Without delta_lang no query runs and the caller gets status "crash" instead of an
			// exception.
			if (dt == null) {
				error ("createDelta: Ung?ltiger Sprachparameter delta_lang");
				map.put("status", "crash");
				return map;
			}

			// Every selection's statement is formatted into plain SQL by SqlFormatter and must
			// return an "aukwnr" column; order numbers are trimmed and collected without removing
			// duplicates, so an order found by two selections is processed twice.
			for (int i = 0; i < cdromConfig.getCdSelectionCount(); i++) {
				stmt = conn.createStatement();
				CdSelection selection = cdromConfig.getCdSelection(i);
				SqlStatement sstmt = selection.getSqlStatement();
				SqlFormatter sf =
					SqlFormatter.getSqlFormatter(
						sstmt,
						null,
						null,
						false,
						conn,
						m_adaptor,
						m_sqlTableCache);
				sf.parse(sstmt, true);
				String query = sf._format();

				m_logger.info("RemoteLayer.createDelta (selection " + selection.getName() + "): " + query);
				rs = stmt.executeQuery(query);
				String column = null;
				while (rs.next()) {
					column = rs.getString("aukwnr");
					this.debug("adding werknummer " + column);
					a.add(column.trim());
				}
				rs.close();
				stmt.close();
			}

//			Setup of Excelsheet-------------------------------------------------------------------
			HSSFWorkbook wb = new HSSFWorkbook();
			HSSFSheet sheet = wb.createSheet("mech. Teile");
			HSSFRow row = null;
			short rowNum = 0;
			short colNum = 0;
			// Style definieren
			HSSFCellStyle style = wb.createCellStyle();
			style.setFillForegroundColor((short) 48);
			style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			
			HSSFCell cell = null;
			// Header row: part number, the untranslated column "D" and a column titled with the
			// target language.
			row = sheet.createRow(rowNum++);
			cell = row.createCell(colNum++);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellStyle(style);
			cell.setCellValue("TNR");
			cell = row.createCell(colNum++);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellStyle(style);
			cell.setCellValue("D");
			cell = row.createCell(colNum++);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellStyle(style);
			cell.setCellValue(dt);

			Statement stmt2 = conn.createStatement();		
			for (int iii=0; iii<a.size(); iii++){
				// getETs returns null after an error, and that order is then skipped instead of
				// aborting the spreadsheet.
				TreeMap tmap = getETs(params,(String)a.get(iii), dt);
				if (tmap != null) {
					for (Iterator tii=tmap.keySet().iterator(); tii.hasNext();){
						String tnr = (String)tii.next();
						HashMap lang = (HashMap) tmap.get(tnr);
						String d = (String)lang.get("D");
						Object ueb = lang.get("UEB");
						String u = "";
						// Parts that have a translation are skipped, so every written row lists a
						// part whose translation is missing and the third cell stays "".
						if (ueb != null) {
							continue;
						}

						colNum = 0;
						row = sheet.createRow(rowNum++);
						cell = row.createCell(colNum++);
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(tnr);
						
						cell = row.createCell(colNum++);
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(d);
						
						cell = row.createCell(colNum++);
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(u);
					}
				}
			}
			sheet = wb.createSheet("el. Teile");
			row = null;
			rowNum = 0;
			colNum = 0;
			cell = null;
			row = sheet.createRow(rowNum++);
			cell = row.createCell(colNum++);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellStyle(style);
			cell.setCellValue("TNR");
			cell = row.createCell(colNum++);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellStyle(style);
			cell.setCellValue("D");
			cell = row.createCell(colNum++);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setEncoding(HSSFCell.ENCODING_UTF_16);
			cell.setCellStyle(style);
			cell.setCellValue(dt);

			stmt2 = conn.createStatement();
			for (int iii=0; iii<a.size(); iii++){
				// Lists the distinct parts of the order in baubpfks with their translation in
				// language dt, sorted by part number.
				String elquery = "select distinct t1.artnr, t1.artbz, t1.artb2, u1.artbzs, u1.bezd, u1.bezueb from schiess20.baubpfks s, {oj bhs20.tsspf t1 left outer join bhs20.uebsepf u1 on t1.artbz = u1.artbzs and u1.sprach = '" + escapeSql(dt) + "' } where s.aukwnb = '"+escapeSql(a.get(iii)) +"'"+" and s.bautnr = t1.artnr order by t1.artnr";
				this.debug("RemoteLayer.createDelta (el.): " + elquery);
				rs = stmt2.executeQuery(elquery);
				while (rs.next()) {
					String tnr = rs.getString("artnr");
					String d = rs.getString("artbz");
					String u = rs.getString("bezueb");

					// wasNull reports on the last column read, which is bezueb, so the getString
					// calls must keep this order for the check to refer to the translation.
					if (rs.wasNull()) { // Es darf keine UEB vorhanden sein
						colNum = 0;
						row = sheet.createRow(rowNum++);
						cell = row.createCell(colNum++);
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(tnr);
						
						cell = row.createCell(colNum++);
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(d);
						
						cell = row.createCell(colNum++);
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(u);
					}
				}
				rs.close();
			}
			stmt2.close();

			// Calendar.MONTH counts from 0, hence the +1; month and day are not zero-padded, so a
			// date in March gives a month part of "3".
			dataset = gc.get(Calendar.YEAR)+"-"+(gc.get(Calendar.MONTH) + 1)+"-"+gc.get(Calendar.DATE);
			fos = new FileOutputStream(
					runData.getBaseDir()
					+ "/import/translations/"
					+ cdromConfig.getName()
					+ "_"
					+ dataset
					+ "_"
					+ dt
					+ ".xls");
			wb.write(fos);
			fos.close();

			map.put("status", "ok");
			return map;
			
		} catch (Throwable e) {
			error("com.dornevan.pub.customer.bhs.RemoteLayer.createDelta:", e);
			throw new RemoteException(e.getMessage(), e);
		} finally {
			closeConnection(params, conn);
			// fos was already closed after writing; closing again in finally covers the paths
			// where writing failed, and errors of that close are ignored.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Collects, for order aw, the structure parts below each 'WK' group row with their
	 * untranslated text under "D" and their translation under "UEB", keyed by part number and
	 * sorted by it; a part found twice keeps the last entry written. Any Exception is logged and
	 * gives null.
	 */
	private TreeMap getETs(Map params,String aw, String lang) {
		Connection conn = null;
		Statement stmt1 = null;
		Statement stmt2 = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		ResultSet rs3 = null;
		TreeMap map = null;
		HashMap map1 = new HashMap();
		try {
			conn = getConnection(params);
			stmt1 = conn.createStatement();
			stmt2 = conn.createStatement();
			
			// Finds the group rows of the order whose aukgru is a nonzero multiple of 10000 in the
			// block of a 'WK' row of augpfns; for these rows "D" is artb2 and the translation is
			// joined through artb2.
			String query1 = "select distinct a.aukkun, a.aukwnr, t.artnr, a.aukzus, t.artbz, t.artb2, u.bezueb, a.aukkbz, a.aukgru from schiess20.staukpfn a, schiess20.augpfns p,{oj bhs20.tsspf t left outer join bhs20.uebsepf u on t.artb2 = u.artbzs and u.sprach = '"+escapeSql(lang)+"' } where ( a.aukwnr = p.augwnr ) and ( t.artnr = a.aukzus ) and ( int( ( a.aukgru / 10000 ) ) = int( ( p.auggru / 10000 ) ) ) and ( p.augabt = 'WK' ) and ( a.aukwnr = '"+escapeSql(aw)+"' ) and ( mod( a.aukgru , 10000 ) = 0 ) and a.aukgru <> 0";
			this.debug("getETs [1]: " + query1);
			rs1 = stmt1.executeQuery(query1);
			String tnr = null;
			String gr = null;
			String uebs = null;
			while (rs1.next()) {
				HashMap l1 = new HashMap();
				tnr = rs1.getString("artnr");	
				gr = rs1.getString("aukgru");
				uebs = rs1.getString("artb2");
				
				l1.put("UEB",rs1.getString("bezueb"));
				l1.put("D",uebs);
				map1.put(tnr,l1);
				ArrayList a = new ArrayList();
				// gr must be plain integer text for Integer.parseInt; group 20000 reads the aukzus
				// values of rows 20001 to 29999.
				String query2 = "select a.aukkun, a.aukwnr, a.aukzus, a.aukkbz, a.aukgru from schiess20.staukpfn a where ( aukwnr = '"+escapeSql(aw)+"' ) and ( aukgru > "+gr+" and aukgru < "+ (Integer.parseInt(gr)+10000) +" )";
				this.debug("getETs [2]: "+query2);
				rs2 = stmt2.executeQuery(query2);
				while (rs2.next()) {
					a.add(rs2.getString("aukzus"));
				}
				// The aukzus values are gathered into a list and rs2 closed before query3 runs on
				// the same stmt2, because a new executeQuery closes the statement's current
				// ResultSet; stmt1 stays separate so rs1 remains open through the loop.
				rs2.close();
				for (int ii=0; ii < a.size(); ii++) {
						String aukzus = (String)a.get(ii);
						String query3 = "select distinct bezueb , s.aukwnr , s.p$kom , s.aukgru , t.artnr , t.artbz , t.artb2 from schiess20.strustks s,{oj bhs20.tsspf t left outer join bhs20.uebsepf u on t.artbz = u.artbzs and u.sprach = '"+escapeSql(lang)+"' } where ( s.aukwnr = '"+escapeSql(aw)+"' ) and ( s.p$kom = t.artnr ) and ( t.dispo = 'F2' ) and ( t.invba = 'S' ) and ( p$ptm = '"+escapeSql(aukzus)+"' )";
						this.debug("getETs [3]: "+ query3);
						rs3 = stmt2.executeQuery(query3);
						while (rs3.next()) {
							String pkom = rs3.getString("p$kom");
							String bezueb = rs3.getString("bezueb");
							String artbz = rs3.getString("artbz");
							String aukgru = rs3.getString("aukgru");
							
							
							l1 = new HashMap();
							l1.put("UEB",bezueb);
							l1.put("D",artbz);
							map1.put(pkom,l1);
							// hier wird die methode wiederholt um alle etebnen ab zu suchen
							HashMap shortMap = getETsHelper(params,aw, lang, pkom, aukgru);
							if (shortMap!=null){
								map1.putAll(shortMap);
							}
						}
						rs3.close();
					
				}
			}
			rs1.close();
			stmt1.close();
			stmt2.close();		

			if (map1!=null){
				map = new TreeMap(map1);
			}
			return map;
		} catch (Exception e) {
			error("com.dornevan.pub.customer.bhs.RemoteLayer.createDelta:", e);
		} finally {
			closeConnection(params, conn);
		}
		return null;
	}
	/**
	 * Reads the rows of order aw whose parent is ptm within group gr, and for each row whose invba
	 * is 'S' or 'N' also its direct children in the same group, so at most two levels below ptm
	 * are covered. Returns a map of part number to its "UEB" and "D" texts, or null after an
	 * Exception.
	 */
	private HashMap getETsHelper(Map params, String aw, String lang, String ptm, String gr) {
		Connection conn = null;
		Statement stmt1 = null;
		Statement stmt2 = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		HashMap map = new HashMap();
		try {
			
			conn = getConnection(params);
			stmt1 = conn.createStatement();
			stmt2 = conn.createStatement();
			String query = "select s.p$ptm, s.pspos, s.p$kom, s.aukgru, s.aukwnr, t.invba, t.artbz, u.bezueb from schiess20.strustks s,{oj bhs20.tsspf t left outer join bhs20.uebsepf u on t.artbz = u.artbzs and u.sprach = '"+escapeSql(lang)+"' } where ( s.aukwnr = '"+escapeSql(aw)+"' ) and ( s.p$ptm = '"+escapeSql(ptm)+"' ) and ( s.aukgru = "+ gr +" ) and ( s.p$kom = t.artnr ) group by s.p$ptm , s.pspos, s.p$kom , s.aukgru , s.aukwnr, t.invba, t.artbz, u.bezueb";
			this.debug("getETsHelper [1]: "+query);
			rs1 = stmt1.executeQuery(query);
			while (rs1.next()){
				HashMap l = new HashMap();
				String pkom = rs1.getString("p$kom");
				String aukgru = rs1.getString("aukgru");
				String invba = rs1.getString("invba");
				String artbz = rs1.getString("artbz");
				l.put("UEB",rs1.getString("bezueb"));
				l.put("D",artbz);
				// schluessel = pkom
				map.put(pkom,l);
				// The inner query runs on stmt2, leaving rs1 on stmt1 open while the children are
				// read.
				if (invba.equalsIgnoreCase("S") || invba.equalsIgnoreCase("N")){
					String query2 = "select s.p$ptm, s.pspos, s.p$kom, s.aukgru, s.aukwnr, t.invba, t.artbz, u.bezueb from schiess20.strustks s,{oj bhs20.tsspf t left outer join bhs20.uebsepf u on t.artbz = u.artbzs and u.sprach = '"+escapeSql(lang)+"' } where ( s.aukwnr = '"+escapeSql(aw)+"' ) and ( s.p$ptm = '"+escapeSql(pkom)+"' ) and ( s.aukgru = "+ aukgru +" ) and ( s.p$kom = t.artnr ) group by s.p$ptm , s.pspos, s.p$kom , s.aukgru , s.aukwnr, t.invba, t.artbz, u.bezueb";
					this.debug("getETsHelper [2]: "+query2);
					rs2 = stmt2.executeQuery(query2);
					while (rs2.next()){
						l = new HashMap();
						l.put("UEB",rs2.getString("bezueb"));
						l.put("D",rs2.getString("artbz"));
						map.put(rs2.getString("p$kom"),l);
					}
					rs2.close();
				}
			}
			rs1.close();
			stmt1.close();
			stmt2.close();

			return map;
		} catch (Exception e) {
			error("com.dornevan.pub.customer.bhs.RemoteLayer.createDelta:", e);
		}  finally {
			closeConnection(params, conn);
		}
		return null;	
	}
	// p$kom als input bekommen, verkaufspraeis als returnWert (String) in der Map
	public Map getVerkaufspreis(Map m) throws RemoteException {
		Map userData = getUserData(m);
		if (userData == null) {
			throw new RemoteException("Unauthenticated User", null);
		}
		String ip = "10.1.16.3";
		String user = "ipos";
		String pwd = "PASSWORD";

		// kundennummer aufbereiten
		String kdnr = (String)userData.get("kundennummer");
		// The customer number is padded with leading spaces to eight characters, e.g. "4711"
		// becomes "    4711".
		kdnr = formatNumStr(kdnr, "knr");
		
		// p$kom liegt bereits im korrekten Format vor
		String psplitt = (String)m.get("p$kom");
		
		String command = "CALL PGM(BHS20/TPSSOFTCL) PARM('"+kdnr+"' '"+psplitt+"' '00001')";
		
		m_logger.debug("RemoteLayer.getVerkaufspreis: command: " + command);

		// the price is not queried from the host system; a fixed value is used
		String vpreis = formatNumStr("000000005", "verkaufspreis");

		HashMap map = new HashMap();
		map.put("verkaufspreis",vpreis);
		return map;
	}
	/** Liefert den korrekt formatierten String zurueck. 
	 * Mögliche Parameter für type: knr, verkaufspreis
	 */
	public static String formatNumStr(String num, String type){
		if (num != null){
			if (type.equals("knr")){
				while(num.length()<8){
					num = " " + num;
				}
			}
			else if (type.equals("verkaufspreis")){
				// 00000005 und 000000000 // 000000102
				// Wenn 000000000 als String übergeben wird, so wird von milli€ in 0.00€ umgerechnet und als String zurückgegeben
				if (num.equals("000000000") || num.length() != 9){
					num = new String("0.00");
				}
				else{
					if(m_logger!=null){
						m_logger.debug("num0 "+num);
					}
					else{
						System.out.println("num0 "+num);
					}
					// A nine-character value that is not all digits makes the BigDecimal
					// constructor throw NumberFormatException.
					String num1 = new String (num.substring(0,6)+"."+num.substring(6));
					BigDecimal bd = new BigDecimal(num1);
					bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
					num = bd.toString();
					if(m_logger!=null){
						m_logger.debug("num1 "+num);
					}
					else{
						System.out.println("num1 "+num);
					}
				}
				
			}
		}
		
		return num;
	}

	/**
	 * Runs command on a host through rexec and returns the last whitespace-separated token of the
	 * output that consists only of digits, e.g. output "PRICE 000012345 OK" gives "000012345". A
	 * failed connect or rexec returns "000000000", and output without such a token is returned
	 * whole.
	 */
	public static String getVerkaufspreis (String ip, String user, String pwd, String command){

		String retvalue = "000000000";
		RExecClient rexecClient = new RExecClient();
		try {
			rexecClient.connect(ip);
		} catch (IOException e) {
			System.err.println("Could not connect to server.");
			e.printStackTrace();
			return retvalue;
		}
		try {
			rexecClient.rexec(user, pwd, command);
		} catch (IOException e) {
			try {
				rexecClient.disconnect();
			} catch (IOException f) {
					// do nothing
				}
			e.printStackTrace();
			return retvalue;
		}

		try {
			StringWriter out = new StringWriter();
			InputStreamReader in =
				new InputStreamReader(rexecClient.getInputStream());
			char[] buffer = new char[256];
			int n = 0;
			// Reads the remote output to its end in 256-character chunks before tokenizing, so the
			// last numeric token of the whole output wins.
			while (-1 != (n = in.read(buffer))) {
				out.write(buffer, 0, n);
			}
			retvalue = out.toString();
			StringTokenizer st = new StringTokenizer(retvalue);
			while (st.hasMoreTokens()) {
				String tmp = st.nextToken();
				if (isNumber(tmp)) {
					retvalue = tmp;
				}
			}

			return retvalue;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				rexecClient.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return retvalue;
	}

	/**
	 * True when every character is one of the ASCII digits 0 to 9, e.g. "0042" is true and "12a"
	 * false; an empty string gives true, but the tokens passed in here are never empty.
	 */
	private static boolean isNumber(String ins) {
		int i = 0;
		String testString = "0123456789";
		boolean retValue = true;
		while (i < ins.length() && retValue) {
			retValue =
				testString.indexOf(ins.charAt(i)) != -1 ? true : false;
			i++;
		}
		return retValue;
	}

	/**
	 * Stand-alone run of the part-usage search against a database opened through the Database
	 * helper and a logger set up by LoggerManager, outside any web request.
	 */
	public static void main(String[] args) throws Throwable {
		Database db =
		new Database(
				"com.ibm.as400.access.AS400JDBCDriver",
				"jdbc:as400://localhost/ipos",
				"ipos",
				"PASSWORD");
		Map args1 = new HashMap();
		String tnum = null;
		String sbez = "d%";
		String aukwnr = "2500233";
		String langdata = "E";
		// An empty order_state selects the second set of structure tables, and substWild turns
		// sbez "d%" into d\% with the percent escaped.
		String orderState = "";

		Map params = new HashMap();

		LoggerManager lm = LoggerManager.getInstance("test");
		lm.initialize("/u/customer/bhs/jakarta-tomcat-4.1.18/webapps/bhs/", new HashMap());
		
		params.put("_basedir_", "/u/customer/bhs/jakarta-tomcat-4.1.18/webapps/bhs/");
		params.put("_logger_", lm.getLogger());
		
		RemoteLayer bs = new RemoteLayer(params);
		// Calls the private overload directly with an empty params map; null order keys fall back
		// to sorting by "tbez", in ascending order.
		bs.getPartUsage(Database.getConnection(), args1, tnum, sbez, aukwnr, orderState, langdata, null, new Boolean(true));
		Database.close();
		System.exit(0);
	}
}
