/*
 * Watches a directory for CD-ROM config files and builds the described CD-ROM image in a per-user
 * build directory. initListener runs first: it resolves listener parameters, the build root, the
 * user file and the source database settings from connpool.xml. Each new file reaches
 * fileDataCreated, which opens a source connection, unmarshals the config with Castor, finds the
 * user's email, reads the target database description and optional charset, then calls
 * createCdrom. createCdrom writes init.xml, runs the pre_build and post_build Ant files, writes a
 * manifest, starts the target database and hands both connections to the subclass's copyData.
 * Fields such as m_cdrom_db_url, m_cdrom_db_charset and m_propMap carry state between these steps,
 * and the config file is deleted after every attempt.
 */
package com.dornevan.pub;

import com.dornevan.config.ConfigFileReader;
import com.dornevan.util.Format;
import com.dornevan.util.IOUtils;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.sql.ConnPool;
import com.dornevan.webapp.sql.ConnectionManager;
import com.dornevan.webapp.sql.Param;
import com.dornevan.webapp.sql.dbadaptor.Adaptor;
import com.dornevan.webapp.sql.dbadaptor.DB2Adaptor;
import com.dornevan.webapp.sql.dbadaptor.MCKOIAdaptor;
import com.dornevan.webapp.sql.dbadaptor.MYSQLAdaptor;
import com.dornevan.webapp.sql.dbadaptor.ORACLEAdaptor;
import com.dornevan.webapp.util.FileSystemListener;
import com.dornevan.webapp.util.FileSystemManager;
import com.dornevan.webapp.util.SendMail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.apache.oro.io.Perl5FilenameFilter;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileRenameEvent;

/**
 * this listener watches for cdrom config files
 * created under the directory and builds
 * the described cdrom.
 */
public abstract class CdromCreate implements FileSystemListener {
    /**
     * Variable directory from FileSystemManager, passed to every Ant run as the varDir user
     * property and to copyIndividualResources.
     */
    protected String m_varDir;
    /**
     * Variables used by replaceVars to expand ${...} references in the listener parameters.
     */
    protected Map m_initParams;
    /**
     * Listener parameters after ${...} expansion; fileDataCreated reads cdrom_db_name from here on
     * every event.
     */
    protected Map m_listenerParams;
    protected Logger m_logger;
    /**
     * Relative paths such as "cdrom/etc/pre_build.xml" are appended directly, so this value is
     * expected to end with a separator.
     */
    protected String m_baseDir;
    /**
     * Always ends with "/" once initListener has run; each build goes to m_buildDir + user + "/" +
     * cdname.
     */
    protected String m_buildDir;
    /**
     * Set per event from databases.xml; for jdbc:mckoi URLs createCdrom overwrites it with the
     * formatted URL.
     */
    protected String m_cdrom_db_url;
    protected String m_dbschema;
    /**
     * Schema passed to getTable by copyTable when the table name has no dot.
     */
    protected String m_dbschemaDest;

    /**
     * Picked in loadDBConfig from the source URL prefix and given the source schema.
     */
    protected Adaptor m_adaptor;
    /**
     * Null unless a "userfile" parameter was given; relative names are resolved against m_baseDir.
     */
    private File m_userfile;
    protected ConnectionManager m_connMan;
    private String m_mailgateway;
    private String m_sender;
    /**
     * Set to true only when the tserverfiles parameter is exactly "true"; nothing resets it.
     */
    protected boolean m_tserverfiles = false;
    protected boolean m_uselanguagecodes = false;
    protected boolean m_postprocessPDFs = false;
    /**
     * Recreated by every generateInitFile call and then passed to the pre_build Ant run as user
     * properties.
     */
    protected Map m_propMap = null;
    private String m_src_db_user;
    private String m_src_db_passwd;
    private String m_src_db_url;
    private String m_cdrom_db_name;
    /**
     * Connection properties for the target database, taken from databases.xml and passed to
     * DriverManager.getConnection.
     */
    private Properties m_cdrom_db_props;
    private String m_cdrom_db_user;
    private String m_cdrom_db_passwd;
    /**
     * Passed to startMysqlServer and to post_build as "newcharset"; replaced only when a
     * language-code lookup returns a charset, so a value found for an earlier file stays for later
     * ones.
     */
    private String m_cdrom_db_charset = "latin1";
    private String m_configfile;
    private String m_langdatadefault = "de";

    /**
     * Synchronized because each build rewrites shared fields such as m_configfile, m_propMap and
     * m_cdrom_db_url. Example: m_buildDir "/srv/cds/", user "u1" and name "cd1" give builddir
     * "/srv/cds/u1/cd1".
     */
    protected synchronized void createCdrom(CdromConfig cdconfig, Connection src_conn) throws Throwable {
	Connection cd_conn = null;
	String cdname = cdconfig.getName();
	String user = cdconfig.getUser();
	m_logger.info("CdromCreate.createCdrom started:" + cdname);
	String builddir = m_buildDir + user + "/" + cdname;
	// Rejects user or CD names such as "../x" that would leave the build root once the path is
	// resolved.
	if (!isInsideDir(m_buildDir, builddir)) {
	    throw new IOException("cdrom build directory " + builddir + " is not inside " + m_buildDir);
	}
	// Becomes the defaultdb property unless a mckoi URL or a non-empty cdrom_db_name parameter
	// replaces it.
	String cd_db_name = "mysql";

	// Passes the URL and builddir + "/data" to Format.print and stores the result in the field.
	if (m_cdrom_db_url.startsWith("jdbc:mckoi")) {
	    // fix url
	    m_cdrom_db_url = Format.print(m_cdrom_db_url, builddir + "/data");
	    cd_db_name = "mckoi";
	}

	// A non-empty cdrom_db_name parameter takes precedence over both defaults.
	if ((m_cdrom_db_name != null) && (!m_cdrom_db_name.equals(""))) {
	    cd_db_name = m_cdrom_db_name;
	}

	try {
	    // While a server still answers the ping, a shutdown is sent against the prototype data
	    // directory, with a two-second wait between tries; errors here are only logged so the
	    // build goes on.
	    if (m_cdrom_db_url.startsWith("jdbc:mysql")) {
		while (Utils.pingMysqlServer()) {
		    Utils.mysqladmin(m_baseDir + "cdrom/prototype/data", "shutdown");
		    Thread.sleep(2000);
		}
	    }
	} catch (Exception exc) {
	    m_logger.error("CdromCreate.stopping mysql failed:" + exc.getMessage());
	}

	// generate init file with name "init.xml" in the builddir
	m_configfile = builddir + "/init.xml";

	// first time only collect the properties, don't write the file
	generateInitFile(cdconfig, m_configfile, cd_db_name, false);

	// Runs after the first pass so that m_propMap holds the properties; if the build file does not
	// exist, execAnt returns without doing anything.
	execAnt(cdconfig, m_baseDir + "cdrom/etc/pre_build.xml", m_baseDir, builddir, m_varDir, m_propMap);

	m_logger.info("CdromCreate.cdrom_db_url_:" + m_cdrom_db_url);
	m_logger.info("CdromCreate.cdrom_db_name:" + cd_db_name);
	m_logger.info("CdromCreate.m_cdrom_db_charset:" + m_cdrom_db_charset);

	// second time write the file
	generateInitFile(cdconfig, m_configfile, cd_db_name, true);

	// MANIFEST
	generateManifestFile(cdconfig, builddir + "/lib");

	// Hook for subclasses; the default does nothing.
	copyIndividualResources(m_baseDir, m_varDir, builddir);

	// With tserverfiles set, a second init file with defaultdb "mysql_tserver" is written under
	// utils/tserver.
	if (m_tserverfiles) {
	    // create base-dir for tserver-files
	    File f = new File(builddir + "/utils/tserver");
	    if (!f.exists()) {
		f.mkdirs();
	    }
	    // create mysql_tserver datasource xml file
	    generateInitFile(cdconfig, builddir + "/utils/tserver/tserver_init.xml", "mysql_tserver", true);
	}

	try {
	    if (m_cdrom_db_url.startsWith("jdbc:mysql")) {
		// Starts the server on the build's own data directory and polls every two seconds until it
		// answers; the loop has no timeout.
		Utils.startMysqlServer(builddir + "/data", m_cdrom_db_charset);

		while (!Utils.pingMysqlServer()) {
		    Thread.sleep(2000);
		}
	    }

	    // Opened only after init.xml, the manifest and pre_build are in place; copyData then fills
	    // the target database.
	    cd_conn = DriverManager.getConnection(m_cdrom_db_url, m_cdrom_db_props);
	    m_logger.info("cd_conn:" + cd_conn);
	    // now call copy data
	    copyData(cdconfig, src_conn, cd_conn);

	}
	finally {
	    // Closes the target connection and, for jdbc:mysql, shuts the server down, even when
	    // copyData throws.
	    if (cd_conn != null) {
		cd_conn.close();
		if (m_cdrom_db_url.startsWith("jdbc:mysql")) {
		    Utils.mysqladmin(builddir + "/data", "shutdown");
		}
	    }

	}

	// post_build receives only newcharset plus the CD properties that execAnt adds itself, not
	// m_propMap.
	Map props = new HashMap();

	props.put("newcharset", m_cdrom_db_charset);
	execAnt(cdconfig, m_baseDir + "cdrom/etc/post_build.xml", m_baseDir, builddir, m_varDir, props);


    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator appended to
     * the base keeps "/a/cds2" from matching "/a/cds"; the base directory itself returns false
     * because it lacks the trailing separator.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
	String base = new File(dir).getCanonicalPath();
	String target = new File(path).getCanonicalPath();
	String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	return target.startsWith(prefix);
    }

    /**
     * Subclass contract. Both connections are opened by the caller, which closes them; the target
     * side may be switched to manual commit by copyTable.
     */
    public abstract void copyData(CdromConfig config, Connection fromDb, Connection toDb) throws Throwable;

    /**
     * Hook for subclasses to copy extra files into the build directory; the default copies
     * nothing.
     */
    public void copyIndividualResources(String baseDir, String varDir, String destDir) throws Exception {
    }


    /**
     * Called before the standard properties are added, with the trimmed CD properties by name.
     */
    public void addPropertiesToInitFile(Element root, Map properties) {
    }

    /**
     * Called after all other properties, including the filled-in defaults.
     */
    public void appendPropertiesToInitFile(Element root, Map properties) {
    }

    /**
     * Reads stdout to its end, then stderr, then waits. On a non-zero exit, both outputs and the
     * exit code go into the exception message.
     */
    protected void execProcess(String cmd) throws Exception {
	StringWriter stdinSW = new StringWriter();
	StringWriter stderrSW = new StringWriter();
	Process p = Runtime.getRuntime().exec(cmd);

	IOUtils.copy(p.getInputStream(), stdinSW, 1024);
	IOUtils.copy(p.getErrorStream(), stderrSW, 1024);
	p.waitFor();

	if (p.exitValue() != 0) {
	    throw new Exception("cmd:" + cmd + " failed\n" + stdinSW + "\n" + stderrSW + "\nexitCode:" + p.exitValue());
	}

	m_logger.info("cmd " + cmd + " successfully executed");
    }

    /**
     * Each stream goes to a StreamGobbler started with start(), so both are drained while waitFor
     * blocks; on failure only the exit code is reported.
     */
    protected void execProcessGobbled(String cmd) throws Exception {
	Process p = Runtime.getRuntime().exec(cmd);

	StreamGobbler stdout_gobbler = new StreamGobbler("stdin", p.getInputStream());

	StreamGobbler stderr_gobbler = new StreamGobbler("stderr", p.getErrorStream());
	stdout_gobbler.start();
	stderr_gobbler.start();
	p.waitFor();

	if (p.exitValue() != 0) {
	    throw new Exception("cmd:" + cmd + " failed\n" + "exitCode:" + p.exitValue());
	}

	m_logger.info("cmd " + cmd + " successfully executed");
    }

    /**
     * Example: a lib directory holding a.jar and b.jar yields "Class-Path: a.jar b.jar", in the
     * order File.list returns. When the directory cannot be listed, list is null and no Class-Path
     * line is written.
     */
    public void generateManifestFile(CdromConfig cdconfig, String libdir) throws Exception {
	// create MANIFEST listing all jars of the lib dir
	String list[];
	PrintStream ps = new PrintStream(new FileOutputStream(libdir + "/MANIFEST.MF"));

	ps.println("Manifest-Version: 1.0");
	ps.println("Main-Class: com.dornevan.sml.SML");
	ps.println("Created-By: CdromCreate");

	list = new File(libdir).list(new Perl5FilenameFilter(".*\\.jar"));

	if (list != null) {
	    ps.print("Class-Path:");

	    for (int i = 0; i < list.length; i++) {
		String name = list[i];
		ps.print(" " + name);
	    }

	    ps.println();
	}

	ps.close();
    }

    /**
     * Skips null or empty names and null values, and trims both parts. A later put with the same
     * name replaces the earlier one, so the standard values added after the CD properties win in
     * m_propMap.
     */
    protected void addInitProperty(String name, String value) {
	if (name == null || name.length() == 0 || value == null) {
	    return;
	}

	m_propMap.put(name.trim(), value.trim());
    }

    /**
     * Rebuilds m_propMap and a "config" XML tree on every call. With writefile false the tree is
     * discarded, and only the properties are kept for pre_build. Order in the file: hook
     * properties, standard properties, CD properties, defaults for missing keys, appended hook
     * properties.
     */
    private void generateInitFile(CdromConfig cdconfig,
				  String configfile,
                                  String cd_db_name,
                                  boolean writefile) throws Throwable {
	int i;
	CdProperty prop;
	Document doc = DocumentHelper.createDocument();
	Element root = doc.addElement("config");
	int langData_ok = 0;
	int lang_ok = 0;
	int webstart_ok = 0;
	int startup_picture_ok = 0;
	m_propMap = new HashMap();
	Map props = new HashMap();

	// The first pass feeds both the hook map and m_propMap.
	for (i = 0; i < cdconfig.getCdPropertyCount(); i++) {
	    prop = cdconfig.getCdProperty(i);

	    // collect the cd properties for the init file hooks
	    props.put(prop.getName().trim(), prop.getValue().trim());

	    addInitProperty(prop.getName(), prop.getValue());
	}

	// add properties before the standard ones
	addPropertiesToInitFile(root, props);

	root.addElement("property").addAttribute("name", "xml.main").addText("PubSys.xml");
	addInitProperty("xml.main", "PubSys.xml");

	root.addElement("property").addAttribute("name", "xml.parser").addText("minml");
	addInitProperty("xml.parser", "minml");

	root.addElement("property").addAttribute("name", "xml.validate").addText("false");
	addInitProperty("xml.validate", "false");

	root.addElement("property").addAttribute("name", "defaultdb").addText(cd_db_name);
	addInitProperty("defaultdb", cd_db_name);

	root.addElement("property").addAttribute("name", "cdrom").addText("true");
	addInitProperty("cdrom", "true");

	root.addElement("property").addAttribute("name", "_cdrom_").addText("true");
	addInitProperty("_cdrom_", "true");

	root.addElement("property").addAttribute("name", "imgBase").addText("file:drawings/");
	addInitProperty("imgBase", "file:drawings/");

	root.addElement("property").addAttribute("name", "docBase").addText("file:documents/");
	addInitProperty("docBase", "file:documents/");

 	root.addElement("property").addAttribute("name", "resources").addText("resources");
 	addInitProperty("resources", "resources");


	root.addElement("property").addAttribute("name", "infoBase").addText("file:pubconfig/infopages/");
	addInitProperty("infoBase", "file:pubconfig/infopages/");

	root.addElement("property").addAttribute("name", "helpBase").addText("file:pubconfig/help/");
	addInitProperty("helpBase", "file:pubconfig/help/");

	// The second pass writes each CD property as an element with its value untrimmed, except
	// order_vendor and futureprices.
	for (i = 0; i < cdconfig.getCdPropertyCount(); i++) {
	    prop = cdconfig.getCdProperty(i);

	    // just skip those innerCDROM-specific properties in CD-Files
	    if (prop.getName().trim().equals("order_vendor") ||
		prop.getName().trim().equals("futureprices")) {
		continue;
	    }
	    else {
 		root.addElement("property").addAttribute("name", prop.getName().trim())
		    .addText(prop.getValue());
	    }

	    // Names are compared after trimming and are case-sensitive; skipped properties never set a
	    // flag.
	    if ("langdata".equals(prop.getName().trim())) {
		langData_ok = 1;
	    }

	    if ("lang".equals(prop.getName().trim())) {
		lang_ok = 1;
	    }

	    if ("webstart".equals(prop.getName().trim())) {
		webstart_ok = 1;
	    }

	    if ("startup_picture".equals(prop.getName().trim())) {
		startup_picture_ok = 1;
	    }
	}

	// The langdata element takes its text from m_langdatadefault.
	if (langData_ok == 0) {
	    root.addElement("property").addAttribute("name", "langdata").addText(m_langdatadefault);

	    addInitProperty("langdata", "de");
	}

	if (lang_ok == 0) {
	    root.addElement("property").addAttribute("name", "lang").addText("de");

	    addInitProperty("lang", "de");
	}

	if (webstart_ok == 0) {
	    root.addElement("property").addAttribute("name", "webstart").addText("true");

	    addInitProperty("webstart", "true");
	}

	if (startup_picture_ok == 0) {
	    root.addElement("property").addAttribute("name", "startup_picture").addText("startup.gif");

	    addInitProperty("startup_picture", "startup.gif");
	}

	appendPropertiesToInitFile(root, props);

	if (writefile) {
	    write(doc, configfile);
	}
    }

    /**
     * The writer and the declared encoding are both UTF-8, so the XML declaration matches the
     * bytes written.
     */
    protected void write(Document document, String fileout) throws IOException {
	OutputFormat format = OutputFormat.createPrettyPrint();
	format.setEncoding("UTF-8");

	OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(fileout), "UTF-8");
	XMLWriter writer = new XMLWriter(out, format);
	writer.write(document);
	writer.close();
    }


  /**
   * A null query makes copyTable read the whole table with "select * from".
   */
  public void copyTable(Connection fromDb, Connection toDb, String tablename) {
    copyTable(fromDb, toDb, tablename, null);
  }


    /**
     * Copies rows one INSERT at a time. A name with a dot is split at its first dot: "S1.T" gives
     * schema "S1" and table "T", and rows are inserted with that schema. A name without a dot uses
     * m_dbschemaDest. Column names are lower-cased as map keys, and string values are trimmed.
     */
    public void copyTable(Connection fromDb, Connection toDb, String fromTablename, String query) {
	m_logger.info("CdromCreate.copyTable(" + fromTablename + "):" + query);

	int commitrate = 500;
	int recordcnt = 0;
	Statement s1 = null;
	Statement s2 = null;
	SqlTable destTable;
        boolean schema = false;
        String toTablename = fromTablename;
	String sql = null;

	try {
            String dbschema = m_dbschemaDest;
            if (fromTablename != null) {
                int lastdot = fromTablename.indexOf('.');
                if (lastdot != -1) {
                    dbschema = fromTablename.substring(0, lastdot);
                    toTablename = fromTablename.substring(lastdot + 1);
                    schema = true;
                }
            }
            destTable = getTable(toDb, toTablename, dbschema);
	    m_logger.info("CdromCreate.destTable:" + destTable);
	    // The default query uses the unqualified table name.
	    if (query == null) {
              query = "select * from " + toTablename;
            }

	// execute the query and write all table contents to new db
	    try {
		// create the statements
		s1 = fromDb.createStatement();
		// Closing s1 in the finally block also closes its ResultSet under JDBC rules.
		s2 = toDb.createStatement();

                ResultSet rs = s1.executeQuery(query);
                ResultSetMetaData rsmd = rs.getMetaData();
                int colCnt = rsmd.getColumnCount();
        // put rs-entries in map
          toDb.setAutoCommit(false);

      		// Auto-commit is off. The check runs before recordcnt is incremented, so commits
      		// follow rows 501, 1001 and so on, and a final commit covers the rest.
      		while (rs.next()) {
      		    Map map = new HashMap();
      		    for (int i = 1; i <= colCnt; i++) {
      			Object value = rs.getObject(i);
            if (value != null && value instanceof String) {
              map.put(rsmd.getColumnName(i).toLowerCase(), ((String)value).trim());
            } else {
      			  map.put(rsmd.getColumnName(i).toLowerCase(), rs.getObject(i));
            }
      		    }

                    if (schema) {
                        sql = destTable.insert(map, dbschema);
                    } else {
                        sql = destTable.insert(map);
                    }
	    		s2.executeUpdate(sql);
	    		if (recordcnt > 0 && recordcnt%commitrate == 0) {
	    		    toDb.commit();
	    		    m_logger.info(toTablename + " copy:" + recordcnt);
	    		}

	    		recordcnt++;

	    	    }
	    	    toDb.commit();

	    }
	    catch (Throwable exc) {
		m_logger.error("copyTable(" + toTablename + "):", exc);

		if (sql != null) {
		    m_logger.error("map_result:" + sql);
		}
		// Any failure aborts the copy; rows already committed stay in the target.
		throw new RuntimeException("copyTable(" + toTablename + ") failed", exc);
	    }
	    finally {
		try {
		    if (s1 != null) {
			s1.close();
		    }

		    if (s2 != null) {
			s2.close();
		    }
		}
		catch (Exception exc) {
		}
	    }
	}
	catch (Throwable exc) {
	    m_logger.error("copyTable(" + toTablename + "):", exc);

	    if (sql != null) {
		m_logger.error("map_result:" + sql);
	    }
	    // Exceptions that are already runtime exceptions, including the wrapper thrown above, pass
	    // through unchanged; others, such as those from getTable, are wrapped.
	    throw (exc instanceof RuntimeException) ? (RuntimeException) exc
		: new RuntimeException("copyTable(" + toTablename + ") failed", exc);
	}

	m_logger.info("CdromConfig.tableCopy:" + toTablename + ": "
	    + recordcnt);
    }


    public void execAnt(CdromConfig cdconfig, String buildfile, String baseDir, String destDir, String varDir) {
	execAnt(cdconfig, buildfile, baseDir, destDir, varDir, null);
    }

    /**
     * A missing build file is not an error. User properties are set in order: the three
     * directories, then props, then CD properties, so a CD property replaces a same-named entry
     * from props. Values in props must be Strings. Only the default target runs.
     */
    public void execAnt(CdromConfig cdconfig, String buildfile, String baseDir, String destDir, String varDir, Map props) {
	// check if file exists
	File f = new File(buildfile);

	// no need to wait and report error, just return
	if (!f.exists()) {
	    return;
	}

	Project project = new Project();
	project.init();
	project.setUserProperty("baseDir", baseDir);
	project.setUserProperty("destDir", destDir);
	project.setUserProperty("varDir", varDir);

	if (props != null) {
	    Set set = props.keySet();

	    for (Iterator iterator = set.iterator(); iterator.hasNext();) {
		String key = (String) iterator.next();
		String value = (String) props.get(key);

		project.setUserProperty(key, value);
	    }
	}

	// put all cdconfig properties into project context
	int i;

	for (i = 0; i < cdconfig.getCdPropertyCount(); i++) {
	    CdProperty prop = cdconfig.getCdProperty(i);
	    project.setUserProperty(prop.getName(), prop.getValue());
	}

	ProjectHelper.configureProject(project, f);

	Vector list = new Vector();
	list.addElement(project.getDefaultTarget());
	project.executeTargets(list);
    }

    /**
     * Source and destination are built by appending property to each directory, so both
     * directories need a trailing separator. A missing source is logged as a warning, and IO
     * errors are logged, not thrown.
     */
    protected void doIndividualCopy(String fromDir, String toDir, String property) {
	File src = null;
	File dest = null;

	try {
	    if (property != null && property.length() > 0) {
		src = new File(fromDir + property);
		dest = new File(toDir + property);
	    }

	    if (src.exists()) {
		m_logger.info("Copying " + src.getAbsolutePath() + " --> "
		    + dest.getAbsolutePath());
		copyFileIfModified(src, dest);
	    }
	    else {
		m_logger.info("WARNING: Couldn't find "
		    + src.getAbsolutePath());
	    }
	}
	catch (IOException e) {
	    m_logger.error("CdromCreate.doIndividualCopy", e);
	}
    }


    /**
     * Loads two Castor mapping files from pubconfig/mapping and unmarshals with validation on. The
     * target class is looked up once and cached in cdromConfigClass.
     */
    protected CdromConfig getCdromConfig(String configfile)
	throws Exception {
	FileReader reader = new FileReader(configfile);
	Mapping m1 = new Mapping();
	m1.loadMapping("file:" + m_baseDir + "pubconfig/mapping/searchdialog.map");
	m1.loadMapping("file:" + m_baseDir + "pubconfig/mapping/cdromconfig.map");

	Unmarshaller unmarshaller = new Unmarshaller((cdromConfigClass == null) ? (cdromConfigClass = classForName(
		"com.dornevan.pub.CdromConfig")) : cdromConfigClass);
	unmarshaller.setValidation(true);
	unmarshaller.setMapping(m1);

	return (CdromConfig) unmarshaller.unmarshal(reader);
    }

    /**
     * Names are matched case-insensitively; the first match with a non-null value is returned,
     * otherwise the default.
     */
    private String getString(Param[] search, String name, String _default) {
	String ret_value = _default;
	int i;

	for (i = 0; i < search.length; i++) {
	    if (search[i].getName().equalsIgnoreCase(name)) {
		String value = search[i].getValue();

		if (value != null) {
		    return value;
		}
	    }
	}

	return ret_value;
    }

    /**
     * Any parse failure, null included, yields the default: getInt("12x", 5) returns 5.
     */
    public static int getInt(String s, int _default) {
	int ret_value = _default;

	try {
	    ret_value = Integer.parseInt(s);
	}
	catch (Exception e) {
	}

	return ret_value;
    }

    // read the connpool.xml to get the source db settings
    private void loadDBConfig() throws Throwable {
	// Only the first database entry in connpool.xml is used.
	String xmlfile = m_baseDir + "db/etc/connpool.xml";

	FileReader reader = new FileReader(xmlfile);
	ConnPool connPool = (ConnPool) Unmarshaller.unmarshal((connPoolClass == null) ? (connPoolClass = classForName(
		"com.dornevan.webapp.sql.ConnPool")) : connPoolClass, reader);

	// params of the first db
	Param search[] = connPool.getDb()[0].getParam();

	// scheme
	m_dbschema = getString(search, "schema", "");

	// driver
	m_logger.info("Driver:" + getString(search, "driver", ""));
	// An empty or unknown driver name throws here; initListener logs the failure and continues.
	Class.forName(getString(search, "driver", ""));

	String url = getString(search, "url", "");

	// user/passwd
	m_src_db_user = getString(search, "user", "");
	m_src_db_passwd = getString(search, "password", "");

	// find correct adaptor
	m_src_db_url = url;

	// The checks are not chained, but the prefixes exclude one another, so at most one adaptor is
	// created; jdbc:as400 and jdbc:db2 both get DB2Adaptor.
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

	// for oracle/mysql and db2
	m_adaptor.setSchema(m_dbschema);
    }

    /**
     * Returns null after logging when the connection cannot be opened.
     */
    protected Connection getConnection() {
	Connection ret_value = null;

	try {
	    m_logger.info("CdromCreate.getConnection:" + m_src_db_url + " with user " + m_src_db_user);
	    ret_value = DriverManager.getConnection(m_src_db_url, m_src_db_user, m_src_db_passwd);
	}
	catch (Exception exc) {
	    m_logger.error("CdromCreate.getConnection", exc);
	}

	return ret_value;
    }

    protected void closeConnection(Connection conn) {
	try {
	    m_logger.info("CdromCreate.closeConnection");
      conn.close();
	}
	catch (Exception exc) {
	    m_logger.error("CdromCreate.closeConnection", exc);
	}
    }

    /**
     * Reads the table's columns from the connection metadata under the given schema.
     */
    protected SqlTable getTable(Connection con, String tablename, String dbschema)
	throws Throwable {
	SqlTable table = new SqlTable(tablename);

	table.getColumns(con.getMetaData(), dbschema);

	return table;
    }

    /**
     * Expands Ant-style references: "${base}/x" with base="/opt" becomes "/opt/x". An unknown name
     * is left as "${name}" and a warning goes to stderr. Map values must be Strings.
     */
    protected String replaceVars(String value, Map map) {
	if (value == null) {
	    return null;
	}

	List fragments = new ArrayList();
	List propertyRefs = new ArrayList();

	parsePropertyString(value, fragments, propertyRefs);
	StringBuffer sb = new StringBuffer();
	Iterator i = fragments.iterator();
	Iterator j = propertyRefs.iterator();

	while (i.hasNext()) {
	    String fragment = (String) i.next();

	    if (fragment == null) {
		String propertyName = (String) j.next();

		if (!map.containsKey(propertyName)) {
		    System.err.println("Property ${" + propertyName
			+ "} has not been set");
		}

		fragment = (map.containsKey(propertyName)) ? (String) map.get(
		    propertyName) : "${" + propertyName + "}";
	    }

	    sb.append(fragment);
	}

	return sb.toString();
    }

    /**
     * Splits value into literal fragments, adding null where a reference stands; propertyRefs
     * holds the names in the same order, so replaceVars pairs them up.
     */
    private void parsePropertyString(
	String value, List fragments, List propertyRefs) {
	int prev = 0;
	int pos;

	// search for the next ${ ... } sequence
	while ((pos = value.indexOf("$", prev)) >= 0) {
	    // there was a $ character sequence - check what follows
	    if (pos > 0) {
		fragments.add(value.substring(prev, pos));
	    }

	    // A trailing "$" stays a literal dollar.
	    if (pos == (value.length() - 1)) {
		// no further characters -> the $ is probably literal
		fragments.add("$");
		prev = pos + 1;
	    }
	    else if (value.charAt(pos + 1) != '{') {
		// remove escaped sequence
		if (value.charAt(pos + 1) == '$') {
		    // "$$" is an escape and becomes a single "$".
		    fragments.add("$");
		    prev = pos + 2; //skip over the second $
		}
		else {
		    // "$" followed by any character except "{" or "$" keeps both characters unchanged.
		    fragments.add(value.substring(pos, pos + 2));
		    prev = pos + 2;
		}
	    }
	    else {
		// pos is the $, pos+1 is {, pos+2 is start of varname
		int endName = value.indexOf('}', pos);

		// Without a closing brace, the error is printed and the text from this "$" onward is not
		// added.
		if (endName < 0) {
		    System.err.println("Syntax error in property: " + value);

		    return;
		}

		String propertyName = value.substring(pos + 2, endName);
		fragments.add(null);
		propertyRefs.add(propertyName);
		prev = endName + 1;
	    }
	}

	if (prev < value.length()) {
	    fragments.add(value.substring(prev));
	}
    }

    /**
     * copies or doesn't copy target file
     * based on timestamp.
     *
     * @throws	IOException
     */
    public boolean copyFileIfModified(File src, File dest)
	throws java.io.IOException {
	if (!src.exists()) {
	    String message = "File " + src + " does not exist";
	    throw new IOException(message);
	}

	if (dest.exists() && (src.lastModified() <= dest.lastModified())) {
	    m_logger.info("file \"" + dest + "\" exists and source is not modified");

	    return false;
	}

	// Missing parent directories are created before the write check.
	if ((dest.getParentFile() != null) && !dest.getParentFile().exists()) {
	    dest.getParentFile().mkdirs();
	}

	if (dest.exists() && !dest.canWrite()) {
	    String message = "Unable to open file " + dest
		+ " for writing.";
	    throw new IOException(message);
	}

	FileInputStream fis = new FileInputStream(src);
	FileOutputStream fos = new FileOutputStream(dest);

	m_logger.info("copy \"" + src + "\" --> \"" + dest + "\"");

	IOUtils.copy(fis, fos);
	IOUtils.shutdownStream(fis);
	IOUtils.shutdownStream(fos);

	if (src.length() != dest.length()) {
	    String message = "Failed to copy full contents from " + src
		+ " to " + dest;
	    throw new IOException(message);
	}

	dest.setLastModified(src.lastModified());

	return true;
    }

    /**
     * Re-reads the user file on every call, expecting a map from user name to a map of attributes.
     * Returns null when no file is configured, the file is missing or unreadable, or the user is
     * unknown.
     */
    protected Map getUserData(final String user) {
	if (m_userfile == null) {
	    return null;
	}
	{
	    Map ret_value = null;

	    try {
		if ((m_userfile != null) && m_userfile.exists()) {
		    Object o1 = new ConfigFileReader(m_userfile.toString(), null).getConfig();

		    if (o1 == null) {
			return null;
		    }
		    else {
			Map users = (Map) o1;
			ret_value = (Map) users.get(user);
		    }
		}
		else {
		    m_logger.info("Userfile " + m_userfile.toString()
			+ " doesn't exist");
		}
	    }
	    catch (Exception e) {
		m_logger.error("DataImport.getUser:" + e.getMessage(), e);
	    }

	    return ret_value;
	}
    }

    /**
     * Gateway and sender come from the mailgateway and sender listener parameters.
     */
    protected void sendMail(String to, String subj, String body) {
	m_logger.info("CdromCreate.sendMail:" + to + "," + subj + "," + m_mailgateway);
	SendMail.sendMail(m_mailgateway, to, subj, body, m_sender);
    }



    // -------------------------methods from the interface FileSystemListener ---------------

    public void initListener(String dir, Map params) {
	// Must run before any file event, since it sets the directories, logger, build root and
	// database settings.
	m_baseDir = FileSystemManager.getInstance(dir).getBaseDir();
  m_varDir = FileSystemManager.getInstance(dir).getVarDir();
	m_initParams = FileSystemManager.getInstance(dir).getInitParams();
	m_logger = LoggerManager.getInstance(dir).getLogger("default");
	m_connMan = ConnectionManager.getInstance(dir);

	// Values are replaced in the caller's map. Only values of existing keys change, so the key set
	// being iterated stays the same.
	for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();) {
	    Object key = iterator.next();
	    Object value = params.get(key);

	    if (value instanceof String) {
		params.put(key, replaceVars((String) value, m_initParams));
	    }
	}

	m_listenerParams = params;

	m_logger.info("CdromCreate.initListener:" + params);

	Object o = params.get("tserverfiles");

	if ((o != null) && ((String) o).equals("true")) {
	    m_tserverfiles = true;
	}

	o = params.get("uselanguagecodes");

	if ((o != null) && ((String) o).equals("true")) {
	    m_uselanguagecodes = true;
	}

	o = params.get("postprocessPDFs");
	if (( o != null) && (((String) o).equals("true"))) {
	    m_postprocessPDFs = true;
	}

	m_mailgateway = (String) params.get("mailgateway");
	m_sender = (String) params.get("sender");

	// build dir - "cdrom/cds" if none, else the given path,
	// relative paths are resolved against baseDir
	m_buildDir = (String) params.get("build_dir");
		// A path that exists is made absolute against the working directory. A missing relative
		// path like "cds" becomes m_baseDir + "cds/" and is created; a missing absolute path is
		// created as given.
		if ((m_buildDir != null) && (!m_buildDir.equals(""))) {
			File file = new File(m_buildDir);

			if (file.exists()) {
				m_buildDir = file.getAbsolutePath();
			}
			else {
				if (file.isAbsolute()) {
					file.mkdirs();
				}
				else {
					// relative path: resolve against baseDir
					m_buildDir = m_baseDir + m_buildDir;

					(new File(m_buildDir)).mkdirs();
				}
			}

			// need / at the end
			if (!m_buildDir.endsWith("/")) {
				m_buildDir = m_buildDir + "/";
			}
		}
		else {
			m_buildDir = m_baseDir + "cdrom/cds/";
		}

	m_logger.info("CdromCreate.initListener.m_buildDir:" + m_buildDir);

	// get db-config via connpool.xml
	try {
	    // Failures are only logged, so the listener stays active without source settings.
	    loadDBConfig();
	}
	catch (Throwable exc) {
	    m_logger.error("CdromCreate.initListener:", exc);
	}

	{
	    // A relative userfile name is resolved against m_baseDir.
	    String userfile = (String) params.get("userfile");

	    if (userfile != null) {
		m_userfile = new File(userfile);

		if (!m_userfile.isAbsolute()) {
		    m_userfile = new File(m_baseDir + userfile);
		}
	    }
	}

    }

    public void fileFolderCreated(FileEvent fe) {
       m_logger.info("CdromCreate.fileFolderCreated:" + fe);
    }

    /**
     * The source connection is opened before the config is read and closed in the finally block. A
     * file system name that cannot be read stays "", which makes the config path "/" +
     * resourcename.
     */
    public void fileDataCreated(FileEvent fe) {
	Connection src_conn = getConnection();

	{
	    String resourcename = fe.getFile().getPath();

	    String systemname = "";
	    String email = null;
	    String cdname = null;
	    boolean have_failed = false;

	    try {
		m_logger.info("CdromCreate.fileDataCreated:" + fe + ",name:" + resourcename);

		try {
		    systemname = fe.getFile().getFileSystem().getSystemName();
		}
		catch (Exception exc) {
		}

		CdromConfig cdconfig = getCdromConfig(systemname + "/" + resourcename);
		cdname = cdconfig.getName();

		// An unknown user or a missing email is only logged; the build still runs, but no mail is
		// sent.
		Map userdata = getUserData(cdconfig.getUser());

		if (userdata == null) {
		    m_logger.error("CdromCreate.User \"" + cdconfig.getUser() + "\" unknown");
		}
		else {
		    email = (String) userdata.get("email");

		    if (email == null) {
			m_logger.error("CdromCreate.User \"" + cdconfig.getUser() + "\" has no email-adress");
		    }
		}

	    // read database-name from params
	    m_cdrom_db_name = (String)m_listenerParams.get("cdrom_db_name");
      m_logger.info("CdromCreate.fileDataCreated: using " + m_cdrom_db_name + " as CD-DB");

			// use databases.xml to get all infos
			ConfigReader cr = new ConfigReader();
			// Looks up the target database description by the cdrom_db_name parameter in
			// databases.xml.
			DatabaseDescription dbdesc = cr.parseDBConfiguration(m_baseDir + "db/etc/databases.xml", null).getDatabaseDescription(m_cdrom_db_name);

			// get required connection parameters
			m_cdrom_db_props = dbdesc.getProperties();
			m_cdrom_db_url = dbdesc.getUrl();

			String driver = dbdesc.getDriver();
			m_cdrom_db_user = dbdesc.getUser();
			m_cdrom_db_passwd = dbdesc.getPasswd();

			m_logger.info("driver:" + driver + " user:" + m_cdrom_db_user + " passwd:****" + " url:" + m_cdrom_db_url + " props:" + m_cdrom_db_props);

			// reading languagecodes.xml
       	if (m_uselanguagecodes) {
          // The last langdata property, matched case-insensitively, picks the language; without
          // one, m_langdatadefault is used. The charset changes only when a mapping is found.
          cr.parseLanguageCodes(m_baseDir + "pubconfig/languagecodes.xml");
          m_logger.info("CdromCreate: languagecodes read successfully");

          // first get the value of the langdata - property
          String name = "";
          String value = m_langdatadefault;
          CdProperty prop;
          int i;
          for (i = 0; i < cdconfig.getCdPropertyCount(); ++i) {
            prop = cdconfig.getCdProperty(i);
            name = prop.getName().trim();
            if ("langdata".equalsIgnoreCase(name)) {
              value = prop.getValue();
            }
          }
          String dbcharset;
          if ((dbcharset = cr.getDBCharset(value)) != null){
            m_cdrom_db_charset = dbcharset;
          }
        }
        m_logger.info("CdromCreate.fileDataCreated: langdata is set to " + m_cdrom_db_charset);
        m_logger.info("CdromCreate.fileDataCreated: using charset " + m_cdrom_db_charset + " for CD-DB");

		    // now load driver
		    try {
			// Loading the driver registers it with DriverManager; a failure is logged, and the
			// later connect in createCdrom then fails.
			Class.forName(driver).newInstance();
		    }
		    catch (Throwable exc) {
			m_logger.error("CdromCreate.fileDataCreated:", exc);
		    }

		    createCdrom(cdconfig, src_conn);

		}
		catch (Throwable exc) {
		    // With a known email, the user gets the message and full stack trace of any failure.
		    have_failed = true;

		    m_logger.info("email:" + email);

		    if (email != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);

			pw.println("Your cdrom \"" + cdname
			    + "\" building failed with following error:");

			pw.println("\t" + exc.getMessage() + "\n");
			exc.printStackTrace(pw);

			pw.close();
			sendMail(email, "CDROM-CREATE", sw.toString());
		    }

		    m_logger.error("CdromCreate:", exc);
		}
		finally {
		    // The config file is deleted whatever the outcome, so one file leads to one build
		    // attempt.
		    if (src_conn != null) {
			closeConnection(src_conn);
		    }
		    // remove the xml-file
		    new File(systemname + "/" + resourcename).delete();
		}

	    // The success mail is sent only when no exception was caught and an email is known.
	    if ((email != null) && !have_failed) {
		sendMail(email, "CDROM-CREATE", "Your cdrom \"" + cdname + "\" was created");
	    }
	}

    }

    /**
     * Changes to an existing file start no build; only newly created files do.
     */
    public void fileChanged(FileEvent fe) {
    }

    public void fileDeleted(FileEvent fe) {
	m_logger.info("CdromCreate.fileDeleted:" + fe);
    }

    public void fileRenamed(FileRenameEvent fe) {
	m_logger.info("CdromCreate.fileRenamed:" + fe);
    }

    public void fileAttributeChanged(FileAttributeEvent fe) {
    }

    // klassenlader
    static Class classForName(String name) {
	// Turns the checked exception into an Error, so callers need no throws clause.
	try {
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

/**
 * Filled on first use by getCdromConfig and loadDBConfig.
 */
static Class cdromConfigClass;
static Class connPoolClass;
}
