/*
 * Serves a login form and, once the login succeeds, a page that starts a Java client. Each request
 * first reloads the key/value configuration, filling ${...} references from the request host and
 * the servlet's init parameters. GET builds the form from the configured fields, either inside an
 * XML template at the element with id login_id or on a plain built-in page. POST checks user and
 * password against a user file or a table of attribute/value rows, and shows the form again with
 * an error if the check fails. On success the merged attributes become applet parameters in one of
 * three page shapes.
 */
package com.dornevan.webapp.login;

import com.dornevan.config.ConfigFileReader;
import com.dornevan.config.ParseException;
import com.dornevan.util.OrderedMap;
import com.dornevan.util.Reflect;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.dispatcher.SubServletConfig;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.sql.ConnectionManager;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.util.XMLConfigFileReader;
import com.dornevan.webapp.ws.ConfigWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.XPath;
import org.dom4j.io.HTMLWriter;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * The fields below hold values derived from the configuration and are rewritten on every request,
 * which is why service is synchronized.
 */
public class LoginSubServlet extends SubServlet implements WebAppConsts  {


  /**
   * Read only when a jnlp section exists; it prefixes the init file name that goes into the JNLP
   * argument.
   */
  private String tmpdir_url;
  private String codeBase;

  private String appTitle;
  private String archive;
  private String startClass;
  private String mimeType;
  private String bg_image;
  private String m_logo;
  private String action;
  private String cache_archive;
  private String cache_option;
  private String pluginsPageNetscape;
  private String pluginsPageMicrosoft;
  private String appletHeight;
  private String appletWidth;
  private String m_appName;
  /**
   * Default colour, also restored in loadConfigFile whenever the file has no globals.bg_color.
   */
  private String m_bgcolor = "#CCCCCC";
  private Logger m_logger;
  private boolean m_showHeader;
  private ConnectionManager m_cm;
  private String m_loading_logo;
  /**
   * PARAM and ATTR choose how setAppletParameter emits a pair: PARAM adds a child PARAM element
   * with name and value, ATTR sets an attribute on the element itself.
   */
  private int PARAM  = 0;
  private int ATTR = 1;
  /**
   * When set, checkCustomer reads users from this file and ignores m_userTable.
   */
  protected String m_userFile;
  protected String m_userTable;
  protected String m_idColumn;
  protected String m_pwColumn;
  protected String m_configFileName;
  /**
   * Init parameters from SubServletConfig; they serve as ${...} substitution values and also
   * supply leftover references in the parameter section during doPost.
   */
  protected Map    m_initParams;

  private ConfigFileReader lcfg;
  /**
   * One map per configured field from the fields element; the code reads the keys varname,
   * displayname, default, empty, length, values, values_source, appletpar and valuemap.
   */
  private List m_fields;

  private boolean initialized = false;
  private boolean m_java11 = false;
  private boolean m_debug  = false;
  /**
   * When true, a request parameter named nologin makes doPost skip the credential check.
   */
  private boolean m_nologinAllowed = false;
  /**
   * Set to true by loadConfigFile when the configuration contains a jnlp section.
   */
  private boolean jnlp_supported = false;
  /**
   * Parsed template document, or null when globals.template is not configured.
   */
  private Document m_template;
  /**
   * Values shown again in text inputs after a failed login; doGet sets it to null so a fresh form
   * starts empty.
   */
  Map defaults;

  public LoginSubServlet() throws Throwable {
  }

  public String getClassName() {
    return "LoginSubServlet";
  }

  /**
   * Initializes this servlet<br>
   * Config-parameter:<br>
   * <li>userFile:    File in which User-Data is stored (used instead of userTable)</li>
   * <li>userTable:   DB table in which User-Data is stored</li>
   * <li>idColumn:    DB column which is the key for the needed userinformation</li>
   * <li>pwColumn:    DB column in which the password is stored</li>
   * <li>configFile:  Filename of the login configuration</li>
   * @param conf The servlet configuration
   */
  public void init(Object conf) throws Throwable {
    super.init(conf);
    if (getString("userFile") != null) {
      m_userFile = getString("userFile");
      // A relative path is prefixed with getBaseDir() by plain string concatenation, with no
      // separator inserted between them.
      if (! new File(m_userFile).isAbsolute()) {
        m_userFile = getBaseDir() + getString("userFile");
      }
    }
    else {
      // The table is read only when no userFile is given, so the file always wins if both are
      // configured.
      m_userTable = getString("userTable");
    }

    m_idColumn = getString("idColumn");
    // A missing value, a blank value and the literal text null (after trimming) all fall back to
    // the column name "name".
    if (m_idColumn == null || m_idColumn.trim().equals("") || m_idColumn.trim().equals("null")) {
      m_idColumn = "name";
    }

    m_pwColumn = getString("pwColumn");
    if (m_pwColumn == null || m_pwColumn.trim().equals("") || m_pwColumn.trim().equals("null")) {
      m_pwColumn = "password";
    }

    m_configFileName = getString("configFile");
    if (m_configFileName == null || m_configFileName.trim().equals("") || m_configFileName.trim().equals("null")) {
      // A relative name is resolved against the base directory in loadConfigFile.
      m_configFileName = "WEB-INF/Login-ipos.conf";
    }

    // conf must be a SubServletConfig; any other object fails this cast with a ClassCastException.
    m_appName = ((SubServletConfig)conf).getAppName();
    m_initParams = ((SubServletConfig)conf).getInitParams();
    m_logger   = LoggerManager.getInstance(((SubServletConfig)conf).getAppName()).getLogger();
    // Per-application connection manager; only checkUserFromDB uses it.
    m_cm       = ConnectionManager.getInstance(m_appName);
  }

  /**
   * Runs from service on every request, so the file is parsed again each time and every derived
   * field reflects both the current file and the requesting host through ${_host_}.
   */
  private void loadConfigFile(Map init_params) {
    String confFile = null;
    if (new File(m_configFileName).isAbsolute()) {
      confFile = m_configFileName;
    }
    else {
      confFile = getBaseDir() + m_configFileName;
    }

    try {
      // On a ParseException the error is logged and the method carries on with whatever lcfg held
      // from an earlier call.
      lcfg = new ConfigFileReader(confFile, null);
    }
    catch (ParseException ex) {
      error("confFile:"+confFile, ex);
    }

    // The request values (only _host_) are put in first and the servlet init parameters are then
    // copied over them, so an init parameter named _host_ wins.
    Map params = new HashMap(init_params);
    params.putAll(m_initParams);
    // replaceProps rewrites the String values of each section map in place; references with no
    // value stay as ${name}.
    replaceProps(lcfg.getHashMap("globals"), params);
    replaceProps(lcfg.getHashMap("parameter"), params);
    // The jnlp section is optional, and its presence is what enables the JNLP launch page.
    if(lcfg.getHashMap("jnlp") != null)
    {
        replaceProps(lcfg.getHashMap("jnlp"), params);
        jnlp_supported = true;
    }
    try {
      // If either getInt call throws, both sizes are taken as raw strings instead, and they are
      // used only as attribute text.
      appletHeight = lcfg.getInt("globals.appletHeight") + "";
      appletWidth  = lcfg.getInt("globals.appletWidth") + "";
    }
    catch(Exception ex) {
      appletHeight = lcfg.getString("globals.appletHeight");
      appletWidth  = lcfg.getString("globals.appletWidth");
    }
    appTitle = lcfg.getString("globals.appTitle");
    info("LoginSubServlet.loadConfigFile.appTitle:"+appTitle);
    // An absent or empty title falls back to a fixed default.
    if (appTitle == null || appTitle.equals("")) {
        appTitle = "IPOS";

    }if( jnlp_supported)
     tmpdir_url = lcfg.getString("jnlp.tmpdir_url");

    codeBase = lcfg.getString("parameter.codeBase");
    archive = lcfg.getString("globals.archive");
    startClass = lcfg.getString("globals.startClass");
    cache_archive = lcfg.getString("globals.cache_archive");
    cache_option  = lcfg.getString("globals.cache_option");
    action        = lcfg.getString("globals.action");
    mimeType      = lcfg.getString("globals.mimeType");

    bg_image      = lcfg.getString("globals.bg_image");
    String tplFName =lcfg.getString("globals.template");
    // The template path, unlike the other paths here, is resolved with the base directory as a
    // File parent; when parsing fails the error is logged and m_template keeps its previous
    // document.
    if (tplFName != null) {
      SAXReader xmlReader  = new SAXReader();
      try {
        File tplFile = new File(tplFName);

        if (! tplFile.isAbsolute()) {
           tplFile = new File(getBaseDir(), tplFName);
        }
        m_template = xmlReader.read(new FileInputStream(tplFile));
      }
      catch (Exception ex) {
        error("Reading:"+tplFName, ex);
      }
    }
    else {
      m_template = null;
    }

    m_bgcolor = lcfg.getString("globals.bg_color");
    // These four flags are read from the globals section on every load.
    m_java11 = lcfg.getBoolean("globals.java11");
    m_debug = lcfg.getBoolean("globals.debug");
    m_showHeader = lcfg.getBoolean("globals.show_header");
    m_nologinAllowed = lcfg.getBoolean("globals.nologin_allowed");

    if (m_bgcolor == null) {
      m_bgcolor = "#CCCCCC";
    }

    m_logo = lcfg.getString("globals.logo");
    if(jnlp_supported)
        m_loading_logo = lcfg.getString("jnlp.loading");
    pluginsPageNetscape  = lcfg.getString("globals.pluginsPageNetscape");
    pluginsPageMicrosoft = lcfg.getString("globals.pluginsPageMicrosoft");
    // The fields element must be an ArrayList of maps; doPost and sendPage index it directly.
    m_fields = (ArrayList)lcfg.getElement("fields");
    info("codeBase:[" + codeBase + "]");
  }

  /**
   * Performs the servlet action
   * @param req The servlet request passed in from the servlet engine.
   * @return always null
   */
  public synchronized Object service(Object req) throws Throwable {
    // req must be RunData. The port is cut off the Host header, so "shop:8080" becomes "shop" for
    // ${_host_}.
    RunData  data = (RunData)req;
    String host = data.getRequest().getHeader("host");
    int pos = host.indexOf(":");
    if (pos != -1) {
        host = host.substring(0, pos);
    }

    info("_host_:"+host);
    Map init_params = new HashMap();
    init_params.put("_host_", host);
    // The configuration is reloaded before any branch, so both doGet and doPost see the values for
    // this host.
    loadConfigFile(init_params);

    ServletRequest request = data.getRequest();
    String nologin = null;
    // The nologin parameter is honoured only when the configuration allows it; otherwise it is
    // treated as absent.
    if (m_nologinAllowed) {
      nologin = request.getParameter("nologin");
    }
    info("nologin:"+nologin);
    info("nologin_allowed:"+m_nologinAllowed);

    String httpMethod =data.getRequest().getMethod();
    // GET without nologin shows the form; POST, or any method that carries nologin, goes to
    // doPost. For example, GET with nologin=1 (allowed) goes to doPost. A method such as HEAD
    // without nologin takes neither branch and only marks the output as done.
    if (httpMethod.equals("GET") && nologin == null) {
       doGet(data);
    }
    else if (httpMethod.equals("POST") || nologin != null) {
       doPost(data);
    }

    data.setOutputDone();
    return null;
  }

  /**
   * Clears the remembered input so every text field starts blank, then renders the form with no
   * error.
   */
  protected void doGet(RunData data) throws IOException, Throwable {
    defaults = null;
    HttpServletRequest request  = data.getRequest();

    sendPage(data, null);
  }

  /**
   * Collects the input in insertion order, checks it, and then renders either the form again or a
   * client launch page.
   */
  protected void doPost(RunData data) throws IOException, Throwable {
    Map inpAttr = new OrderedMap();
    HttpServletRequest request = data.getRequest();
    HttpServletResponse response = data.getResponse();
    String host = request.getHeader("host");
    int pos = host.indexOf(":");
    if (pos != -1) {
        host = host.substring(0, pos);
    }
    info("_host_:"+host);

    String nologin = null;
    if (m_nologinAllowed) {
      nologin = request.getParameter("nologin");
    }

    // With nologin allowed, every request parameter is copied first, whether or not nologin was
    // sent; a null value is stored as an empty string.
    if (m_nologinAllowed) {
      for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
        String p  = (String)e.nextElement();
        String pv = request.getParameter(p);
        if (pv == null) {
          pv = "";
        }

        inpAttr.put(p, pv);
      }
    }

    // For a normal login each configured field is read. A blank value becomes the field's empty
    // value, or "" if it has none, so every field ends up with a non-null String. For example,
    // user="  " with empty=guest stores guest. These puts overwrite any copy made above.
    if (nologin == null) {
      for (int i=0; i < m_fields.size();i++) {
        Map m = (Map)m_fields.get(i);
        String vn = (String)m.get("varname");
        String v = request.getParameter(vn);

        if (v == null || v.trim().equals("")) {
          String e = (String)m.get("empty");
          if (e != null) {
            v = e;
          }
          else {
            v = "";
          }
        }
        inpAttr.put(vn, v);
      }
    }

    // _host_ is put in last, so it overrides a request parameter of the same name.
    inpAttr.put("_host_", host);
    // The parameter section is substituted first with the input values; the second pass fills the
    // references still left as ${name} from the init parameters.
    replaceProps(lcfg.getHashMap("parameter"), inpAttr);
    replaceProps(lcfg.getHashMap("parameter"), m_initParams);
    output("Login.inpAttr", withoutPassword(inpAttr));
    String ua = request.getHeader("User-Agent");
    info("ua:"+ua);

    Map userAttr = new OrderedMap();
    // The credential check runs only without nologin; it fills userAttr and returns null on
    // success or a message to show.
    String err_mess = nologin == null ? checkCustomer(inpAttr, userAttr) : null;
    userAttr.remove("password");
    // After a failure, defaults keeps the entered value for each field so sendPage can refill the
    // text inputs; password inputs never receive a value.
    if (err_mess != null) {
      defaults = new OrderedMap();
      for (int i=0; i < m_fields.size();i++) {
        String vn = (String)((Map)m_fields.get(i)).get("varname");
        defaults.put(vn, inpAttr.get(vn));
      }

      sendPage(data, err_mess);
      return;
    }
    // With nologin the raw parameters are used as they are; otherwise the user's stored attributes
    // are merged over the input.
    Map allAttr = nologin != null ? inpAttr : mergeAttr(inpAttr,userAttr);
    // Both password keys are removed so neither ever becomes an applet parameter.
    allAttr.remove("password");
    allAttr.remove(m_pwColumn);
    // A per-user appTitle attribute overrides the configured title.
    String l_appTitle = (String)allAttr.get("appTitle");
    if(l_appTitle == null)
        l_appTitle = appTitle;
    info("Login.at:"+l_appTitle);
    info("Login.allAttr:"+withoutPassword(allAttr));
    // These headers make sure the generated page, which carries user attributes, is not cached.
    response.setHeader("Content-type", "text/html");
    response.setContentType("text/html");
    response.setHeader("Pragma", "No-cache");
    response.setDateHeader ("Expires", 0);
    response.setHeader("Cache-Control", "no-cache");

    Document doc = DocumentHelper.createDocument();
    Branch html =  doc.addElement("html");
    Branch head =  html.addElement("head");
    Element title = head.addElement("title").addText(l_appTitle);
    title.addAttribute("id", "title_id");
    Branch body =  html.addElement("body");

    // Three page shapes: an APPLET tag when globals.java11 is set; a JNLP launch page when the
    // User-Agent starts with "java" in any letter case; otherwise an OBJECT tag with a nested
    // EMBED.
    if (m_java11) {
      Element applet;

       applet = body.addElement("APPLET");
       applet.addAttribute("code", startClass);
       applet.addAttribute("width", appletWidth+"");
       applet.addAttribute("height", appletHeight+"");
       applet.addAttribute("codebase", codeBase);
       // The archive attribute falls back to cache_archive when no archive is configured or it is
       // empty.
       if (archive == null || archive.equals("")) {
          applet.addAttribute("archive", cache_archive);
       }
       else {
          applet.addAttribute("archive", archive);
       }

       applet.addAttribute("MAYSCRIPT", "true");

       // Adds one PARAM per attribute, then the unused parameter-section entries, then a params
       // list of every name added.
       setAppletParams(PARAM,
                       applet,
                       allAttr);
       setAppletParameter(PARAM,
                           applet,
                           "MAYSCRIPT",
                           "true");
       // The page goes to the response and a copy is printed to standard output.
       writeXML(doc, response.getOutputStream());
       writeXML(doc, System.out);
   }
   else if(ua.toLowerCase().startsWith("java"))
   {
        if(jnlp_supported)
        {
            // The init XML is written first because the JNLP file embeds that file's name as its
            // argument.
            String initFileName = makeTempInitFile(allAttr);

            String jnlp_made_in = makeTempJNLP(initFileName, data);

            Element center = body.addElement("center");
            Element appletElement = center.addElement("table");
            appletElement.addAttribute("width", "60%");
            appletElement.addAttribute("align", "center");

            Element greetings_1 = appletElement.addElement("tr");
            Element greetings_2 = greetings_1.addElement("td");
            Element greetings_3 = greetings_2.addElement("center");
            Element greetings_4 = greetings_3.addElement("h2");
            String greetings_5 = "Welcome " + (String)allAttr.get("user");
            greetings_4.addText(greetings_5);

            Element bottomnote_1 = appletElement.addElement("tr");
            Element bottomnote_2 = bottomnote_1.addElement("td");
            Element bottomnote_3 = bottomnote_2.addElement("center");
            Element bottomnote_4 = bottomnote_3.addElement("h3");
            String bottomnote_5 = "Please wait while the application is loaded";
            bottomnote_4.addText(bottomnote_5);

            if(m_loading_logo != null) {
                Element bottomnote3_1 = appletElement.addElement("tr");
                Element bottomnote3_2 = bottomnote3_1.addElement("td");
                Element bottomnote3_3 = bottomnote3_2.addElement("center");
                Element bottomnote3_4 = bottomnote3_3.addElement("img");
                bottomnote3_4.addAttribute("src", m_loading_logo) ;
            }

            Element bottomnote4_1 = appletElement.addElement("tr");
            Element bottomnote4_2 = bottomnote4_1.addElement("td");
            Element bottomnote4_3 = bottomnote4_2.addElement("form");
            // A hidden input carries the login status and the URL at which the generated JNLP file
            // can be fetched, built from parameter.appBase plus cmd=serve&filename=.
            Element form_tag = bottomnote4_3.addElement("input");
            form_tag.addAttribute("type","hidden");
            form_tag.addAttribute("size","30");
            form_tag.addAttribute("status","login_successful");
            form_tag.addAttribute("jnlp_made_in",lcfg.getString("parameter.appBase") + "?cmd=serve&filename=" + jnlp_made_in);

           info("filename created ::::::::::::::::::::::::::::::::::::::::" + jnlp_made_in);
            writeXML(doc, response.getOutputStream());
            writeXML(doc, System.out);

        }
        else if(!jnlp_supported)
        {
            Element center = body.addElement("center");
            Element appletElement = center.addElement("table");
            appletElement.addAttribute("width", "60%");
            appletElement.addAttribute("align", "center");

            Element greetings_1 = appletElement.addElement("tr");
            Element greetings_2 = greetings_1.addElement("td");
            Element greetings_3 = greetings_2.addElement("center");
            Element greetings_4 = greetings_3.addElement("h2");
            String greetings_5 = "Hi " + (String)allAttr.get("user");
            greetings_4.addText(greetings_5);

            Element bottomnote = appletElement.addElement("tr");
            Element bottomnote2 = bottomnote.addElement("td");
            Element bottomnote3 = bottomnote2.addElement("h3");
            String botton_note_5 = "Your server does not support the JNLP Client. Please get in touch with your Administrator";
            bottomnote3.addText(botton_note_5);
            writeXML(doc, response.getOutputStream());
            writeXML(doc, System.out);
        }
    }
   else {
     // The fixed classid together with the pluginsPageMicrosoft codebase asks the browser for the
     // Java plug-in.
     Element object = body.addElement("OBJECT");
     object.addAttribute("classid", "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93");
     object.addAttribute("width", appletWidth+"");
     object.addAttribute("height", appletHeight+"");
     object.addAttribute("align", "baseline");
     object.addAttribute("codebase", pluginsPageMicrosoft);
     setAppletParams(PARAM,
                     object,
                     allAttr);
     // Inside OBJECT, codebase, code, archive and type are passed as PARAM children, not as
     // attributes.
     setAppletParameter(PARAM,
                        object,
                        "codebase",
                        codeBase);
     setAppletParameter(PARAM,
                      object,
                      "code",
                      startClass);
     setAppletParameter(PARAM,
                      object,
                      "archive",
                      archive);
     setAppletParameter(PARAM,
                      object,
                      "type",
                      mimeType);
     setAppletParameter(PARAM,
                        object,
                        "mayscript",
                        "true");
    // The cache settings are added only when they are configured.
    if (cache_option != null) {
      setAppletParameter(PARAM,
                        object,
                        "cache_option",
                        cache_option);
    }
    if (cache_archive != null) {
      setAppletParameter(PARAM,
                        object,
                        "cache_archive",
                        cache_archive);
    }

     // The EMBED inside COMMENT receives the same data, but as attributes (ATTR) rather than PARAM
     // children.
     Element comment = object.addElement("COMMENT");
     Element embed = comment.addElement("EMBED");
     embed.addAttribute("code", startClass);
     embed.addAttribute("width", appletWidth+"");
     embed.addAttribute("height", appletHeight+"");
     embed.addAttribute("type", mimeType);
     embed.addAttribute("codebase", codeBase);
     embed.addAttribute("java_archive", archive);
     setAppletParams(ATTR,
                     embed,
                     allAttr);
    if (cache_option != null) {
      embed.addAttribute("cache_option", cache_option);
    }
    if (cache_archive != null) {
      embed.addAttribute("cache_archive", cache_archive);
    }
     embed.addAttribute("mayscript", "true");
     embed.addAttribute("scriptable", "true");
     embed.addAttribute("pluginspage", pluginsPageNetscape);
     Element noEmbed = embed.addElement("NOEMBED");
     noEmbed.addText(" No Java 2 SDK, Standard Edition v 1.3 support for APPLET!!");
     writeXML(doc, response.getOutputStream());
     writeXML(doc, System.out);
   }
  }
  /**
   * Builds the client's init XML in this order: values from the application's init file, then each
   * user attribute, then parameter entries the user did not supply, then every jnlp entry. The
   * result is written to a temporary file in jnlp.tmpdir. It returns "/" plus the file name, for
   * example "/hfgfh123.xml", which makeTempJNLP appends to tmpdir_url.
   */
  private String makeTempInitFile(Map inpAttr)
  {
    ConfigWriter cfg_writer = new ConfigWriter();
    File xmlfile=null;
    cfg_writer.createFreshDocument();
    // the application's init file (parameter.init, as the applet reads it below its document
    // base), then the user's values over it
    Map parameter_field = lcfg.getHashMap("parameter");
    // The init path is the base directory concatenated with parameter.init.
    parseAppInitFile(getBaseDir() + (String)parameter_field.get("init"), cfg_writer);
    for(String key:(Set<String>)inpAttr.keySet())
    {
        info("init parameters : " + key + " has value " + inpAttr.get(key));
        cfg_writer.changeElementValues(key,(String)inpAttr.get(key));
    }
    try
    {
        for(String key:(Set<String>)parameter_field.keySet())
        {
            // User values take precedence, so a configured entry is applied only for keys the user
            // did not provide.
            if(inpAttr.get(key)!= null) continue;
            cfg_writer.changeElementValues(key,(String)parameter_field.get(key));
        }
        Map jnlp_field_field = lcfg.getHashMap("jnlp");
        for(String key:(Set<String>)jnlp_field_field.keySet())
        {
            cfg_writer.changeElementValues(key,(String)jnlp_field_field.get(key));
        }
        // createTempFile picks a unique name with the given prefix and suffix in the created
        // directory.
        xmlfile = File.createTempFile("hfgfh",".xml",new File(createPathFromTempVariable()));
      }
      catch(Exception ex)
      {
        error("setAppletParameter:"+ ex);
     }
     cfg_writer.writeToFile(xmlfile.getAbsolutePath());
     return "/" + xmlfile.getName();
  }
  /**
   * Copies each direct child of the root element into the writer, keyed by the child's name
   * attribute, with its text as the value. Any exception, such as an unreadable file, prints a
   * stack trace and leaves the writer with whatever entries were copied before it.
   */
  private void parseAppInitFile(String xmlFile, ConfigWriter cfg)
  {
     info("parsing app init file" + xmlFile);
     try
     {
        File f = new File(xmlFile);
        SAXReader reader = new SAXReader();
        Document document = reader.read(f);
        Element root = document.getRootElement();
        for(Iterator i = root.elementIterator(); i.hasNext(); )
        {
           Element e = (Element)i.next();
           info("reading : " +e.attribute("name").getQualifiedName() + "with data : " + e.getText() );
           cfg.changeElementValues(e.attributeValue("name"),e.getText());
        }
    }
    catch(Exception ex)
    {
        ex.printStackTrace();
    }
  }
  /**
   * A relative jnlp.tmpdir is prefixed with the base directory. The directory is created by the
   * mkdirs call inside the log message below, so that call must stay when the logging is changed;
   * mkdirs returns false when the directory already exists.
   */
  private String createPathFromTempVariable()
  {
     String s = lcfg.getString("jnlp.tmpdir");
     if(!new File(s).isAbsolute())
          s = getBaseDir() + s;
     else
        info("test if abs : " + new File(s).getAbsolutePath());
     info("test_if_absoulute path is : + " + new File(s).getAbsolutePath());
     info("making temporary directory in >>>>>>>>>>>>>>>>>>>>>>>>>  : "+ s + "result is : " +  (new File(s).mkdirs()));
     return s;
  }
  /**
   * Loads the JNLP template from the base directory, points its codebase at this web application,
   * sets the application-desc argument to the init file URL, and writes a UTF-8 copy to a
   * temporary .jnlp file. It returns only the bare file name.
   */
  private String makeTempJNLP(String filename, RunData data)
  {
    File jnlp_file=null;
    info("setting name of init file : ::::::::::::::::::::::::::::::::::::::::::::::::::::::::: " + filename);
    XMLConfigFileReader config_reader = new XMLConfigFileReader(getBaseDir() + File.separator +  lcfg.getString("jnlp.template"));
    Document jnlp = config_reader.getParsedDocument();
    jnlp.getRootElement().addAttribute("codebase",createJNLPCodeBase(data.getRequest().getHeader("host"), data.getRequest().getContextPath()));
    // the path starts below the root element (jnlp)
    String key = "application-desc.argument";
    Element e = config_reader.getElement(key);
    // For example, tmpdir_url ".../tmp" plus "/hfgfh123.xml" gives ".../tmp/hfgfh123.xml".
    e.setText(tmpdir_url + filename);
    info("added :::::::::::::::::::::::::::::::::::::::::::::::::::::" + e.getText());
    try
    {
        jnlp_file = File.createTempFile("dsfds",".jnlp",new File(createPathFromTempVariable()));
        // The output is indented by three spaces per level, with line breaks.
        OutputFormat outf = new OutputFormat("   ",true,"UTF-8");
        XMLWriter writer = new XMLWriter(new OutputStreamWriter(new FileOutputStream(jnlp_file),"UTF-8"),outf);
        writer.write(jnlp);
        writer.close();
   }
   catch(Exception ex)
   {
        ex.printStackTrace();
   }
    return jnlp_file.getName();
  }
  private String createJNLPCodeBase(String req_host, String context_path)
  {
    String s = "http://";
    s = s + req_host + context_path + "/" ;
    info("entering basedir in jnlp as : " + s);
    return s;
  }
  /**
   * Renders the login form, with err_mess as a heading when it is not null. Request parameters
   * that are not form fields are carried along as hidden inputs.
   */
  private void sendPage(RunData data, String err_mess)
      throws IOException, Exception {

    HttpServletResponse response = data.getResponse();
    HttpServletRequest request  = data.getRequest();
    response.setHeader("Content-Type", "text/html");
    response.setContentType("text/html");
    response.setHeader("Pragma", "No-cache");
    response.setDateHeader ("Expires", 0);
    response.setHeader("Cache-Control", "no-cache");

    Document doc = DocumentHelper.createDocument();
    Element hook;
    Document doc2;
    // With a template that has a login_id element, the form is added directly into m_template,
    // which loadConfigFile replaces with a freshly parsed document on each successful read.
    if (m_template != null && (hook = getHook(m_template)) != null) {
      doc2 = m_template;
    }
    else {
      // With no usable template a plain page is built; its stylesheet sits inside an XML comment
      // in the style element.
      doc2 = DocumentHelper.createDocument();
      Branch html =  doc2.addElement("html");
      Branch head =  html.addElement("head");
      Element title = head.addElement("title").addText("Login");
      Element style = head.addElement("style");
      style.addComment("\ntable { background-color:"+m_bgcolor+";}\n"+
                 "td { background-color:"+m_bgcolor+"; font-size:12;}\n");
      title.addAttribute("id", "title_id");
      Element body = html.addElement("body");
      body.addAttribute("TEXT", "blue");
      body.addAttribute("BGCOLOR", "white");
      if (bg_image != null) {
         body.addAttribute("background", bg_image);
      }
      hook = body.addElement("center");
    }

    if (err_mess != null) {
      hook.addElement("h1").addText("Login not successfully!");
      hook.addElement("h2").addText(err_mess);
    }

    Element t  = hook.addElement("table");
    t.addAttribute("class", "login");
    t.addAttribute("border", "4");
    Branch tbody = t.addElement("tbody");

    // The optional header row shows the server name and the current time.
    if (m_showHeader) {
      Branch tr =  tbody.addElement("tr");
      tr.addElement("td").addText("Login");
      Element td =  tr.addElement("td");
      td.addAttribute("valign", "bottom");
      Branch ul = td.addElement("ul");
      ul.addElement("li").addText("Host = "+request.getServerName());
      ul.addElement("li").addText("Date = "+new Date());
    }

    Branch tr =  tbody.addElement("tr");
    Element td = tr.addElement("td");
    td.addAttribute("colspan", "2");
    Element f = td.addElement("form");
    f.addAttribute("method", "post");
    f.addAttribute("action", action);
    // Each request parameter that is not a configured field is echoed as a hidden input, so values
    // such as nologin travel with the next POST.
    params:
    for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
      String p  = (String)e.nextElement();
      // the form's own fields follow: a copy of them would be sent first
      for (int i=0; i < m_fields.size();i++)
        if (p.equals(((Map)m_fields.get(i)).get("varname")))
          continue params;
      String pv = request.getParameter(p);
      if (pv == null) {
        pv = "";
      }
      Element in = f.addElement("input");
      in.addAttribute("type", "hidden");
      in.addAttribute("name", p);
      in.addAttribute("value", pv);
    }

    Element tt  = f.addElement("table");
    tt.addAttribute("border", "0");
    tt.addAttribute("valign", "top");
    tt.addAttribute("align", "center");
    tt.addAttribute("colspan", "1");
    Branch ttbody = tt.addElement("tbody");
    Branch ttr =  ttbody.addElement("tr");
    td =  ttr.addElement("td");

    Element tt1  = td.addElement("table");
    tt1.addAttribute("border", "0");
    tt1.addAttribute("valign", "middle");
    tt1.addAttribute("align", "left");
    Branch tt1body = tt1.addElement("tbody");

    // Only fields with a displayname get a visible row. Choices come from a static values list, or
    // else from values_source. With a display_map, the values ["a","b"] and the map {a:"Alpha"}
    // give option a labelled Alpha and option b labelled b. Without a display_map an option has no
    // value attribute, so its text is submitted.
    for (int i=0; i < m_fields.size();i++) {
      Map m = (Map)m_fields.get(i);
      String l = (String)m.get("displayname");
      if (l != null) {
         Map  vm = null;
         Branch tr1 = tt1body.addElement("tr");
         String vn = (String)m.get("varname");

         List vl = (List)m.get("values");
         // values_source is consulted only when no static values are listed.
         if (vl == null || vl.size() == 0) {
           Map vs = (Map)m.get("values_source");
           if (vs != null) {
             vl = getValuesFromSource(vs);
             vm = (Map)vs.get("display_map");
            }
          }
          tr1.addElement("td").addText(l);
          if (vl != null) {
             td = tr1.addElement("td");
             Element selectTag = td.addElement("select");
             selectTag.addAttribute("name", vn);
             selectTag.addAttribute("size", "0");
             for (int j=0; j < vl.size(); j++) {
                 Element option;
                 option = selectTag.addElement("option");
                 if (vm != null) {
                     option.addAttribute("value", (String)vl.get(j));
                     String lbl = (String)vm.get(vl.get(j));
                     if (lbl != null)
                         option.addText(lbl);
                     else
                         option.addText((String)vl.get(j));
                 }
                 else
                     option.addText((String)vl.get(j));
                }
             }
             else {
                // A text field must carry an Integer length in its configuration.
                int len = ((Integer)m.get("length")).intValue();
                td =  tr1.addElement("td");
                Element input = td.addElement("input");
                input.addAttribute("size", len+"");
                input.addAttribute("name", vn);
                // A field named password gets a password input with no value; every other field is
                // refilled from defaults.
                if (vn.equals("password")) {
                   input.addAttribute("type", "password");
                }
                else {
                   input.addAttribute("type", "text");
                   input.addAttribute("value", getDefault(vn));
                }
            }
        }
    }
    // Fields without a displayname become hidden inputs holding their configured default. Like the
    // buttons below, they go into td, which at this point is the value cell of the last visible
    // field, or the outer cell when no field is visible.
    for (int i=0; i < m_fields.size();i++) {
        Map m = (Map)m_fields.get(i);
        String l  = (String)m.get("displayname");
        String cd = (String)m.get("default");
        if (l == null) {
            String vn = (String)m.get("varname");
            Element input = td.addElement("input");
            input.addAttribute("name", vn);
            input.addAttribute("value", cd);
            input.addAttribute("type", "hidden");
        }
    }

    Element iul = td.addElement("input");
    iul.addAttribute("name", "Reset");
    iul.addAttribute("value", "Reset");
    iul.addAttribute("type", "reset");

    iul = td.addElement("input");
    iul.addAttribute("name", "F4");
    iul.addAttribute("value", "Login");
    iul.addAttribute("type", "submit");
    if (m_logo != null) {
      f.addElement("center").addElement("img").addAttribute("src", m_logo);
    }

    // Replaces ${_host_} in every src attribute of the page, for example in the logo image, with
    // the host without its port.
    Map mp = new HashMap();
    mp.put("_host_", getHost(request));
    replaceInSrcAttribute(doc2, mp);
    writeXML(doc2, response.getOutputStream());
    writeXML(doc2, System.out);
  }

  /**
   * Returns null when the user exists and the password matches, otherwise a message for the form.
   * The checks run in this order: a username is present, a user source is configured, the user is
   * found, the password matches. Any exception is turned into its message, so it also appears as
   * the login error.
   */
  protected String checkCustomer(Map inpAttr, Map userAttr)
                         throws Throwable {
    try {
      String cust_no = (String)inpAttr.get("cust_no");
      if (cust_no == null || cust_no.equals("")) {
          getDefaultCustNo();
      }

      String user = (String)inpAttr.get("user");
      if (user == null || user.trim().equals("")) {
        return "No username";
      }

      boolean found = false;
      if (m_userFile != null) {
         found = checkUserFromFile(inpAttr, userAttr);
      }
      else if (m_userTable != null) {
         found = checkUserFromDB(inpAttr, userAttr);
      }
      else {
        return "Userfile or usertable not set!!!";
      }

      info("inpAttr:"+withoutPassword(inpAttr));
      info("userAttr:"+withoutPassword(userAttr));
      if (! found) {
        // The wording depends on whether a cust_no was submitted.
        if (inpAttr.get("cust_no") == null) {
          return "Username not found";
        }
        else {
          return "Username and/or CustomerNr not found";
        }
      }

      // The stored value is turned into text before the comparison, so a non-String value such as
      // an Integer is compared by its string form.
      String pw = userAttr.get(m_pwColumn) == null ? null : ( "" +userAttr.get(m_pwColumn));
      if (pw == null || ! pw.equals(inpAttr.get("password"))) {
        return "Password wrong";
      }

      info("checkCustomer:"+withoutPassword(inpAttr));
      return null;
    }
    catch (Exception ex) {
      error("checkCustomer:", ex);
      return ex.getMessage() != null ? ex.getMessage() : ex.toString();
    }
  }

  /**
   * Parses the whole user file on each call. A top-level key is a user name that maps to that
   * user's attributes, including the password under m_pwColumn. On a match every attribute is
   * copied into userAttr.
   */
  private boolean checkUserFromFile(Map inpAttr, Map userAttr)
                                          throws Throwable {
       Map cfg = (Map)(new ConfigFileReader(m_userFile, null)).getConfig();
       if (cfg == null) {
          return false;
       }

       String user = (String)inpAttr.get("user");
       String pw = (String)inpAttr.get("password");

       if (pw == null || user == null) {
          return false;
       }

       Map userA = (Map)cfg.get(user);
       if (userA == null) {
          return false;
       }

       String ps = (String)userA.get(m_pwColumn);
       if (ps == null) {
         return false;
       }

       if (! ps.equals(pw)) {
         return false;
       }

       userAttr.putAll(userA);
       return true;
  }
  /**
   * Takes a connection from the application's manager and always hands it back in the finally
   * block. It returns false when the user has no rows. The statement is only used to reach its
   * connection in getUserMap.
   */
  private boolean checkUserFromDB(Map inpAttr, Map userAttr)
                                         throws Throwable {
     Connection conn = null;
     Statement  stmt = null;
     m_logger.info("checkUserFromDB called:"+withoutPassword(inpAttr));
     try {
         if (m_cm == null) {
           throw new Exception("No ConnectionManager available");
         }
         if (m_debug) {
           m_cm.printPool();
         }

         conn = m_cm.getConnection();

         if (m_debug) {
           m_logger.info("LoginSubServlet.checkUserFromDB.conn:"+conn);
         }
         if (conn == null) {
           throw new Exception("No DB-Connection available");
         }

         String user = (String)inpAttr.get("user");
         stmt = conn.createStatement();

         if (m_debug) {
           m_logger.info("LoginSubServlet.checkUserFromDB.stmt:"+stmt);
         }

         Map userMap = getUserMap(user, stmt);
         m_logger.info("userMap:"+withoutPassword(userMap));
         if (userMap.size() == 0) {
           return false;
         }

         userAttr.putAll(userMap);
         return true;
     }
     finally {
        m_logger.info("finally called");
        if (conn != null) {
            if (stmt != null) {
               stmt.close();
            }
            m_cm.close(conn);
        }
     }
  }

  /**
   * Each row of the user table is one attribute/value pair of the user whose m_idColumn equals id.
   * When two rows share an attribute name, the later row wins in the map.
   */
  private Map getUserMap(String id, Statement st) throws Exception {

      Map map = new OrderedMap();
      m_logger.info("SELECT attribute,value FROM "+m_userTable+" WHERE "+
                    m_idColumn+"='"+id+"'");

      // the user id is bound as a parameter, table and column come from the configuration
      PreparedStatement ps = st.getConnection().prepareStatement("SELECT attribute,value FROM "+m_userTable+" WHERE "+
                                     m_idColumn+"=?");
      try {
         ps.setString(1, id);
         ResultSet rs = ps.executeQuery();
         while (rs.next()) {
            map.put(rs.getString("attribute"), rs.getString("value"));
         }
      }
      finally {
         ps.close();
      }
      return map;
  }

  /**
   * Copy of the given map without password entries, for logging.
   */
  private Map withoutPassword(Map m) {
      // The copy is what gets logged, so the caller's map keeps its password entries.
      Map copy = new OrderedMap(m);
      copy.remove("password");
      copy.remove(m_pwColumn);
      return copy;
  }

  /**
   * Emits one parameter per attribute, converting Boolean and Integer values to text, with names
   * renamed through parammap. It then adds parameter-section entries whose key the attributes
   * lack, and finally a params entry listing every emitted name. For example, {user:u, lang:de}
   * with parammap {lang:locale} and parameter {codeBase:X} gives user, locale, codeBase and
   * params="user,locale,codeBase".
   */
  private void setAppletParams(int type,
                               Element element,
                               Map allAttr) {

      String paramStr = "";
      boolean first = true;

      for (String key:(Set<String>)allAttr.keySet()) {
          Object o = allAttr.get(key);
          String paramValue;

          if (o instanceof Boolean) {
            paramValue = ((Boolean)allAttr.get(key)).toString();
          }
          else if (o instanceof Integer) {
            paramValue = ((Integer)allAttr.get(key)).toString();
          }
          else {
            paramValue = (String)allAttr.get(key);
          }

          String mappedParamName = mapParamName(key);
          if (first) {
             paramStr = mappedParamName;
             first = false;
          }
          else {
            paramStr += ","+mappedParamName;
          }
        setAppletParameter(type, element, mappedParamName, paramValue);
      }

      try {
          // A failure while reading the parameter section is only logged, and the params entry is
          // still added.
          Map parameter_field = lcfg.getHashMap("parameter");
          for (String key:(Set<String>)parameter_field.keySet()) {
            if (allAttr.get(key) != null) continue;

            String paramValue = (String)parameter_field.get(key);
            String mappedParamName = mapParamName(key);
            setAppletParameter(type, element, mappedParamName, paramValue);

            paramStr += ","+mappedParamName;
          }
      }
      catch (Exception ex) {
        error("setAppletParameter:"+ ex);
      }

      setAppletParameter(type,
                          element,
                          "params",
                          paramStr);
  }

  /**
   * Any type other than PARAM or ATTR adds nothing.
   */
  private void setAppletParameter(int type,
                                  Element element,
                                  String key,
                                  String val) {

      if (type == PARAM) {
        Element param = element.addElement("PARAM");
        param.addAttribute("name", key);
        param.addAttribute("value", val);
      }
      else if (type == ATTR) {
        element.addAttribute(key, val);
      }
  }

  /**
   * Returns the parammap entry for the name, or the name unchanged when there is no map or no
   * entry.
   */
  private String mapParamName(String paramname) {

        Map parammapField = (Map)lcfg.getElement("parammap");
        if (parammapField == null) {
           return paramname;
        }

        String mappedParamName = (String)parammapField.get(paramname);
        if (mappedParamName == null) {
           return paramname;
        }

        return mappedParamName;
  }

  /**
   * Starts from the input and lets the user's stored attributes overwrite it. Each appletpar field
   * is then resolved again. An empty input takes the stored value if there is one, otherwise the
   * field default. The result is translated through the config element named by valuemap. For
   * example, lang="" with stored lang=de and valuemap {de:German} gives German. An unmapped value
   * is kept as it is.
   */
  private Map mergeAttr(Map inpAttr, Map userAttr) {
     Map result = new OrderedMap(inpAttr);
     for (Object key:userAttr.keySet()) {
          Object obj = userAttr.get(key);
          result.put(key, obj);
     }

     for (int i=0; i < m_fields.size(); i++) {
          Map m = (Map)m_fields.get(i);
          String fvarname = (String)m.get("varname");
          Boolean fappletpar = (Boolean)m.get("appletpar");
          if (fappletpar != null && fappletpar.booleanValue()) {
            // doPost stores a non-null String for every field, which is why v can be tested
            // without a null check.
            String v = (String)inpAttr.get(fvarname);
            if (v.equals("")) {
              if (result.get(fvarname) == null) {
                String d = (String)m.get("default");
                if (d != null) {
                  v = d;
                }
              }
              else {
                 v = (String)result.get(fvarname);
              }
            }

            String fvaluemap = (String)m.get("valuemap");
            String nv;
            if (fvaluemap != null) {
            nv = v;
              v = (String)((Map)lcfg.getElement(fvaluemap)).get(nv);
              if (v == null) {
                v = nv;
              }
            }
            result.put(fvarname, v);
          }
     }
     return result;
  }

  /**
   * Returns the default configured for the cust_no field, or "" when that field or its default is
   * missing.
   */
  private String getDefaultCustNo() {
     for (int i=0; i < m_fields.size(); i++) {
       Map m = (Map)m_fields.get(i);
       String vn = (String)m.get("varname");
       if (vn.equals("cust_no")) {
         String d = (String)m.get("default");
         if (d != null) {
           return d;
         }
       }
     }
     return "";
 }

  /**
   * Returns the remembered input for a field as text, or "" when nothing was remembered.
   */
  String getDefault(String vn) {
     if (defaults == null) {
        return "";
     }

     Object v = defaults.get(vn);
     if (v == null) {
        return "";
     }
     return v+"";
  }

  void output(String label, Map m) {
      info(label+":"+m);
  }

  /**
   * Rewrites each String value of table in place and leaves other value types alone. A null
   * replaceMap makes the table's own entries the substitution source.
   */
  private void replaceProps(Map table, Map replaceMap) {
    for (Object key:table.keySet()) {
        Object value = table.get(key);
        if (value instanceof String) {
            table.put(key, replaceProperties((String)value, replaceMap == null ?
                                                            table : replaceMap));
        }
    }
  }

  /**
   * Replace property names within the specified string by their values.
   */
  private String replaceProperties(String value, Map m) {
    // Known references are replaced and unknown ones are kept literally. With {d:X}, "abc${d}ef"
    // becomes "abcXef"; with an empty map it stays "abc${d}ef". A null fragment marks a reference,
    // and the next name is then taken from propertyRefs.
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
            if (m.containsKey(propertyName)) {
                fragment = (String) m.get(propertyName);
            }
            else {
                fragment = "${" + propertyName + "}";
            }
        }
        sb.append(fragment);
    }
    return sb.toString();
  }

  /**
   * Parse the given string and break it up into property fragments. For
   * example the string:
   * <code>
   * "abc${d}ef${ghi}"
   * </code>
   * would be broken up into the following array:
   * <code>
   * {"abc", null, "ef", null}
   * </code>
   * and the following vector:
   * <code>
   * {"d", "ghi"}
   * </code>
   *
   * @param inString String to parse.
   * @param fragmentList List of fragments, some of which are actual
   *                     property references
   * @param propertyRefList List of property refs.
   */
  private void parsePropertyString(String inString,
                                   List fragmentList, List propertyRefList) {

    // position from which the next $ is searched
    int prev = 0;
    int startIndexOfDollarSign;
    int endIndexOfCloseCurly;
    // Rules: "$$" gives one "$", "$x" is kept as the two characters, and a "$" at the very end is
    // kept. So "a$$b" yields the fragments "a", "$" and "b". An unclosed "${" stops the parse,
    // which drops the rest of the string: "a${b" becomes just "a".
    while ((startIndexOfDollarSign = inString.indexOf("$", prev)) >= 0) {

        // assign all of the non $ symbols to the fragments list
        if (startIndexOfDollarSign > 0) {
            fragmentList.add(inString.substring(prev, startIndexOfDollarSign));
        }

        // a dollar sign as the last character is kept as a plain $
        if (startIndexOfDollarSign == (inString.length()-1)) {
            fragmentList.add("$");
            prev = startIndexOfDollarSign + 1;
            continue;
        }

        // if the dollar is not followed by an open curly, then treat it as a
        // simple symbol
        if (inString.charAt(startIndexOfDollarSign+1) != '{') {
            if (inString.charAt(startIndexOfDollarSign+1) == '$') {
                fragmentList.add("$");
                prev = startIndexOfDollarSign + 2;
                continue;
            }
            fragmentList.add(inString.substring( startIndexOfDollarSign,
                                                 startIndexOfDollarSign + 2));
            prev = startIndexOfDollarSign + 2;
            continue;
        }

        // now a right curly
        endIndexOfCloseCurly = inString.indexOf( '}', startIndexOfDollarSign);
        if (endIndexOfCloseCurly < 0) {
            System.err.println("Syntax error in property: " + inString);
            return;
        }

        // so if we have a beginning and ending curly, let's go grab
        // the sub-string that is held within the curlies
        String propertyName = inString.substring(startIndexOfDollarSign + 2, endIndexOfCloseCurly);

        fragmentList.add(null); // placeholder
        propertyRefList.add(propertyName);
        prev = endIndexOfCloseCurly + 1;
    }

    // add the rest of the string to the list of fragments
    if (prev < inString.length()) {
        fragmentList.add(inString.substring(prev));
    }
  }

  private Element getHook(Document doc) {

          // Returns the first element in document order whose id is login_id, or null if there is
          // none.
          XPath xpath = DocumentHelper.createXPath("//*[@id='login_id']");
          List nodes = xpath.selectNodes(doc);
          if (nodes != null && !nodes.isEmpty()) {
             info("getHook:"+nodes.get(0));
             return (Element)nodes.get(0);
          }
          return null;
  }

  private void replaceInSrcAttribute(Document doc, Map replaceMap) {

          // Every element that has a src attribute gets that attribute rewritten through
          // replaceProperties.
          XPath xpath = DocumentHelper.createXPath("//*[@src]");
          List nodes = xpath.selectNodes(doc);
          if (nodes != null) {
             for(int i=0; i < nodes.size(); i++) {
                Element node = (Element)nodes.get(i);
                node.addAttribute("src",
                                  replaceProperties(node.attribute("src").getValue(), replaceMap));
             }
             return;
          }
  }
  /**
   * Fills ${...} in the source map in place from the init parameters. It then loads the class
   * named by clazz, creates it with its no-argument constructor and calls getValues(baseDir,
   * sourceMap) by reflection. On any Throwable the error text becomes the only list entry, so it
   * appears as a choice in the select.
   */
  private List getValuesFromSource(Map valSrc) {
    replaceProps(valSrc, m_initParams);
    List ml = new ArrayList();
    String className  = (String)valSrc.get("clazz");
    Object inst = null;
    try {
      Class clazz = Class.forName(className);
      System .err .println ("clazz:"+clazz);

      Object args[]   = new Object[2];
      args[0] = getBaseDir();
      m_logger.info("LoginSubServlet.getValuesFromSource.getBaseDir:"+getBaseDir());
      args[1] = valSrc;

      ml = (List)Reflect.invoke(clazz.newInstance(),
                                     "getValues",
                                     args);
    }
    catch (Throwable ex) {
       m_logger.error("LoginSubServlet.getValuesFromSource:", ex);
       ml.add("LoginSubServlet.getValuesFromSource:"+ex);
    }
    return ml;
  }

   /**
   * Get the hostname (minus port) from the request
   */
  private String getHost(HttpServletRequest req) {
     String host = req.getHeader("host");
     int pos = host.indexOf(":");
     if (pos != -1) {
         host = host.substring(0, pos);
     }
     return host;
  }


  /**
   * Pretty-prints the document as HTML in ISO-8859-1. The writer is flushed rather than closed, so
   * the stream it wraps stays open; the same method also writes to System.out.
   */
  private void writeXML(Document doc, OutputStream os)
  throws IOException {
    System.out.println("writeXML");

    OutputFormat format = OutputFormat.createPrettyPrint();
    format.setEncoding("iso-8859-1");
    OutputStreamWriter outw = new OutputStreamWriter(os, "iso-8859-1");
    XMLWriter  writer = new HTMLWriter( outw, format );
    writer.write(doc);
    writer.flush();
  }



}
