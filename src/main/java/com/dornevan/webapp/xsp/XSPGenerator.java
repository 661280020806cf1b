/*
 * Turns a server page into a compiled, loaded XSPPage, and later builds a DOM document from it.
 * setup reads the base directory, the application name and the "xsp" config section (compiler
 * path, extra classpath, encoding), then calls process when a source is given. process parses the
 * page and applies logicsheets declared by processing instructions and by xmlns attributes. It
 * streams the result into Java or JavaScript source under WEB-INF/classes/xsp, compiles only when
 * that source is stale, loads the class and keeps its constructor in m_xspPage. generateDocument
 * relies on that state, so process must have run first.
 */
package com.dornevan.webapp.xsp;

import com.dornevan.util.JTTemplate;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.script.ScriptEnv;
import com.dornevan.webapp.util.ConfigManager;
import com.dornevan.webapp.util.Parameters;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.xml.Generator;
import com.dornevan.webapp.xml.XMLConsumer;
import com.dornevan.xml.util.XercesParser;
import com.dornevan.xml.xmld.XMLObject;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xml.serialize.OutputFormat;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XSPGenerator implements Generator, WebAppConsts {
	/**
	 * The default language.
	 */
	public static final String DEFAULT_LANGUAGE = "java";

	/**
	 * Name of the processing instruction that declares a logicsheet.
	 */
	public static final String LOGICSHEET_PI = "xml-logicsheet";

	/**
	 * The XercesParser object
	 */
	protected XercesParser parser;

	/**
	 * The base application directory
	 */
	protected String m_baseDir;

	/**
	 * The application name
	 */
	protected String m_appName;

	/** The logger */
	private Logger m_logger;

	/**
	 * The directory where the class files are created
	 */
	protected File repositoryFile;

	/**
	 * The directory that contains the logicsheets.
	 */
	protected String libDir;

	/**
	 * The compiler as retrived from the configuration...
	 */
	protected String compiler_path = null;

	/**
	 * True if we use jikes...
	 */
	protected boolean useJikes = false;

	/**
	 * Extra classpath
	 */
	protected String extra_classpath = "";

	/**
	 * Compiler encoding
	 */
	protected String encoding = "ISO-8859-1";

	/**
	 * Page loaded by the latest process call; generateDocument reads its constructor, so it stays
	 * null until process succeeds.
	 */
	private XSPPage m_xspPage;

	/**
	 * Does nothing; setup() should be used instead.
	 *
	 * @see #setup(String, Parameters)
	 */
	public void setConsumer(XMLConsumer consumer) {
	}

	/**
	 * Does nothing. generateDocument() should be used instead to process
	 * the server page.
	 *
	 * @see #generateDocument(Parameters)
	 */
	public void generate(Parameters par) throws IOException, SAXException {
	}

	public void setup(String source, Parameters par)
			throws Exception {
		m_baseDir = par.get("baseDir", "");
		m_appName = par.get("appName", "");
		m_logger = LoggerManager.getInstance(m_appName)
				.getLogger("default");

		// m_baseDir is joined without adding a separator, so it must end with one, e.g. "/app/"
		// gives "/app/WEB-INF/classes".
		repositoryFile = new File(m_baseDir + "WEB-INF/classes");
		libDir = m_baseDir + "xslt/lib/";
		parser = new XercesParser();

		Map cfgMap = ConfigManager.getInstance(m_appName).getSection("xsp");

		if (cfgMap != null) {
			String comp = (String) cfgMap.get("compiler_path");

			if (comp != null) {
				// subst expands BASEDIR from m_baseDir, which is why the base directory is read
				// before the config section.
				comp = subst(comp.trim());
				// Jikes is chosen only by a substring of the expanded path, e.g. "/usr/bin/jikes"
				// makes process use XSPJikesProcessor.
				if (comp.indexOf("jikes") != -1) {
					this.useJikes = true;
				}
				compiler_path = comp.trim();
			}

			String extra = (String) cfgMap.get("extra_classpath");
			if (extra != null) {
				extra = subst(extra.trim());
				extra_classpath = extra;
			}

			String enc = (String) cfgMap.get("encoding");
			if (enc != null) {
				enc = enc.trim();
				// A blank encoding becomes null and is still assigned, so it replaces the
				// ISO-8859-1 default with null for setEncoding.
				if (enc.equals("")) {
					enc = null;
				}
				encoding = enc;
			}
		}

		if (source != null) {
			process(source, m_appName);
		}
	}

	/**
	 * Process a page.
	 *
	 * @param source
	 *            the page to process
	 * @return the page
	 */
	public XSPPage process(String source, String appName)
			throws Exception {
		Document doc = null;
		List list = null;
		if (m_logger != null) {
			m_logger.debug("XSPGenerator.process(): processing " + source);
		}
		// root is the directory of the canonical source path with a trailing separator; relative
		// logicsheet hrefs from processing instructions resolve against it.
		String root = new File(source).getCanonicalPath();
		int pos = root.lastIndexOf(File.separatorChar);
		if (pos != -1) {
			root = root.substring(0, pos) + File.separatorChar;
		}
		String pre = "";
		// Drops the last four characters, expecting an extension such as ".xsp"; "/app/page.xsp"
		// gives "/app/page", whose file component names the generated class.
		File file = new File(source.substring(0, source.length() - 4));
		String primaryFile;
		try {
			primaryFile = file.getCanonicalPath();
		} catch (IOException ioe) {
			primaryFile = file.getAbsolutePath();
		}
	
		// Track the last modification date, and determine the class destination
		// folder
		long sourceModificationDate = new File(source).lastModified();

		// Parse the source page, and apply all logicsheets on it.
		doc = parser.parse(new InputSource("file:" + source));
		list = getLogicsheets(doc);

		Hashtable params = new Hashtable();
		params.put("filename", source);

		XSPLogicsheet logicsheet = new XSPLogicsheet();

		// Logicsheets run in declaration order, each applied to the output of the previous one.
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			File location = (File) iterator.next();
			String file2 = location.toString();
			// Absolute or URL logicsheets cannot be dated, so the date is forced to
			// Long.MAX_VALUE, which makes the freshness test below fail and the source be
			// regenerated; relative ones add their own modification time.
			if (file2.startsWith("/") || file2.startsWith("http") || file2.startsWith("file")) {
				sourceModificationDate = Long.MAX_VALUE;
			} else {
				file2 = "file:" + root + file2;
				sourceModificationDate = Math.max(sourceModificationDate,
						new File(root + location.toString()).lastModified());
			}
			logicsheet.setStylesheet(file2);
			doc = logicsheet.apply(doc, params);
		}

		Element docElement = doc.getDocumentElement();

		// Apply the logicsheets declared through namespace attributes
		NamedNodeMap xspAtt = docElement.getAttributes();
		int l = xspAtt.getLength();
		for (int i = 0; i < l; i++) {
			Attr attr = (Attr) xspAtt.item(i);
			String key = attr.getName();
			// Only "xmlns:" attributes count; the prefix after it, e.g. "util" from "xmlns:util",
			// is skipped if it is "xsp", and values starting with "http" are treated as plain
			// namespace URIs.
			if ((key.length() < 6) || !key.substring(0, (0 + 6))
					.equals("xmlns:")) {
				continue;
			}
			String nmsp = key.substring(6);

			if (nmsp.equals("xsp")) {
				continue;
			}
			String file2 = attr.getValue();

			if (file2.startsWith("http")) {
				continue;
			}
			if (file2.startsWith("/") || file2.startsWith("file")) {
				sourceModificationDate = Long.MAX_VALUE;
			} else {
				// Relative namespace values name logicsheet files under libDir, dated like the
				// relative ones above.
				file2 = "file:" + libDir + file2;
				sourceModificationDate = Math.max(sourceModificationDate,
						new File(libDir + attr.getValue()).lastModified());
			}
			logicsheet.setStylesheet(file2);
			doc = logicsheet.apply(doc, params);
		}

		// Choose the target language from the list supported.
		String language = docElement.getAttribute("language");
		if (language.length() == 0) {
			language = DEFAULT_LANGUAGE;
		}
		boolean isJS = false;
		// Any language other than "javascript", compared case-insensitively, takes the Java path;
		// isJS then switches the source extension, the loading steps and the constructor
		// signature.
		String stylesheetresource = "xsp-java.xsl";
		if (language.equalsIgnoreCase("javascript")) {
			stylesheetresource = "xsp-js.xsl";
			isJS = true;
		}
		String pack = "xsp";
		// Generated sources and classes go into package "xsp" under repositoryFile; the directory
		// is created on demand.
		String destdir = repositoryFile.getCanonicalPath() + File.separator
				+ pack;
		File dest = new File(destdir);
		if (!dest.exists()) {
			if (!dest.mkdirs()) {
				throw new Exception("Can't create subdirectory: " + destdir);
			}
		}

		// Generate the Java source.
		boolean destIsNew = false;
		String baseName = XSPUtil
				.normalizedBaseName(XSPUtil.fileComponent(primaryFile));
		File srcfile = new File(destdir + File.separator + baseName
				+ (isJS ? ".js" : ".java"));
		// The source is reused only if it exists and is strictly newer than the page and every
		// dated logicsheet; otherwise destIsNew also forces recompilation below.
		if ((srcfile.exists()) && (sourceModificationDate < srcfile.lastModified())) {
			if (m_logger != null) {
				m_logger.debug("XSPGenerator.process(): source file "
						+ srcfile.toString() + " exists already");
			}
		} else {
			if (m_logger != null) {
				m_logger.debug("XSPGenerator.process(): generating source file "
						+ srcfile.toString());
			}
			destIsNew = true;
			DOMStreamer generator = new DOMStreamer(new XSPSourceGen(baseName,
					pack, null, destdir, isJS));
			generator.stream(doc);
		}

		XSPLanguageProcessor processor = null;

		// This processor compiles the Java output, and for JavaScript pages it still compiles the
		// "_sc" class.
		if (this.useJikes) {
			processor = new XSPJikesProcessor();
		} else {
			processor = new XSPJavaProcessor();
		}

		processor.setCompilerPath(compiler_path);
		processor.addExtraClassPath(extra_classpath);
		processor.setEncoding(encoding);
		processor.setRepository(repositoryFile);
		processor.addExtraClassPath(m_baseDir + "WEB-INF/classes");

		Class[] ctorParams;

		XSPPage retVal = null;
		// A JavaScript page yields three classes: baseName_sc compiled by the Java processor, and
		// baseName plus baseName1 by the JavaScript processor; baseName is loaded as the XSPPage
		// and baseName1 as its Script.
		if (isJS) {
			XSPLanguageProcessor jsprocess = new XSPJavaScriptProcessor();
			jsprocess.setEncoding(encoding);
			jsprocess.setRepository(repositoryFile);
			jsprocess.addExtraClassPath(m_baseDir + "WEB-INF/classes");
			// compile the three parts
			File scfile = new File(destdir + File.separator + baseName
					+ "_sc.class");
			File clfile = new File(destdir + File.separator + baseName
					+ ".class");
			File cl1file = new File(destdir + File.separator + baseName
					+ "1.class");
			if (!scfile.exists() || destIsNew) {
				processor.compile(pack, baseName + "_sc");
			}
			if (!clfile.exists() || !cl1file.exists() || destIsNew) {
				jsprocess.compile(pack, baseName);
			}
			// reset old page...
			jsprocess.unload(null);
			// load new page
			retVal = (XSPPage) jsprocess.load(pack + "." + baseName);
			retVal.setScript((Script) jsprocess.load(pack + "." + baseName
					+ "1"));
			// The Scriptable class is looked up once and cached in scriptableClass; the page
			// constructor must take one Scriptable.
			ctorParams = new Class[] { scriptableClass == null ? (scriptableClass = loadClass("org.mozilla.javascript.Scriptable"))
					: scriptableClass };
		} else {
			// reset old page...
			processor.unload(null);
			// compile
			File clfile = new File(destdir + File.separator + baseName
					+ ".class");
			if (!clfile.exists() || destIsNew) {
				processor.compile(pack, baseName);
			}
			// load the page
			retVal = (XSPPage) processor.load(pack + "." + baseName);
			ctorParams = new Class[] {};
		}
		// getConstructor throws NoSuchMethodException if the loaded class lacks a public
		// constructor with exactly these parameters.
		Constructor ctor = retVal.getClass().getConstructor(ctorParams);

		retVal.setConstructor(ctor);
		m_xspPage = retVal;

		return retVal;
	}

	/**
	 * Each call makes a new page instance from the stored constructor. A one-parameter constructor
	 * marks a JavaScript page: its script is evaluated in the request's ScriptEnv first, then the
	 * instance gets that scope. Requires "rundata" in par and an earlier process call.
	 */
	public Document generateDocument(Parameters par)
			throws Throwable {
		RunData rdata = (RunData) par.get("rundata");
		Constructor ctor = m_xspPage.getConstructor();
		XSPPage pageInstance;
		if (ctor.getParameterTypes().length == 1) {
			final ScriptEnv scriptenv = rdata.getScriptEnv();
			final Scriptable _scriptObj = scriptenv.getScope();
			m_xspPage.evalScript(scriptenv);
			pageInstance = (XSPPage) ctor.newInstance(new Object[] { _scriptObj });
		} else {
			// create an instance
			pageInstance = (XSPPage) ctor.newInstance(new Object[] {});
		}

		// The page must return an XMLObjectImpl, or the cast throws ClassCastException.
		return (XMLObjectImpl) pageInstance.getDocument(rdata);
	}

	/**
	 * Extracts logicsheets declarations into a list.
	 */
	private List getLogicsheets(Document doc) throws Exception {
		List result = new ArrayList();
		// Reads the href pseudo-attribute of each xml-logicsheet instruction; instructions without
		// href are ignored, and a malformed location is rethrown as an Exception naming it.
		Enumeration elements = Utils.getAllPIs(doc, LOGICSHEET_PI).elements();
		while (elements.hasMoreElements()) {
			ProcessingInstruction pi = (ProcessingInstruction) elements
					.nextElement();
			String stylesheetLocation = (String) Utils.getPIPseudoAttributes(pi).get("href");
			if (stylesheetLocation != null) {
				try {
					result.add(Utils.getLocationResource(stylesheetLocation));
				} catch (MalformedURLException me) {
					throw new Exception(
							"Could not associate logicsheet to document: "
									+ stylesheetLocation
									+ " is a malformed URL.");
				}
			}
		}
		return result;
	}

	/**
	 * This method will replace the current BASEDIR, TOMCAT_HOME
	 * CATALINA_HOME, JAVA_HOME, PS, FS & DOT_EXE variable in the given string.
	 */
	private String subst(String str) {
		JTTemplate tmpl = new JTTemplate(str);
		// Expands JAVA_HOME, TOMCAT_HOME and CATALINA_HOME from system properties and BASEDIR from
		// m_baseDir, so setup must have set m_baseDir first.
		tmpl.replace("JAVA_HOME", System.getProperty("java.home"));
		tmpl.replace("TOMCAT_HOME", System.getProperty("tomcat.home"));
		tmpl.replace("CATALINA_HOME", System.getProperty("catalina.home"));
		tmpl.replace("BASEDIR", m_baseDir);

		String ps = System.getProperty("path.separator");
		String fs = System.getProperty("file.separator");

		// DOT_EXE expands to ".exe" only where the file separator is a backslash, and to nothing
		// elsewhere; PS and FS become the platform path and file separators.
		if (fs.equals("\\")) {
			tmpl.replace("DOT_EXE", ".exe");
		} else {
			tmpl.replace("DOT_EXE", "");
		}

		tmpl.replace("PS", ps);
		tmpl.replace("FS", fs);

		return tmpl.toString();
	}

	/**
	 * Writes the XMLObject to file fn using the given output method, indented and wrapped at 256
	 * columns.
	 */
	private void writeDebug(XMLObject e, String fn, String method)
			throws Throwable {
		PrintStream ps;
		ps = new PrintStream(new FileOutputStream(fn));
		OutputFormat format = new OutputFormat();
		format.setMethod(method);
		format.setIndenting(true);
		format.setLineWidth(256);
		ps.print(e.toDocument(format));
		ps.close();
	}
	
	static Class scriptableClass;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so the lookup can sit inside an
	 * expression without a checked exception.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
