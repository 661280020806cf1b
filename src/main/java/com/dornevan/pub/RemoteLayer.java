/*
 * Serves remote requests that each arrive as a parameter Map. It loads XML configuration into
 * objects through Castor mappings, saves, lists, loads and deletes per-user cdrom configuration
 * files, and runs paged SQL queries built by SqlFormatter. It also builds Swing TreeNode trees,
 * either from item rows in the database or from an infopage directory structure. The logger,
 * adaptor and schema are static, so every instance uses the values set by the first constructor
 * that completes. Each request map selects its data source by the first present key among
 * "_runData_", "_connection_" and "_context_", through getConnection and closeConnection.
 */
package com.dornevan.pub;

import com.dornevan.pub.wk.WKItem;
import com.dornevan.remotecall.RemoteException;
import com.dornevan.sml.SMLIContext;
import com.dornevan.util.DirFilter;
import com.dornevan.util.IOUtils;
import com.dornevan.util.Reflect;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.sql.ConnPool;
import com.dornevan.webapp.sql.Param;
import com.dornevan.webapp.sql.dbadaptor.Adaptor;
import com.dornevan.webapp.sql.dbadaptor.DB2Adaptor;
import com.dornevan.webapp.sql.dbadaptor.MCKOIAdaptor;
import com.dornevan.webapp.sql.dbadaptor.MYSQLAdaptor;
import com.dornevan.webapp.sql.dbadaptor.ORACLEAdaptor;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.xml.DocumentHandlerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.oro.io.Perl5FilenameFilter;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXContentHandler;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.exolab.castor.jdo.Database;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Remote Layer of Datatree, implements the connection database / java components
 */
public class RemoteLayer implements Comparator {
	
	/**
	 * Shared by all instances; while it is null, debug, info and error print to standard output
	 * instead.
	 */
	protected static Logger m_logger;
	/**
	 * Set by the constructor or by loadDBConfig, which also hands it to the adaptor through
	 * setSchema.
	 */
	protected static String m_dbschema;
	/**
	 * Passed to SqlFormatter on every query to build database-specific SQL.
	 */
	protected static Adaptor m_adaptor;
	
	/**
	 * Becomes true after the first construction that does not throw, even when none of the
	 * recognised keys was present, so later constructors ignore their maps entirely.
	 */
	protected static boolean m_isInitialized = false;
	
	/**
	 * Per-instance cache handed to SqlFormatter.getSqlFormatter on each query; SqlFormatter
	 * decides what it holds.
	 */
	protected Map m_sqlTableCache = new HashMap();
	
	/**
	 * Appended to a directory name in walk to find that directory's property file, for example
	 * "news" gives "news.dp".
	 */
	private static String DIR_PROP_EXT = ".dp";
	private static String FILE_PROP_EXT = ".*\\.fp";
	/**
	 * Regular expression matching every file name, used by getFileNodes to list a whole directory.
	 */
	private static String FILES_EXT = ".*";
	
	/**
	 * Maps a "class:method" post-processing string to the instance created for it, so later
	 * queries on this layer reuse that instance.
	 */
	private Map m_postProcessingCache = new HashMap();
	
	private RemoteLayer() {
		// nothing
	}
	
	/**
	 * Only the first present key is used, checked in this order: "_runData_", "_connection_",
	 * "_context_", "_adaptor_", "_basedir_". Any failure is logged and rethrown as
	 * RemoteException.
	 */
	public RemoteLayer(Map p) throws RemoteException {
		try {
			if (!m_isInitialized) {
				if (p.get("_runData_") != null) {
					RunData rundata = (RunData) p.get("_runData_");
					// The base directory is concatenated directly, so it must end with a
					// separator.
					String tmp = rundata.getBaseDir() + "db/etc";
					m_logger = rundata.getLogger();
					// MySQL is the default; loadDBConfig replaces it when the URL in connpool.xml
					// has a known prefix.
					m_adaptor = new MYSQLAdaptor();
					loadDBConfig(tmp);
				} else if (p.get("_connection_") != null) {
					if (p.get("_adaptor_") != null) {
						m_adaptor = (Adaptor) p.get("_adaptor_");
					} else {
						// A bare connection with no adaptor is treated as DB2, and the schema is
						// left as it was.
						m_adaptor = new DB2Adaptor();
					}
					m_logger = (Logger) p.get("_logger_");
				} else if (p.get("_context_") != null) {
					SMLIContext smlicontext = (SMLIContext) p.get("_context_");
					// The LocalDB stored under "LocalDB" supplies both adaptor and schema; the
					// logger is not set on this path.
					LocalDB db = (LocalDB) smlicontext.getProperty("LocalDB");
					m_adaptor = db.getAdaptor();
					m_dbschema = db.getSchema();
				} else if (p.get("_adaptor_") != null) {
					m_adaptor = (Adaptor) p.get("_adaptor_");
					m_dbschema = (String) p.get("_dbschema_");
					m_logger = (Logger) p.get("_logger_");
				} else if (p.get("_basedir_") != null) {
					String tmp = ((String) p.get("_basedir_")) + "db/etc";
					m_logger = (Logger) p.get("_logger_");
					m_adaptor = new MYSQLAdaptor();
					loadDBConfig(tmp);
				}
				// Also reached when no branch matched, which leaves the adaptor unset for later
				// queries.
				m_isInitialized = true;
				info("RemoteLayer.initialized");
			}
		} catch (Throwable t) {
			// If the logger is not yet set, the error goes to standard output.
			error("RemoteLayer.init:", t);
			throw new RemoteException(t.getMessage(), t);
		}
	}
	
	/**
	 * returns configuration data for datatree
	 * <p>
	 * 
	 * @param p
	 *            parameter for execution
	 * @return Map containing configuration data
	 * @throws RemoteException
	 *             including message from underlaying layers
	 */

	public Map getDataDescription( final Map p ) throws RemoteException {
		System.out.println("getDataDescription1");
		// With RunData, the var dir gets a trailing slash because the private overload appends
		// "pubconfig/..." directly. Without RunData, both prefixes are empty, so paths resolve
		// against the working directory.
		try {
			if (p.get("_runData_") != null) {
				RunData _runData = (RunData) p.get("_runData_");
				return getDataDescription(p, _runData.getBaseDir(), _runData.getVarDir() + "/");
			} else {
				SMLIContext context = (SMLIContext) p.get("_context_");
				return getDataDescription(p, "", "");
			}
		} catch (Exception e) {
			error("getDataDescription:", e);
			throw new RemoteException(e.getMessage(), e);
		}
	}
	
	/**
	 * Builds one map with keys tableConfigs, popupConfigs, viewerConfigs, infoDisplayConfigs,
	 * searchDialogConfigs, treeViewConfigs, lists, maps, countrycodes and infoPageConfig. Only the
	 * popup section tolerates failure; any other missing mapping file or bad document aborts the
	 * whole call.
	 */
	private Map getDataDescription( final Map p, final String baseDir, final String varDir ) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The DOM parser does not validate, but DTD references are still resolved locally through
		// DTDResolver from baseDir + "pubconfig/dtd/".
		factory.setValidating(false);
		DocumentBuilder parser = factory.newDocumentBuilder();
		parser.setEntityResolver(new DTDResolver(baseDir + "pubconfig/dtd/"));
		info("parser:" + parser);
		Map m = new HashMap();
		
		Mapping mapping = new Mapping();
		Mapping viewerMapping;
		viewerMapping = new Mapping();
		
		// ###############################################
		// tableconfig
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/tableconfig.map");
		// The target class is looked up once and cached in a static field; the same pattern is
		// used for each config type below.
		HashMap map = (HashMap) getMap(baseDir + "pubconfig/tableconfig/", tableConfigClass
			== null ? (tableConfigClass = classForName("com.dornevan.pub.TableConfig")) : tableConfigClass, mapping, parser);
		m.put("tableConfigs", map);
		
		// ###############################################
		// popupconfig
		mapping = new Mapping();
		// A missing popup mapping or a bad popup file yields an empty popupConfigs map instead of
		// failing the call.
		try {
			mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/popupconfig.map");
			map = (HashMap) getMap(baseDir + "pubconfig/popupconfig/", popupConfigClass == null
				? (popupConfigClass = classForName("com.dornevan.pub.PopupConfig")) : popupConfigClass, mapping, parser);
			m.put("popupConfigs", map);
		} catch (Exception e) {
			m.put("popupConfigs", new HashMap());
		}
		
		// ###############################################
		// viewerconfig
		mapping = new Mapping();
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/viewerconfig.map");
		map = (HashMap) getMap(baseDir + "pubconfig/viewerconfig/", viewerConfigClass == null
			? (viewerConfigClass = classForName("com.dornevan.pub.ViewerConfig")) : viewerConfigClass, mapping, parser);
		m.put("viewerConfigs", map);
		
		// ###############################################
		// infodisplayconfig
		mapping = new Mapping();
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/infodisplay.map");
		map = (HashMap) getMap(baseDir + "pubconfig/infodisplay/", infoDisplayConfigClass == null
			? (infoDisplayConfigClass = classForName("com.dornevan.pub.InfoDisplayConfig")) : infoDisplayConfigClass, mapping, parser);
		m.put("infoDisplayConfigs", map);
		
		// ###############################################
		// SearchDialogConfigs
		mapping = new Mapping();
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/searchdialog.map");
		map = (HashMap) getMap(baseDir + "pubconfig/searchdialog/", searchDialogConfigClass == null
			? (searchDialogConfigClass = classForName("com.dornevan.pub.SearchDialogConfig")) : searchDialogConfigClass, mapping, parser);
		m.put("searchDialogConfigs", map);
		
		// ###############################################
		// TreeViewConfigs
		mapping = new Mapping();
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/treeview.map");
		map = (HashMap) getMap(baseDir + "pubconfig/treeview/", treeViewConfigClass == null
			? (treeViewConfigClass = classForName("com.dornevan.pub.TreeViewConfig")) : treeViewConfigClass, mapping, parser);
		m.put("treeViewConfigs", map);
		
		// ###############################################
		// lists
		map = (HashMap) getLists(varDir + "pubconfig/lists/");
		m.put("lists", map);
		
		// ###############################################
		// maps
		map = (HashMap) getMaps(varDir + "pubconfig/maps/");
		m.put("maps", map);
		
		// ###############################################
		// countrycodes
		map = (HashMap) getCountryCodes(varDir + "pubconfig/countrycodes/");
		m.put("countrycodes", map);
		
		// ################################################
		// new infopageconfig
		HashMap infopageConfig = (HashMap) getInfoPage(baseDir + "pubconfig/", varDir, parser, p);
		m.put("infoPageConfig", infopageConfig);
		
		return m;
	}
	
	// #######################################################################################
	//
	//
	// The big Remote Methods of Client Communication
	//
	//
	// #######################################################################################
	
	private Map getMap( String path, Class clazz, Mapping mapping, DocumentBuilder parser ) throws Exception {
		// A missing directory makes list return null, which yields an empty map.
		String[] list = (new File(path)).list(new org.apache.oro.io.Perl5FilenameFilter(".*\\.xml"));
		if (list == null) { return new HashMap(); }
		info("getMap:" + path);
		info("getMap:" + clazz);
		Map m = new HashMap();
		for ( int i = 0; i < list.length; i++ ) {
			// This one file name is skipped even though it matches the .xml pattern.
			if (!list[i].equals("GrammarAccess_temp.xml")) {
				// A fresh validating Unmarshaller is created for each file, all sharing the same
				// mapping.
				Unmarshaller unmarshaller = new Unmarshaller(clazz);
				unmarshaller.setValidation(true);
				unmarshaller.setMapping(mapping);
				
				// Parsing through the DOM parser lets DTDResolver supply the DTDs; only the root
				// element is then unmarshalled.
				org.w3c.dom.Document doc = parser.parse("file:" + path + list[i]);
				Object cc = unmarshaller.unmarshal(doc.getDocumentElement());
				
				// The map key is the object's own getName result. Files with the same name
				// overwrite each other in the order returned by File.list.
				Method method = clazz.getMethod("getName", (Class[]) null);
				
				Object[] args = {};
				String key = (String) method.invoke(cc, args);
				m.put(key, cc);
				
			}
			
		}
		
		return m;
	}
	
	/**
	 * Returns country code mapped to a map of language code to text, filled by the handler while
	 * the file is read. A missing countrycodes.xml gives an empty map.
	 */
	public Map getCountryCodes( String path ) throws Exception {
		final HashMap countryCodes = new HashMap();
		
		ElementHandler handler = new ElementHandler() {
			
			public void onStart( ElementPath elementPath ) {
			}
			
			// Runs once per /countrycodes/country element. A later country with the same code
			// replaces the earlier entry.
			public void onEnd( ElementPath elementPath ) {
				Element row = elementPath.getCurrent();
				
				String code = row.attribute("code").getValue();
				
				Map langData = new HashMap();
				countryCodes.put(code, langData);
				List lang = row.elements("lang");
				for ( Iterator iter = lang.iterator(); iter.hasNext(); ) {
					Element item = (Element) iter.next();
					langData.put(item.attribute("code").getValue(), item.attribute("text").getValue());
				}
				
			}
		};
		
		SAXReader saxReader = new SAXReader();
		saxReader.addHandler("/countrycodes/country", handler);
		File tmp = new File(path, "countrycodes.xml");
		if (tmp.exists()) {
			// The read only drives the handler; the returned Document is not needed.
			Document document = saxReader.read(new FileInputStream(tmp));
		}
		
		return countryCodes;
	}
	
	public Map getInfoPage( String baseDir, String varDir, DocumentBuilder parser, Map p ) throws Exception {
		
		// A null selection falls back to "default".
		String selection = (String) p.get("infopageselection");
		info("getInfoPage.infopageselection:" + selection);
		if (selection == null) {
			selection = "default";
		}
		
		String config2 = baseDir + "infopages/" + selection + "/infopage.xml";
		// The returned File is discarded; the call only checks that the selection stays inside
		// infopages, throwing IOException otherwise, for example for "../x".
		fileInside(new File(baseDir + "infopages/"), selection + "/infopage.xml");
		File map = new File(baseDir + "mapping/infopage.map");
		
		// Without infopage.map, the result has neither an "infopage" nor an "infopagetree" entry.
		if (!map.exists()) { return new HashMap(); }
		
		Mapping mapping;
		mapping = new Mapping();
		mapping.loadMapping("file:" + baseDir + "mapping/infopage.map");
		
		// fall back to the pubconfig subdirectory if there is no infopages directory
		String devel = varDir + "infopages";
		File tmp = new File(devel);
		if (!tmp.exists()) {
			varDir = varDir + "pubconfig/";
		}
		
		// The selection-specific file under the base dir is preferred; otherwise the shared
		// var-dir file is used.
		String path = varDir + "infopages/infopage.xml";
		File df = new File(config2);
		if (!df.exists()) {
			df = new File(path);
		}
		
		info("ipFile:" + df);
		Object temp = null;
		
		// When neither file exists, an empty InfoPageConfig named "infopage" is used so callers
		// still get an object.
		if (!df.exists()) {
			temp = new InfoPageConfig();
			((InfoPageConfig) temp).setName("infopage");
		} else {
			Unmarshaller unmarshaller = new Unmarshaller(infoPageConfigClass == null
				? (infoPageConfigClass = classForName("com.dornevan.pub.InfoPageConfig")) : infoPageConfigClass);
			unmarshaller.setValidation(true);
			unmarshaller.setMapping(mapping);
			
			org.w3c.dom.Document doc = parser.parse("file:" + df);
			temp = (InfoPageConfig) unmarshaller.unmarshal(doc.getDocumentElement());
		}
		
		HashMap m = new HashMap();
		m.put("infopage", temp);
		
		// Repeats the containment check against the var-dir infopages directory from which the
		// tree is read.
		fileInside(new File(varDir + "infopages/"), selection + "/infopage.xml");
		TreeNode node = getInfoPageTree(p, varDir + "infopages/" + selection);
		
		m.put("infopagetree", node);
		
		return m;
	}
	
	/**
	 * Each .xml file becomes an XHashMap of entry key to value, stored under the root element's
	 * name attribute. A file whose root has no name makes getValue fail.
	 */
	private Map getMaps( String path ) throws Exception {
		File dir = new File(path);
		String[] list = dir.list(new org.apache.oro.io.Perl5FilenameFilter(".*\\.xml"));
		if (list == null) { return new HashMap(); }
		
		HashMap allMaps = new HashMap();
		
		for ( int i = 0; i < list.length; i++ ) {
			// Each file gets its own entries map and handler, so entries never mix between files.
			final XHashMap entries = new XHashMap();
			ElementHandler handler = new ElementHandler() {
				
				public void onStart( ElementPath elementPath ) {
				}
				
				public void onEnd( ElementPath elementPath ) {
					Element row = elementPath.getCurrent();
					String key = row.attribute("key").getValue();
					String value = row.attribute("value").getValue();
					// A later entry with the same key replaces the earlier one.
					entries.put(key, value);
				}
			};
			
			SAXReader saxReader = new SAXReader();
			saxReader.addHandler("/map/entry", handler);
			
			File tmp = new File(path, list[i]);
			Document document = saxReader.read(new FileInputStream(tmp));
			Element rootElement = document.getRootElement();
			String name = rootElement.attribute("name").getValue();
			
			allMaps.put(name, entries);
			
		}
		
		return allMaps;
	}
	
	/**
	 * Same scheme as getMaps, but each file gives an ArrayList of entry values in document order.
	 */
	private Map getLists( String path ) throws Exception {
		File dir = new File(path);
		String[] list = dir.list(new org.apache.oro.io.Perl5FilenameFilter(".*\\.xml"));
		if (list == null) { return new HashMap(); }
		
		HashMap allLists = new HashMap();
		
		for ( int i = 0; i < list.length; i++ ) {
			final ArrayList entries = new ArrayList();
			ElementHandler handler = new ElementHandler() {
				private List m_list = new ArrayList();
				
				public void onStart( ElementPath elementPath ) {
				}
				
				public void onEnd( ElementPath elementPath ) {
					Element row = elementPath.getCurrent();
					String value = row.attribute("value").getValue();
					entries.add(value);
				}
			};
			
			SAXReader saxReader = new SAXReader();
			saxReader.addHandler("/list/entry", handler);
			
			File tmp = new File(path, list[i]);
			Document document = saxReader.read(new FileInputStream(tmp));
			Element rootElement = document.getRootElement();
			String name = rootElement.attribute("name").getValue();
			
			allLists.put(name, entries);
			
		}
		
		return allLists;
	}
	
	/**
	 * Marshals the object through Castor into a dom4j SAXContentHandler to obtain a Document, then
	 * pretty-prints it into toFile, replacing any existing content.
	 */
	protected void writeFile( Object o, String toFile, Mapping mapping ) throws Exception {
		info("toFile:" + toFile);
		SAXContentHandler contenthandler = new SAXContentHandler();
		DocumentHandlerAdapter handleradapter = new DocumentHandlerAdapter(contenthandler);
		OutputFormat format = OutputFormat.createPrettyPrint();
		Marshaller marshaller = new Marshaller(handleradapter);
		marshaller.setValidation(false);
		marshaller.setMapping(mapping);
		marshaller.marshal(o);
		Document doc = contenthandler.getDocument();
		FileWriter w = new FileWriter(new File(toFile));
		XMLWriter writer = new XMLWriter(w, format);
		writer.write(doc);
		writer.flush();
		writer.close();
		
	}
	
	/**
	 * Acts only when "_runData_" is present; otherwise an empty map is returned. After a
	 * successful save the result is null, because the private overload returns null.
	 */
	public Map saveCdromConfig( final Map p ) throws RemoteException {
		System.out.println("saveCdromConfig");
		try {
			if (p.get("_runData_") != null) {
				RunData _runData = (RunData) p.get("_runData_");
				return saveCdromConfig(p, _runData.getBaseDir(), _runData.getVarDir());
			}
		} catch (Exception e) {
			error("saveCdromConfig:", e);
			throw new RemoteException(e.getMessage(), e);
		}
		return new HashMap();
	}
	
	private Map saveCdromConfig( final Map p, final String baseDir, final String varDir ) throws Exception {
		CdromConfig config = (CdromConfig) p.get("cdromConfig");
		// The file is written under the config's own user with its name plus ".xml";
		// writeCdromConfig checks both parts against the config directory.
		writeCdromConfig(config, baseDir, varDir, config.getUser(), config.getName() + ".xml");
		return null;
	}
	
	/**
	 * Without "_runData_", nothing is deleted and an empty map is returned.
	 */
	public Map deleteCdromConfig( final Map p ) throws RemoteException {
		System.out.println("deleteCdromConfig");
		try {
			if (p.get("_runData_") != null) {
				RunData _runData = (RunData) p.get("_runData_");
				return deleteCdromConfig(p, _runData.getVarDir());
			}
		} catch (Exception e) {
			error("deleteCdromConfig:", e);
			throw new RemoteException(e.getMessage(), e);
		}
		return new HashMap();
	}
	
	/**
	 * The "status" is "busy" when a spool file with the same name exists and "ok" otherwise; the
	 * user's config file is deleted in both cases, and the result of delete is not checked.
	 */
	private Map deleteCdromConfig( final Map p, final String varDir ) throws Exception {
		Map result = new HashMap();
		
		String config = (String) p.get("config");
		String user = (String) p.get("user");
		if (user == null || user.trim().equals("")) {
			user = "default";
		}
		
		// fileInside throws IOException for a config name that escapes the directory, which the
		// public method turns into RemoteException.
		File f = fileInside(new File(varDir + "/cdrom/spool/"), config + ".xml");
		if (f.exists()) {
			result.put("status", "busy");
		} else {
			result.put("status", "ok");
		}
		
		f = fileInside(new File(varDir + "/cdrom/config/"), user + "/" + config + ".xml");
		f.delete();
		return result;
	}
	
	/**
	 * Both mappings go into one Mapping loaded with this class's ClassLoader, so the marshaller
	 * can use the classes described in either file.
	 */
	protected void writeCdromConfig( Object o, String baseDir, String varDir, String user, String name ) throws Exception {
		SAXContentHandler contenthandler = new SAXContentHandler();
		DocumentHandlerAdapter handleradapter = new DocumentHandlerAdapter(contenthandler);
		OutputFormat format = OutputFormat.createPrettyPrint();
		Marshaller marshaller = new Marshaller(handleradapter);
		marshaller.setValidation(false);
		Mapping mapping = new Mapping(getClass().getClassLoader());
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/searchdialog.map");
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/cdromconfig.map");
		marshaller.setMapping(mapping);
		marshaller.marshal(o);
		Document doc = contenthandler.getDocument();
		File path;
		if (user == null || user.trim().equals("")) {
			user = "default";
		}
		// The special user "_spool_" writes into the spool directory, whose files
		// deleteCdromConfig reports as "busy".
		if (user.equals("_spool_")) {
			path = new File(varDir + "/cdrom/spool/");
		} else {
			path = fileInside(new File(varDir + "/cdrom/config/"), user);
		}
		// Containment is checked before mkdirs, so no directory outside the config tree is
		// created.
		File target = fileInside(path, name);
		if (!path.exists()) {
			path.mkdirs();
		}
		FileWriter w = new FileWriter(target);
		XMLWriter writer = new XMLWriter(w, format);
		writer.write(doc);
		writer.flush();
		writer.close();
	}
	
	public Map getCdromConfigList( final Map p ) throws RemoteException {
		System.out.println("getCdromConfig");
		try {
			if (p.get("_runData_") != null) {
				RunData _runData = (RunData) p.get("_runData_");
				return getCdromConfigList(p, _runData.getVarDir());
			}
		} catch (Exception e) {
			error("getCdromConfig:", e);
			throw new RemoteException(e.getMessage(), e);
		}
		return new HashMap();
	}
	
	/**
	 * Returns "configList" with the user's .xml file names minus their four-character extension,
	 * sorted; for example "b.xml" and "a.xml" give ["a", "b"]. A missing directory gives an empty
	 * list.
	 */
	private Map getCdromConfigList( final Map p, final String varDir ) throws Exception {
		Map result = new HashMap();
		List list = new ArrayList();
		result.put("configList", list);
		String user = (String) p.get("user");
		if (user == null || user.trim().equals("")) {
			user = "default";
		}
		File path = fileInside(new File(varDir + "/cdrom/config/"), user);
		String[] liste = path.list(new org.apache.oro.io.Perl5FilenameFilter(".*\\.xml"));
		if (liste == null) { return result; }
		if (liste.length == 0) { return result; }
		for ( int i = 0; i < liste.length; i++ ) {
			list.add(liste[i].substring(0, liste[i].length() - 4));
		}
		Collections.sort(list);
		info("configList:" + result);
		return result;
		
	}
	
	public Map loadCdromConfig( final Map p ) throws RemoteException {
		System.out.println("loadCdromConfig");
		try {
			if (p.get("_runData_") != null) {
				RunData _runData = (RunData) p.get("_runData_");
				return loadCdromConfig(p, _runData.getBaseDir(), _runData.getVarDir());
			}
		} catch (Exception e) {
			error("loadCdromConfig:", e);
			throw new RemoteException(e.getMessage(), e);
		}
		return new HashMap();
	}
	
	/**
	 * Reads user/config.xml with the same two mappings used for writing. A missing file throws
	 * FileNotFoundException, which the public method wraps in RemoteException.
	 */
	private Map loadCdromConfig( final Map p, final String baseDir, final String varDir ) throws Exception {
		String user = (String) p.get("user");
		if (user == null || user.trim().equals("")) {
			user = "default";
		}
		String config = (String) p.get("config");
		File df = fileInside(new File(varDir + "/cdrom/config/"), user + "/" + config + ".xml");
		Mapping mapping = new Mapping();
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/searchdialog.map");
		mapping.loadMapping("file:" + baseDir + "pubconfig/mapping/cdromconfig.map");
		Unmarshaller unmarshaller = new Unmarshaller(cdromConfigClass == null
			? (cdromConfigClass = classForName("com.dornevan.pub.CdromConfig")) : cdromConfigClass);
		
		unmarshaller.setValidation(true);
		unmarshaller.setMapping(mapping);
		CdromConfig cdromConfig;
		FileReader reader = new FileReader(df);
		// The reader is closed even if unmarshalling fails.
		try {
			cdromConfig = (CdromConfig) unmarshaller.unmarshal(reader);
		} finally {
			reader.close();
		}
		HashMap result = new HashMap();
		result.put("cdromConfig", cdromConfig);
		return result;
	}
	
	// ##################################################################################################
	// Array/Map containing the data
	// d = data
	// ##################################################################################################
	
	public Map queryDB( Map p ) throws RemoteException {
		Map d = null;
		Connection sqlCon = null;
		try {
			sqlCon = getConnection(p);
			d = queryDB(p, sqlCon, getBaseDir(p));
		} catch (Throwable t) {
			t.printStackTrace();
			throw new RemoteException(t.getMessage(), t);
		} finally {
			closeConnection(p, sqlCon);
		}
		return d;
	}
	
	/**
	 * Expects "statement" to be a SqlStatement; a missing statement fails at getPostProcessing.
	 * "asc" and "cdromconfig" must be Boolean objects, while "offset", "limit" and "ps" must be
	 * Strings, because getInt parses text; other types fall back to the defaults.
	 */
	protected Map queryDB( Map p, Connection sqlCon, String baseDir ) throws Throwable {
		SqlFormatter sqlf = null;
		SqlStatement statement = (SqlStatement) p.get("statement");
		Map searchMap = (Map) p.get("searchMap");
		Map properties = (Map) p.get("properties");
		boolean asc = getBoolean(p, "asc", true);
		boolean isCdrom = getBoolean(p, "cdromconfig", false);
		String postProcessing = statement.getPostProcessing();
		
		int offset = getInt(p, "offset", 0);
		int limit = getInt(p, "limit", 20);
		// A limit of zero or less means 1000 rows; for example, "limit"="0" gives 1000.
		if (limit <= 0) {
			limit = 1000;
		}
		
		debug("queryDB: params: " + p + "," + searchMap + "," + properties);
		
		// ps is only echoed back as "pagesize" and does not affect how many rows are read.
		int ps = getInt(p, "ps", 20);
		
		String sql = "";
		Map rv = new HashMap();
		
		debug(Thread.currentThread().toString() + " - RemoteLayer.queryDB: requesting sqlformatter ");
		// SqlFormatter is built first, then parse applies the statement and sort direction, then
		// _format returns the SQL text; this order is required.
		sqlf = SqlFormatter.getSqlFormatter(statement, searchMap, properties, baseDir, isCdrom, sqlCon, m_adaptor, m_sqlTableCache);
		debug(Thread.currentThread().toString() + " - RemoteLayer.queryDB: sqlformatter.parse ");
		sqlf.parse(statement, asc);
		debug(Thread.currentThread().toString() + " - RemoteLayer.queryDB: sqlformatter.format ");
		sql = sqlf._format();
		
		debug(Thread.currentThread().toString() + " - RemoteLayer.queryDB after format " + sql);
		
		if (isCdrom == true) {
			rv.put("statement", statement);
		}
		
		// Values are trimmed unless RunData carries a Boolean "trim" set to false.
		Boolean trim = new Boolean(true);
		RunData rundata = (RunData) p.get("_runData_");
		if (rundata != null && rundata.get("trim") != null) {
			trim = (Boolean) rundata.get("trim");
		}
		
		doQuery(rv, sqlCon, sql, sqlf.getColumnList(), offset, limit, ps, trim.booleanValue());
		debug("RemoteLayer.postProcessing:" + postProcessing);
		// A "class:method" string on the statement lets a RemoteLayer subclass rewrite the result
		// map after the rows are read.
		if (postProcessing != null && !postProcessing.trim().equals("")) {
			invokeMethod(postProcessing, rv, properties, searchMap);
		}
		
		return rv;
	}
	
	/**
	 * Puts "result" into rv, a list of row maps, followed by "offset", "pagesize" and "hasMore".
	 * Paging works by skipping rows on the client side rather than in the SQL.
	 */
	private void doQuery( Map rv, Connection sqlCon, String sql, List columnList, int offset, int limit, int ps, boolean trim )
			throws Exception {
		ResultSet rs = null;
		Statement c = null;
		List result = new ArrayList(limit);
		rv.put("result", result);
		ResultSetMetaData rsmd;
		debug(Thread.currentThread().toString() + " - columnList:" + columnList);
		debug(Thread.currentThread().toString() + " - trim:" + trim);
		try {
			c = sqlCon.createStatement();
			// Two rows beyond the page let the loop see whether more data exists. For example,
			// offset 20 and limit 20 give maxRows 42: rows 0 to 19 are skipped, rows 20 to 39 are
			// kept, and row 40 sets hasMore.
			c.setMaxRows(offset + limit + 2);
			info(Thread.currentThread().toString() + " - sql1:" + sql);
			rs = c.executeQuery(sql);
			debug(Thread.currentThread().toString() + " - query executed");
			rsmd = rs.getMetaData();
			int rowCounter = -1;
			boolean hasMore = false;
			int length = rsmd.getColumnCount();
			Map tmpResult;
			debug(Thread.currentThread().toString() + " - nach metadata");
			
			Object[] temp = columnList.toArray();
			int anzahl = temp.length;
			
			debug(Thread.currentThread().toString() + " - positioniere auf offset " + offset);
			while (rs.next()) {
				rowCounter++;
				if (rowCounter < offset) {
					continue;
				}
				if (rowCounter >= offset + limit) {
					hasMore = true;
					break;
				}
				tmpResult = new HashMap();
				// With a column list, the value at position j is stored under the j-th name as a
				// string, with null becoming "". Result columns beyond the list are ignored.
				if (anzahl > 0) {
					for ( int j = 1; j <= anzahl; j++ ) {
						if (trim == false) {
							tmpResult.put(temp[j - 1], toString(rs.getObject(j)));
						} else {
							tmpResult.put(temp[j - 1], toString(rs.getObject(j)).trim());
						}
					}
				} else {
					// Without a column list, every column is stored under its label with the raw
					// JDBC object, and trim does not apply.
					for ( int j = 1; j <= length; j++ ) {
						
						tmpResult.put(rsmd.getColumnLabel(j), rs.getObject(j));
					}
				}
				result.add(tmpResult);
			}
			info(Thread.currentThread().toString() + " - doQuery found:" + result.size());
			
			// These keys are set only after all rows have been read, so a failing query leaves rv
			// with only "result".
			rv.put("offset", new Integer(offset));
			rv.put("pagesize", new Integer(ps));
			
			rv.put("hasMore", new Boolean(hasMore));
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (c != null) {
				c.close();
			}
			rs = null;
			rsmd = null;
		}
	}
	
	/**
	 * Uses the limit as the page size and leaves values untrimmed.
	 */
	private void doQuery( Map rv, Connection sqlCon, String sql, List columnList, int offset, int limit ) throws Exception {
		doQuery(rv, sqlCon, sql, columnList, offset, limit, limit, false);
	}
	
	private String toString( Object o ) {
		return (o == null) ? "" : o.toString();
	}
	
	/**
	 * Returns the non-canonical File, but first checks that its canonical path lies strictly below
	 * base, throwing IOException otherwise. The added separator stops "/a/b" from accepting
	 * "/a/bc/x", and an empty child, which resolves to base itself, is rejected.
	 */
	private static File fileInside( File base, String child ) throws IOException {
		File f = new File(base, child);
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!f.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("invalid path: " + child);
		}
		return f;
	}
	
	/**
	 * A missing key or a non-Boolean value leaves the default, because the NullPointerException or
	 * ClassCastException is swallowed.
	 */
	private boolean getBoolean( Map p, String key, boolean def ) {
		boolean result = def;
		try {
			result = ((Boolean) p.get(key)).booleanValue();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * The default survives only a non-String value; a missing key returns null, because casting
	 * null succeeds.
	 */
	private String getString( Map p, String key, String def ) {
		String result = def;
		try {
			result = (String) p.get(key);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Accepts only String values. A missing key, other types or unparsable text such as "abc"
	 * return the default.
	 */
	private int getInt( Map p, String key, int def ) {
		int result = def;
		try {
			result = Integer.parseInt((String) p.get(key));
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Orders WKItem objects by their ids parsed as integers; a non-numeric id throws
	 * NumberFormatException.
	 */
	public int compare( Object o1, Object o2 ) {
		WKItem item1 = (WKItem) o1;
		WKItem item2 = (WKItem) o2;
		
		return Integer.parseInt(item1.getId()) - Integer.parseInt(item2.getId());
	}
	
	/**
	 * returns the tree below the given root item.
	 * @param p containing parameter for execution
	 * @return map containing result data
	 * @throws RemoteException including message from underlying layers
	 */
	
	public Map getTree( Map p ) throws RemoteException {
		Map d = null;
		Connection sqlCon = null;
		try {
			sqlCon = getConnection(p);
			d = getTree(p, sqlCon);
		} catch (Throwable t) {
			t.printStackTrace();
			throw new RemoteException(t.getMessage(), t);
		} finally {
			closeConnection(p, sqlCon);
		}
		return d;
	}
	
	/**
	 * Returns "rootNode", whose user object wraps the row with item_id equal to "root_id", or an
	 * empty map if there is none. Children are added below it up to the "maxdepth" parameter, with
	 * 10 passed as the default.
	 */
	private Map getTree( Map p, Connection sqlCon ) throws Throwable {
		Map result = new HashMap();
		String rootItem = (String) p.get("root_id");
		
		Map root = getRoot(sqlCon, rootItem, p);
		TreeNode rootNode = new DefaultMutableTreeNode(new TreeNodeUserObject(root));
		getChilds(sqlCon, (DefaultMutableTreeNode) rootNode, rootItem, p, 0, Utils.getInt((String) p.get("maxdepth"), 10));
		result.put("rootNode", rootNode);
		return result;
	}
	
	private void getChilds( Connection sqlCon, DefaultMutableTreeNode node, String nodeId, Map p, int currentDepth, int maxDepth )
			throws Throwable {
		// The root is depth 0. With maxdepth 1, the root's children are added, but the recursion
		// for each child returns here, so no grandchildren appear; maxdepth 0 gives no children.
		if (currentDepth >= maxDepth) { return; } // Do not descend if max depth is reached
		
		Map param = new HashMap();
		param.put("parent_id", nodeId);
		Map tmpResult = getListById(sqlCon, param, p);
		
		List al = (List) tmpResult.get("result");
		if (al != null && al.size() > 0) {
			Map tmp;
			for ( int i = 0; i < al.size(); i++ ) {
				tmp = (Map) al.get(i);
				// Rows whose group_no is "0" are left out together with their subtrees. A missing
				// group_no becomes "null" and is kept.
				if (!String.valueOf(tmp.get("group_no")).equals("0")) {
					
					DefaultMutableTreeNode child = new DefaultMutableTreeNode(new TreeNodeUserObject(tmp));
					getChilds(sqlCon, child, (String) tmp.get("item_id"), p, currentDepth + 1, maxDepth);
					node.add(child);
				}
			}
		}
	}
	
	private Map getRoot( Connection sqlCon, String nodeId, Map p ) throws Throwable {
		Map tmpResult;
		Map param = new HashMap();
		param.put("item_id", nodeId);
		tmpResult = getListById(sqlCon, param, p);
		
		List al = (List) tmpResult.get("result");
		if (al != null && al.size() > 0) {
			return (Map) al.get(0);
		}
		return new HashMap();
	}
	
	/**
	 * Each lookup uses a copy of the request's statement clauses with the given search map, offset
	 * "0" and limit "100", so each parent shows at most 100 children. No properties or base dir
	 * are passed to queryDB.
	 */
	private Map getListById( Connection sqlCon, Map params, Map p ) throws Throwable {
		Map cdrommap = new HashMap();
		cdrommap.put("statement", cloneStatement((SqlStatement) p.get("statement")));
		cdrommap.put("searchMap", params);
		cdrommap.put("offset", "0");
		cdrommap.put("limit", "100");
		
		return queryDB(cdrommap, sqlCon, null);
	}
	
	/**
	 * Returns a single level of rows whose parent_id matches the "parent_id" parameter, in
	 * queryDB's result format.
	 */
	public Map getChilds( Map p ) throws RemoteException {
		Map d = null;
		Connection sqlCon = null;
		try {
			sqlCon = getConnection(p);
			d = getChildList(p, sqlCon);
		} catch (Throwable t) {
			t.printStackTrace();
			throw new RemoteException(t.getMessage(), t);
		} finally {
			closeConnection(p, sqlCon);
		}
		return d;
	}
	
	private Map getChildList( Map p, Connection sqlCon ) throws Throwable {
		String id = (String) p.get("parent_id");
		Map param = new HashMap();
		param.put("parent_id", id);
		return getListById(sqlCon, param, p);
	}
	
	/**
	 * The root's user object carries type "root" and the selection name as nodename, which may be
	 * null; walk fills in everything below it.
	 */
	public TreeNode getInfoPageTree( Map paramMap, String basedir ) throws Exception {
		info("getInfoPageTree.basedir:" + basedir);
		Map m = new HashMap();
		m.put("nodename", paramMap.get("infopageselection"));
		m.put("type", "root");
		
		TreeNode ret = new DefaultMutableTreeNode(new TreeNodeUserObject(m));
		
		walk(basedir, new File(basedir), (DefaultMutableTreeNode) ret);
		
		return ret;
	}
	
	/**
	 * Each name accepted by DirFilter becomes a "dir" node whose properties come from the matching
	 * ".dp" file, and the walk recurses into it. The files of currdir are added after all
	 * subdirectory nodes.
	 */
	private void walk( String basedir, File currdir, DefaultMutableTreeNode node ) throws Exception {
		String[] list = currdir.list(new DirFilter());
		for ( int i = 0; list != null && i < list.length; i++ ) {
			File f = new File(currdir, list[i]);
			File g = new File(currdir, list[i] + DIR_PROP_EXT);
			
			info("dirnode:" + f);
			
			DefaultMutableTreeNode temp;
			Map m = new HashMap();
			m.put("type", "dir");
			// The directory path keeps the leading separator after basedir, so it starts with "/",
			// whereas getFileNodes strips it with +1.
			m.put("path", f.toString().substring(basedir.length()).replace('\\', '/'));
			m.put("nodename", list[i]);
			getProperties(g, list[i], m);
			node.add(temp = new DefaultMutableTreeNode(new TreeNodeUserObject(m)));
			walk(basedir, f, temp);
		}
		getFileNodes(basedir, currdir, node);
	}
	
	private void getFileNodes( String basedir, File currdir, DefaultMutableTreeNode node ) throws Exception {
		info("getFileNodes.currdir:" + currdir);
		File f;
		File g;
		String[] list = currdir.list(new org.apache.oro.io.Perl5FilenameFilter(FILES_EXT));
		for ( int i = 0; list != null && i < list.length; i++ ) {
			// Property files are skipped case-insensitively so they never show up as nodes.
			if (list[i].toLowerCase().endsWith(".fp") || list[i].toLowerCase().endsWith(".dp")) {
				continue;
			}
			f = new File(currdir, list[i]);
			if (!f.isDirectory()) {
				// The property file is the IOUtils.baseName of the file name plus ".fp", in the
				// same directory.
				g = new File(currdir, IOUtils.baseName(list[i]) + ".fp");
				info("filenode:" + f);
				Map m = new HashMap();
				m.put("type", "file");
				m.put("nodename", list[i]);
				m.put("path", f.toString().substring(basedir.length() + 1).replace('\\', '/'));
				getProperties(g, list[i], m);
				node.add(new DefaultMutableTreeNode(new TreeNodeUserObject(m)));
			}
		}
	}
	
	/**
	 * Each /properties/property element adds its name attribute as key and its text as value to m.
	 * Without the file, only "name" is set to the file name, so an existing file without a "name"
	 * property leaves that key unset.
	 */
	private void getProperties( File file, final String filename, final Map m ) throws Exception {
		ElementHandler handler = new ElementHandler() {
			
			public void onStart( ElementPath elementPath ) {
			}
			
			public void onEnd( ElementPath elementPath ) {
				Element row = elementPath.getCurrent();
				
				String key = row.attribute("name").getValue();
				
				m.put(key, row.getText());
			}
		};
		
		SAXReader saxReader = new SAXReader();
		saxReader.addHandler("/properties/property", handler);
		if (file.exists()) {
			FileInputStream in = new FileInputStream(file);
			try {
				Document document = saxReader.read(in);
			} finally {
				in.close();
			}
		} else {
			m.put("name", filename);
		}
	}
	
	/**
	 * An empty string without RunData, so SqlFormatter then gets no base path.
	 */
	protected String getBaseDir( Map p ) {
		String result = "";
		if (p.get("_runData_") != null) {
			result = ((RunData) p.get("_runData_")).getBaseDir();
		}
		return result;
	}
	
	/**
	 * Without "_runData_" or "_connection_", the map must carry "_context_", whose LocalDB
	 * supplies the connection.
	 */
	protected Connection getConnection( Map p ) {
		Connection con = null;
		if (p.get("_runData_") != null) {
			con = ((RunData) p.get("_runData_")).getConnection();
		} else if (p.get("_connection_") != null) {
			con = (Connection) p.get("_connection_");
		} else {
			con = ((LocalDB) ((SMLIContext) p.get("_context_")).getProperty("LocalDB")).getConnection();
		}
		return con;
	}
	
	/**
	 * Only RunData connections are returned here; a "_connection_" or context connection stays
	 * open for whoever supplied it.
	 */
	protected void closeConnection( Map p, Connection connection ) {
		if (p.get("_runData_") != null && connection != null) {
			((RunData) p.get("_runData_")).closeConnection(connection);
		} else if (p.get("_connection_") != null) {
			// Nothing to close.
		}
	}
	
	/**
	 * Without "_runData_", the JDO Database comes from the context's LocalDB.
	 */
	protected Database getDatabase( Map p ) throws Exception {
		Database db = null;
		if (p.get("_runData_") != null) {
			db = ((RunData) p.get("_runData_")).getDatabase();
		} else {
			// JDO !!!
			db = ((LocalDB) ((SMLIContext) p.get("_context_")).getProperty("LocalDB")).getDatabase();
		}
		return db;
		
	}
	
	/**
	 * Loads DTDs from a local directory instead of the location named in the document.
	 */
	class DTDResolver implements EntityResolver {
		
		String m_base;
		
		public DTDResolver(String base) {
			m_base = base;
		}
		
		/**
		 * StringTokenizer treats "//" as a set of '/' delimiters, and the third token names the
		 * file. For example, "-//Org//DTD tableconfig//EN" loads m_base + "DTD tableconfig.dtd". A
		 * public id with fewer than three tokens throws NoSuchElementException.
		 */
		public InputSource resolveEntity( String publicId, String systemId ) {
			StringTokenizer f = new StringTokenizer(publicId, "//");
			f.nextToken();
			f.nextToken();
			String g = f.nextToken();
			try {
				return new InputSource(new FileInputStream(new File(m_base + g + ".dtd")));
			} catch (Exception e) {
				error("DTDResolver:" + e.getMessage(), e);
				// Returning null lets the parser fall back to its own resolution of the system id.
				return null;
			}
		}
		
	}
	
	/**
	 * Lazily filled class caches, each set on first use by the ternary pattern around
	 * classForName.
	 */
	static Class tableConfigClass;
	static Class popupConfigClass;
	static Class viewerConfigClass;
	static Class infoDisplayConfigClass;
	static Class searchDialogConfigClass;
	static Class treeViewConfigClass;
	static Class infoPageConfigClass;
	static Class cdromConfigClass;
	static Class connPoolClass;
	
	/**
	 * Returns the class of the given name.
	 * @param name name of the Class to find.
	 * @return the Class in question.
	 * @throws NoClassDefFoundError if the class cant be found.
	 */
	static Class classForName( String name ) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so callers need no catch clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Copies the select, from, where, order-by and group-by clauses into a new SqlStatement; other
	 * settings of the statement are not copied.
	 */
	public static SqlStatement cloneStatement( SqlStatement s ) {
		SqlStatement ret = new SqlStatement();
		for ( int i = 0; i < s.getSelectClauseCount(); i++ ) {
			ret.addSelectClause(s.getSelectClause(i));
		}
		for ( int i = 0; i < s.getFromClauseCount(); i++ ) {
			ret.addFromClause(s.getFromClause(i));
		}
		for ( int i = 0; i < s.getWhereClauseCount(); i++ ) {
			ret.addWhereClause(s.getWhereClause(i));
		}
		for ( int i = 0; i < s.getOrderByClauseCount(); i++ ) {
			ret.addOrderByClause(s.getOrderByClause(i));
		}
		for ( int i = 0; i < s.getGroupByClauseCount(); i++ ) {
			ret.addGroupByClause(s.getGroupByClause(i));
		}
		
		return ret;
	}
	
	/**
	 * Datenbankhandling
	 */
	private void loadDBConfig( String baseDir ) throws Throwable {
		// Reads connpool.xml from the given directory and uses only the first db entry's params.
		// The URL prefix picks the adaptor; an unknown prefix keeps the one already set by the
		// constructor.
		String fileName = baseDir + File.separator + "connpool.xml";
		FileReader reader = new FileReader(fileName);
		ConnPool className = (ConnPool) Unmarshaller.unmarshal(connPoolClass == null
			? (connPoolClass = classForName("com.dornevan.webapp.sql.ConnPool")) : connPoolClass, reader);
		Param[] params = className.getDb()[0].getParam();
		m_dbschema = getString(params, "schema", "");
		String url = getString(params, "url", "");
		if (url.startsWith("jdbc:mysql")) {
			m_adaptor = new MYSQLAdaptor();
		}
		if (url.startsWith("jdbc:oracle")) {
			m_adaptor = new ORACLEAdaptor();
		}
		if (url.startsWith("jdbc:mckoi")) {
			m_adaptor = new MCKOIAdaptor();
		}
		if (url.startsWith("jdbc:as400")) {
			m_adaptor = new DB2Adaptor();
		}
		if (url.startsWith("jdbc:db2")) {
			m_adaptor = new DB2Adaptor();
		}
		m_adaptor.setSchema(m_dbschema);
		info("URL:" + getString(params, "url", ""));
	}
	
	/**
	 * Names match case-insensitively. The first matching param with a non-null value wins, and
	 * params with null values are skipped.
	 */
	private String getString( Param[] params, String key, String def ) {
		String result = def;
		for ( int i = 0; i < params.length; i++ ) {
			Param param = params[i];
			if (param.getName().equalsIgnoreCase(key)) {
				String xresult = param.getValue();
				if (xresult != null) {
					result = xresult;
					break;
				}
			}
		}
		return result;
	}
	
	protected void debug( String msg ) {
		if (m_logger != null) {
			m_logger.debug(msg);
		} else {
			System.out.println(msg);
		}
	}
	
	protected void info( String msg ) {
		if (m_logger != null) {
			m_logger.info(msg);
		} else {
			System.out.println(msg);
		}
	}
	
	protected void error( String msg, Throwable t ) {
		if (m_logger != null) {
			m_logger.error(msg, t);
		} else {
			System.out.println(msg);
			t.printStackTrace();
		}
	}
	
	protected void error( String msg ) {
		if (m_logger != null) {
			m_logger.error(msg);
		} else {
			System.out.println(msg);
		}
	}
	
	/**
	 * Splits the string at the first colon: "com.x.MyLayer:fix" gives class "com.x.MyLayer" and
	 * method "fix". The method receives the result map, properties and search map. Every failure
	 * is only logged, so queryDB still returns its rows.
	 */
	private void invokeMethod( String postProcessing, Map rv, Map properties, Map searchMap ) {
		debug("RemoteLayer.invokeMethod:" + postProcessing);
		int i = postProcessing.indexOf(':');
		if (i == -1) {
			info("RemoteLayer.invokeMethod:Cannot invoke '" + postProcessing + "'");
			return;
		}
		String className = postProcessing.substring(0, i);
		String methodName = postProcessing.substring(i + 1);
		Class clazz;
		try {
			// Loaded without initialisation through this class's loader; only RemoteLayer or a
			// subclass is accepted.
			clazz = Class.forName(className, false, RemoteLayer.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			error("RemoteLayer.invokeMethod1:", e);
			return;
		}
		// only a layer, this class or a subclass, does post-processing
		if (!RemoteLayer.class.isAssignableFrom(clazz)) {
			info("RemoteLayer.invokeMethod:Cannot invoke '" + postProcessing + "'");
			return;
		}
		Object obj = m_postProcessingCache.get(postProcessing);
		// One instance is created per full "class:method" string and cached, so two methods of the
		// same class get separate instances.
		if (obj == null && !className.endsWith("RemoteLayer")) {
			try {
				obj = clazz.newInstance();
				m_postProcessingCache.put(postProcessing, obj);
			} catch (Throwable t) {
				if (t instanceof InvocationTargetException) {
					t = ((InvocationTargetException) t).getTargetException();
				}
				error("RemoteLayer.invokeMethod1:", t);
				return;
			}
		}
		// For a class whose name ends in "RemoteLayer", no instance is used, and Reflect.invoke is
		// called with the class and a null target.
		if (className.endsWith("RemoteLayer")) {
			obj = null;
		}
		debug("RemoteLayer.invokeMethod:" + obj);
		Object args[] = new Object[3];
		args[0] = rv;
		args[1] = properties;
		args[2] = searchMap;
		try {
			if (obj == null) {
				Reflect.invoke(clazz, obj, methodName, args);
			} else {
				Reflect.invoke(obj, methodName, args);
			}
		} catch (Throwable t) {
			error("RemoteLayer.invokeMethod2:", t);
			return;
		}
	}
	
}
