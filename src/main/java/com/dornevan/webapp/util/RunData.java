/*
 * Holds the state of one servlet request and exposes it to Rhino scripts: the constructor
 * registers a fixed list of its methods as script functions, and every other script property goes
 * into a plain map that Java reads through get, getString and getMap, which unwrap Rhino-wrapped
 * Java objects. It also carries per-sub-servlet argument maps, XML objects stored by name (the
 * "default" one doubling as the main object), Castor JDO access for loading, removing and building
 * mapped objects from request parameters, and JNDI lookups scoped under the application name.
 * Request, response, messages and loggers are set after construction, as RunDataFactory does, and
 * methods that use them depend on that.
 */
package com.dornevan.webapp.util;

import com.dornevan.util.TPSHashtable;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.castor.CastorManager;
import com.dornevan.webapp.castor.ObjectCopy;
import com.dornevan.webapp.castor.RequestParameterEventProducer;
import com.dornevan.webapp.castor.XMarshaller;
import com.dornevan.webapp.form.XFString;
import com.dornevan.webapp.form.XForm;
import com.dornevan.webapp.form.XFormManager;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.script.ScriptEnv;
import com.dornevan.webapp.sql.ConnectionManager;
import com.dornevan.xml.xmld.XMLObject;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.GenericServlet;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.exolab.castor.jdo.Database;
import org.exolab.castor.jdo.JDO;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.util.ClassDescriptorResolverImpl;
import org.mozilla.javascript.FunctionObject;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

public class RunData extends ScriptableObject 
	implements WebAppConsts{
	private HttpServletRequest m_req = null;
	private HttpServletResponse m_res = null;
	private Logger m_logger = null;
	private Logger m_additionallogger = null;
	private Messages m_messages = null;
	private HttpServlet m_servlet = null;
	private ScriptEnv m_scriptEnv;

	/**
	 * Maps a column name to the last key passed to setKey, boxed as a Long.
	 */
	private Map m_lastkeyMap = new HashMap(); //used to keep the value of last inserted key

	private boolean m_outputDone = false;//signals whether objectbuilder  did output already by itself
	private OutputFormat m_outputFormat;

	//used in subservlet logic to pass arguments from parent servlet to child subservlet	
	private Map m_subservletArgs = new HashMap();

	private String m_appName;
	private TableData m_tableData;
	private XMLObject m_xmlObject;

	private int m_debugLevel = 0;
	private String m_debugdir;

	private JDO m_jdo;
	private Database m_jdoDatabase;
	private XClassLoader m_classLoader;

	private ByteArrayOutputStream m_outputData;

	private InitialContext m_initialContext;

	/**
	 * XML objects by name; the "default" entry is the same object as m_xmlObject when set through
	 * setXMLObject or addXMLObject.
	 */
	private Map m_xmlObjects = new HashMap();

	private Mapping m_mapping;

	private String m_baseDir = "";
    private String m_varDir = "";

	/**
	 * Backing store for every non-function script property and for Java-side put and addVariable
	 * calls; setMimeType also keeps the "mimeType" value here.
	 */
	protected Map m_props = new HashMap();

	private Map m_osParameterMap;
	private Map m_osReturnMap;
	private TPSHashtable m_osParameterHash;
	private String m_osCmd = null;

	/**
	 * Each listed name must be a public method of this class, since defineFunctionProperties binds
	 * them by name as non-enumerable script functions. The JDO is bound to the database named
	 * appName + "_db" with no transaction manager, and it uses the application's CastorManager
	 * class loader so that mapped classes resolve.
	 */
	public RunData(HttpServlet servlet, String appName) throws Throwable {
		defineFunctionProperties(
			new String[] {
				"getRequest", "getResponse", "getString", "getMap", "getMessages", "setMessages", "lookup", "getLogger", "getAdditionalLogger", "writeOutputData", "setMimeType", "getBaseDir", "getDocumentFragment", "createTempFile",
				"getDatabase", "getJDO", "fillInstanceFromRequest", "removeById", "loadById", "newInstanceFromRequest", "newInstance", "addXMLObject", "setDebug", "addVariable", 
				"setOSReturnMap", "getOSParameterMap", "getXForm", "newXFString", "setBaseDir"			  
			},
			this.getClass(),
			ScriptableObject.DONTENUM);

		m_servlet = servlet;

		m_initialContext = new InitialContext();
		m_jdo = new JDO(appName + "_db");
		m_jdo.setTransactionManager(null);

		m_classLoader = CastorManager.getInstance(appName).getClassLoader();
		m_jdo.setClassLoader(m_classLoader);

		m_mapping = CastorManager.getInstance(appName).getMapping();
	}

	/**
	 * Leaves the JDO, class loader, mapping and JNDI context null, so the lookup and database
	 * methods need the other constructor.
	 */
	public RunData() {
	}

	public String getClassName() {
		return "RunData";
	}

	/**
	 * Function objects stay in the scriptable slots so the registered methods remain callable; any
	 * other value skips the slots and lands in m_props, so a script assignment such as rd.foo = 1
	 * is visible to Java get("foo").
	 */
	public void put(String key, Scriptable start, Object value) {
		if (value instanceof FunctionObject)
			super.put(key, start, value);
		else
			m_props.put(key, value);
	}

	/**
	 * The slots are checked only for functions; for anything else the map answers, so an unknown
	 * key yields Java null rather than NOT_FOUND.
	 */
	public Object get(String key, Scriptable start) {
		Object o = super.get(key, start);
		if (o instanceof FunctionObject)
			return o;
		return m_props.get(key);
	}

	/**
	 * A null start scope is enough because non-function values go straight to m_props.
	 */
	public void put(String key, Object value) {
		put(key, null, value);
	}
	public void addVariable(String key, Object value) {
		put(key, value);
	}

	/**
	 * A value a script assigned as a wrapped Java object comes back here as the original object;
	 * missing keys give null.
	 */
	public Object get(String key) {
		Object o = m_props.get(key);
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();
		return o;
	}

	public Object get(String key, Object defaultValue) {
		Object o = m_props.get(key);
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();
		// A stored null and a missing key both yield defaultValue.
		return (o == null) ? defaultValue : o;
	}

	public String getString(String key) {
		Object o = m_props.get(key);
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();
		if (o != null)
			return o.toString();
		return null;
	}

	public Map getMap(String key) {
		Object o = m_props.get(key);
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();
		// Throws ClassCastException if the stored value is not a Map.
		return (Map) o;
	}

	public Map getProps() {
		return m_props;
	}

	/**
	 * Empties the servlet's map but keeps the entry, so a later setArg reuses the same map.
	 */
	public void clearArgs(String servletname) {
		Map args = (Map) m_subservletArgs.get(servletname);
		if (args != null)
			args.clear();
	}

	/**
	 * The per-servlet map is created on the first argument set for that servlet name.
	 */
	public void setArg(String servletname, String key, Object value) {
		Map args = (Map) m_subservletArgs.get(servletname);
		if (args == null) {
			args = new HashMap();
			m_subservletArgs.put(servletname, args);
		}
		args.put(key, value);
	}

	/**
	 * Null when the servlet has no argument map or the key is absent; otherwise the unwrapped
	 * value's toString.
	 */
	public String getArg(String servletname, String key) {
		Map args = (Map) m_subservletArgs.get(servletname);
		if (args == null)
			return null;

		Object o = args.get(key);
		if (o != null) {
			if (o instanceof NativeJavaObject)
				o = ((NativeJavaObject) o).unwrap();
			return o.toString();
		}
		return null;
	}

	public Map getArgMap(String servletname, String key) {
		Map args = (Map) m_subservletArgs.get(servletname);
		if (args == null)
			return null;

		Object o = args.get(key);
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();

		return (Map) o;
	}

	public Map getArgs(String servletname) {
		return (Map) m_subservletArgs.get(servletname);
	}

	public Object getArgObject(String servletname, String key) {
		Map args = (Map) m_subservletArgs.get(servletname);
		if (args == null)
			return null;

		Object o = args.get(key);
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();

		return o;
	}
	public HttpServletRequest getRequest() {
		return m_req;
	}
	public HttpServletResponse getResponse() {
		return m_res;
	}
	public HttpServlet getServlet() {
		return m_servlet;
	}

	protected void setRequest(HttpServletRequest req) {
		m_req = req;
	}
	protected void setResponse(HttpServletResponse res) {
		m_res = res;
	}
	protected void setServlet(HttpServlet servlet) {
		m_servlet = servlet;
	}
	public void setTableData(TableData tableData) {
		m_tableData = tableData;
	}
	/**
	 * Accepts a script-wrapped value; a non-null value that is not a Messages throws
	 * ClassCastException.
	 */
	public void setMessages(Object o) {
		if (o instanceof NativeJavaObject) {
			o = ((NativeJavaObject) o).unwrap();
		}
		m_messages = (Messages) o;
	}
	public void setLogger(Logger logger) {
		m_logger = logger;
	}
	public void setAdditionalLogger(Logger logger) {
		m_additionallogger = logger;
	}
	/**
	 * Needs the request to have been set first.
	 */
	public String getRequestParameter(String name) {
		return m_req.getParameter(name);
	}

	public void setScriptEnv(ScriptEnv scriptEnv) {
		m_scriptEnv = scriptEnv;
	}

	public void setOutputDone() {
		m_outputDone = true;
	}

	public void setOutputData(ByteArrayOutputStream data) {
		m_outputData = data;
	}

	public ByteArrayOutputStream getOutputData() {
		return m_outputData;
	}

	public void setOutputFormat(OutputFormat format) {
		m_outputFormat = format;
	}

	public OutputFormat getOutputFormat() {
		return m_outputFormat;
	}

	public XMLObject getXMLObject() {
		return m_xmlObject;
	}
	public XMLObject getXMLObject(String name) {
		return (XMLObject) m_xmlObjects.get(name);
	}

	public void setBaseDir(String baseDir) {
		m_baseDir = baseDir;
	}

	public void setVarDir(String varDir) {
		m_varDir = varDir;
	}

	public String getVarDir() {
		return m_varDir;
	}

	/**
	 * With a servlet, this is the context's real path for "" with a trailing separator added, e.g.
	 * "/srv/app" becomes "/srv/app/", and setBaseDir is ignored. Without a servlet it is the
	 * setBaseDir value if non-empty, else the "baseDir" property.
	 */
	public String getBaseDir() {
		String ret;
		if (m_servlet != null) {
			ret =
				m_servlet.getServletConfig().getServletContext().getRealPath(
					"");
			if (!ret.endsWith(File.separator))
				ret += File.separator;
			return ret;
		}

		if (!"".equals(m_baseDir))
			return m_baseDir;

		return getString("baseDir");
	}

	public String getWebInfDir() {
		return m_servlet.getServletConfig().getServletContext().getRealPath(
			"WEB-INF");
	}

	/**
	 * With a servlet this is the configured servlet name, not the appName passed to the
	 * constructor; otherwise it is the "appName" property.
	 */
	public String getAppName() {
		if (m_servlet != null)
			return m_servlet.getServletConfig().getServletName();

		return getString("appName");
	}
	public TableData getTableData() {
		return m_tableData;
	}
	public Messages getMessages() {
		return m_messages;
	}
	public Logger getLogger() {
		return m_logger;
	}
	public Logger getAdditionalLogger() {
		return m_additionallogger;
	}
	public ScriptEnv getScriptEnv() {
		return m_scriptEnv;
	}
	public boolean isOutputDone() {
		return m_outputDone;
	}
	public void setKey(String columnName, long key) {
		m_lastkeyMap.put(columnName, new Long(key));
	}
	/**
	 * Returns 0 when no key was recorded for the column.
	 */
	public long getKey(String columnName) {
		Long ret = (Long) m_lastkeyMap.get(columnName);
		return (ret == null) ? 0 : ret.longValue();
	}

	public String getMimeType() {
		return (String) m_props.get("mimeType");
	}
	public void setMimeType(String mimeType) {
		m_props.put("mimeType", mimeType);
	}
	//places relative names under the application's JNDI environment
	public Object lookup(String key) throws Exception {
		// With app name "shop": "java:/comp/env/jdbc/x" keeps its tail from index 14, "/jdbc/x",
		// giving "java:/comp/env/shop/jdbc/x"; "jdbc/x" has no colon and becomes the same name;
		// keys that already carry the app prefix or contain any other colon pass through
		// unchanged.
		if (!key
			.startsWith("java:/comp/env/" + getAppName())) {
			if (key.startsWith("java:/comp/env")) {
				key =
					"java:/comp/env/"
						+ getAppName()
						+ key.substring(14);
			} else {
				if (key.indexOf(':') == -1) {
					key =
						"java:/comp/env/"
							+ getAppName()
							+ "/"
							+ key;
				}
			}
		}
		System.out.println("lookup.key:" + key);
		return m_initialContext.lookup(key);
	}

	/**
	 * mkdir creates only the last level, so the base directory must already exist. The file prefix
	 * is the session id when a request is present (getSession creates a session if there is none),
	 * else a millisecond timestamp. The file is deleted at JVM exit, and the absolute path string
	 * is returned.
	 */
	public String createTempFile() throws Exception {
		//Create the target directory if it does not exist
		File tmpdir = new File(getBaseDir() + "tmp");
		if (!tmpdir.exists()) {
			tmpdir.mkdir();
		}
		File file = null;
		if (getRequest() != null) {
			file =
				File.createTempFile(
					getRequest().getSession().getId(),
					"",
					tmpdir);
			file.deleteOnExit();
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyhhmmssSSS");
			String currentDate = formatter.format(new Date());
			file = File.createTempFile(currentDate, "", tmpdir);
			file.deleteOnExit();
		}
		return file + "";
	}

	/**
	 * Does nothing when no output buffer is set; otherwise writes the whole buffer, replacing any
	 * existing file.
	 */
	public void writeOutputData(String file) throws Exception {
		if (m_outputData == null)
			return;

		File f = new File(file);
		FileOutputStream os = new FileOutputStream(f);
		m_outputData.writeTo(os);
		os.close();
	}

	public JDO getJDO() {
		return m_jdo;
	}

	/**
	 * Reuses the cached Database and fetches a new one once the cached one has been closed.
	 */
	public Database getDatabase() throws Exception {
		if (m_jdoDatabase == null)
			m_jdoDatabase = m_jdo.getDatabase();
		if (m_jdoDatabase.isClosed())
			m_jdoDatabase = m_jdo.getDatabase();
		return m_jdoDatabase;
	}

	/**
	 * Inside an active transaction it loads with the caller's lock mode and leaves commit to the
	 * caller. Otherwise it opens its own transaction, loads with mode 0 (lockMode is ignored),
	 * commits, and in finally rolls back if the commit was not reached and closes the database.
	 */
	public Object loadById(String className, String id, int lockMode)
		throws Exception {
		System.out.println("mode:" + lockMode);
		getDatabase();
		Class clazz = Class.forName(className, true, m_classLoader);
		if (m_jdoDatabase.isActive()) {
			return m_jdoDatabase.load(
				clazz,
				id,
				(short) lockMode);
		} else {
			m_jdoDatabase.begin();
			try {
				Object ret =
					m_jdoDatabase.load(
						clazz,
						id,
						(short) 0);
				m_jdoDatabase.commit();
				return ret;
			} finally {
				if (m_jdoDatabase.isActive())
					m_jdoDatabase.rollback();
				m_jdoDatabase.close();
			}
		}
	}
	public Object removeById(String className, String id)
		throws Exception {
		//should always be in an active transaction!
		Object o = loadById(className, id, 1);
		// Outside an active transaction, loadById has already committed and closed the database
		// before this remove call.
		m_jdoDatabase.remove(o);
		return o;
	}
	/**
	 * The class is resolved through the application class loader and must have an accessible
	 * no-arg constructor.
	 */
	public Object newInstance(String className) throws Throwable {
		Class clazz = Class.forName(className, true, m_classLoader);
		if (clazz != null) {
			return clazz.newInstance();
		}
		return null;
	}
	/**
	 * The simple class name is lowercased and given to the producer with the request, e.g.
	 * "com.x.Customer" gives "customer". Castor then unmarshals the producer's events into a new
	 * instance of the class.
	 */
	public Object newInstanceFromRequest(String className)
		throws Throwable {
		Class clazz = Class.forName(className, true, m_classLoader);
		String simpleClassName;
		if (clazz != null) {
			simpleClassName = className;
			int pos = simpleClassName.lastIndexOf(".");
			if (pos != -1)
				simpleClassName =
					simpleClassName.substring(pos + 1);
			Unmarshaller unmarshaller =
				new Unmarshaller(
					clazz,
					m_classLoader);
			RequestParameterEventProducer producer =
				new RequestParameterEventProducer(m_req, simpleClassName.toLowerCase());
			return unmarshaller.unmarshal(producer);
		}
		return null;
	}

	/**
	 * A fresh instance is unmarshalled from the request in the same way as newInstanceFromRequest,
	 * then ObjectCopy copies it onto the given object, so the caller's reference is updated in
	 * place and returned unwrapped.
	 */
	public Object fillInstanceFromRequest(Object o) throws Throwable {
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();

		Class clazz = o.getClass();
		String simpleClassName;
		if (clazz != null) {
			simpleClassName = clazz.getName();
			int pos = simpleClassName.lastIndexOf(".");
			if (pos != -1)
				simpleClassName =
					simpleClassName.substring(pos + 1);
			Unmarshaller unmarshaller =
				new Unmarshaller(
					clazz,
					m_classLoader);
			RequestParameterEventProducer producer =
				new RequestParameterEventProducer(m_req, simpleClassName.toLowerCase());
			Object parsed = unmarshaller.unmarshal(producer);
			ObjectCopy.copy(parsed, o, new ClassDescriptorResolverImpl(m_classLoader));
		}
		return o;
	}

	public void setXMLObject(XMLObject xmlObject) {
		m_xmlObject = xmlObject;
		m_xmlObjects.put("default", xmlObject);
	}

	/**
	 * An XMLObject is used as is, and a Xerces DocumentImpl is wrapped. Any other object is
	 * marshalled by Castor, without validation and through the application class loader, into a
	 * new XMLObjectImpl.
	 */
	public void addXMLObject(String key, Object o)
		throws Throwable {
		XMLObject xmlObject = null;
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();
		if (o instanceof XMLObject)
			xmlObject = (XMLObject) o;
		else if (o instanceof DocumentImpl) {
			xmlObject = new XMLObjectImpl((DocumentImpl) o);
		} else {
			xmlObject = new XMLObjectImpl();
			XMarshaller xmarshaller = new XMarshaller(xmlObject);
			ClassDescriptorResolverImpl ddr =
				new ClassDescriptorResolverImpl(m_classLoader);
			xmarshaller.setValidation(false);
			xmarshaller.setResolver(ddr);
			xmarshaller.marshal(o);
		}

		if (key.equals("default"))
			m_xmlObject = xmlObject;
		// m_debugLevel is raised only by setDebug, which also sets m_debugdir. The dump runs
		// before storing, so if writing fails the object is not stored.
		if (m_debugLevel > 0) {
			writeDebug(xmlObject, key);
		}
		m_xmlObjects.put(key, xmlObject);
	}

	/**
	 * Returns null when o is not a DOM Document. The stored object is cast to Document, so it must
	 * implement it. Its root is deep-imported into mainDocument because nodes cannot be appended
	 * across documents. A missing key logs an error and gives an empty fragment. Needs a logger to
	 * be set.
	 */
	public DocumentFragment getDocumentFragment(
		Object o,
		String key) {
		if (o instanceof NativeJavaObject)
			o = ((NativeJavaObject) o).unwrap();
		if (!(o instanceof Document))
			return null;
		Document mainDocument = (Document) o;
		m_logger.info("getDocumentFragment key:" + key);
		Document doc = (Document) m_xmlObjects.get(key);
		DocumentFragment frag =
			mainDocument.createDocumentFragment();
		if (doc == null) {
			m_logger.error(
				"RunData: document:\"" + key + "\" not found");
			return frag;
		}
		Node child = doc.getDocumentElement();
		Node root = mainDocument.importNode(child, true);
		frag.appendChild(root);

		Node rootNode = frag.getFirstChild();
		m_logger.info("getDocumentFragment rootNode:" + rootNode.getNodeName());
		return frag;
	}

	/**
	 * The form comes from the application's XFormManager and is bound to this RunData before it is
	 * returned.
	 */
	public XForm getXForm(String name) throws Throwable {
		XForm xform = XFormManager.getInstance(getAppName()).getXForm(name);
		xform.setRunData(this);
		return xform;
	}

	public XFString newXFString() throws Throwable {
		return new XFString();
	}

	public void setOSParameterMap(Map map) {
		m_osParameterMap = map;
	}

	public void setOSParameterHash(TPSHashtable table) {
		m_osParameterHash = table;
	}

	public void setOSReturnMap(Object o) {
		if (o instanceof NativeJavaObject) {
			o = ((NativeJavaObject) o).unwrap();
		}
		m_osReturnMap = (Map) o;
	}

	public Map getOSParameterMap() {
		return m_osParameterMap;
	}

	public TPSHashtable getOSParameterHash() {
		return m_osParameterHash;
	}

	/**
	 * When no return map was set, a new empty map is returned each call, so changes to it are not
	 * kept.
	 */
	public Map getOSReturnMap() {
		if (m_osReturnMap == null)
			return new HashMap();
		return m_osReturnMap;
	}

	public void setOSCmd(String osCmd) {
		m_osCmd = osCmd;
	}

	public String getOSCmd() {
		return m_osCmd;
	}

	/**
	 * The connection comes from the per-application ConnectionManager keyed by getAppName and
	 * should be handed back through closeConnection.
	 */
	public Connection getConnection() {
		return ConnectionManager.getInstance(getAppName()).getConnection();
	}

	public void closeConnection(Connection conn) {
		ConnectionManager.getInstance(getAppName()).close(conn);
	}

	/**
	 * A level above 0 makes addXMLObject dump each object; the directory base/debug/rundata/ is
	 * created with all missing parents. This must be called before addXMLObject for dumps to
	 * happen.
	 */
	public void setDebug(int level) {
		m_debugLevel = level;
		m_debugdir =
			getBaseDir()
				+ File.separator
				+ "debug"
				+ File.separator
				+ "rundata"
				+ File.separator;
		new File(m_debugdir).mkdirs();
	}

	/**
	 * One file per key, overwritten on each call, holding the object as indented XML with a line
	 * width of 256.
	 */
	private void writeDebug(XMLObject xmlObject, String key)
		throws Throwable {
		String filename = m_debugdir + key;
		PrintStream ps = new PrintStream(new FileOutputStream(filename));
		OutputFormat of = new OutputFormat();
		of.setMethod("xml");
		of.setIndenting(true);
		of.setLineWidth(256);
		String out = xmlObject.toDocument(of);
		ps.print(out);
		ps.close();
	}

}
