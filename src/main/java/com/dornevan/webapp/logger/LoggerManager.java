/*
 * Builds named loggers from an XML configuration file, keeping one LoggerManager per application
 * name in a static map. initialize records the base, var and user-home directories and then calls
 * configure with the configuration file path. configure(String) parses that file into a DOM, and
 * configure(Element) walks the root's children: appender elements are built with their layouts and
 * parameters into a table local to that call, and logger elements look up appenders from that
 * table by name. An appender must therefore appear before any logger that refers to it. The
 * directories are substituted into File parameters, so initialize must run before configure for
 * them to take effect.
 */
package com.dornevan.webapp.logger;

import com.dornevan.util.StringUtil;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.xml.util.XercesParser;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <p/>
 * Description: Manage the logging system using log4j code.  Create an
 * interface into the logging system.  A new instance of this classs is
 * created for each objectmanager class so that we can set the level of
 * logging required.
 */
public class LoggerManager implements WebAppConsts {

    /**
     * Keeps track of the instances of this class.  There will be one for
     * each objectManager instance.
     */
    private static HashMap m_instanceMap = new HashMap();

    /**
     * Map for the loggers, each logger has a appender.
     */
    private Map m_loggerMap = new HashMap();

    /**
     * Base directory; setParameters drops its last character when expanding %b, so it is expected
     * to end with a separator, as the default "./" does.
     */
    private String m_baseDir = "./";

    /**
     * Var directory, empty until initialize runs; it falls back to the base directory when no
     * "vardir" parameter is given.
     */
    private String m_varDir = "";

    /**
     * Home directory of the user, substituted for %u; empty until initialize runs.
     */
    private String m_userDir = "";

    /**
     * The tag and attribute names below are compared exactly, case included, against the XML.
     */
    static final String LOGGER_TAG = "loggerconfig";

    static final String APPENDER_TAG = "appender";

    static final String APPENDER_REF_TAG = "appender-ref";

    static final String PARAM_TAG = "param";

    static final String LAYOUT_TAG = "layout";

    static final String LOGGER = "logger";

    static final String NAME_ATTR = "name";

    static final String CLASS_ATTR = "class";

    static final String VALUE_ATTR = "value";

    static final String PRIORITY_TAG = "priority";

    static final String REF_ATTR = "ref";

    static final String ADDITIVITY_ATTR = "additivity";

    /**
     * Read from the root element, but a non-empty value only causes a line to be printed to
     * standard output.
     */
    static final String SCFO_ATTR = "shippedCodeFlagOverride";

    static final String CONFIG_DEBUG_ATTR = "configDebug";

    /**
     * Instances are obtained through getInstance.
     */
    private LoggerManager() {
    }

    /**
     * Create a new instance of the LogManager class if one does not already
     * exist, otherwise go and get one.
     * We need to have an instance for each application so that we can control
     * the logging level for each application.
     *
     * @param p_appName The name of the application looking for the
     *                  LoggerManager.  We use this to store and retrieve
     *                  that name of
     *                  LoggerManager instances.
     *
     * @return The instance of the LoggerManager class we're looking for.
     */
    public static LoggerManager getInstance(String p_appName) {
        // Instances are keyed by application name, so every caller passing the same name shares
        // one instance and its loggers.
        LoggerManager t_loggerManager =
                (LoggerManager) m_instanceMap.get(p_appName);
        // The first request for a name creates and registers the instance; it stays registered for
        // the life of the class.
        if (t_loggerManager == null) {
            t_loggerManager = new LoggerManager();
            m_instanceMap.put(p_appName, t_loggerManager);
        }
        return t_loggerManager;
    }

    /**
     * Initialize the LoggerManager.
     *
     * @param p_baseDir  base directory holding the logger configuration file
     * @param p_paramMap parameters, "vardir" gives the var directory
     *
     * @return true once the configuration has been read.
     * @throws Exception if the configuration file cannot be parsed
     */
    public boolean initialize(String p_baseDir, Map p_paramMap)
            throws Exception {
        m_baseDir = p_baseDir;
        // p_paramMap must not be null; a missing "vardir" entry yields null and is replaced below.
        m_varDir = (String) p_paramMap.get("vardir");
        System.err
                .println(new StringBuffer().append("vardir:").append(m_varDir)
                                           .toString());
        if (m_varDir == null) {
            m_varDir = m_baseDir;
        }
        // The user.home system property supplies %u, with the base directory as fallback.
        m_userDir = System.getProperty("user.home");
        if (m_userDir == null) {
            m_userDir = m_baseDir;
        }

        // get loggerconfigfile
        String t_configFile =
                new StringBuffer().append(p_baseDir).append(LOGGERCONFFILE)
                                  .toString();
        // The path is plain concatenation of p_baseDir and LOGGERCONFFILE, so p_baseDir needs a
        // trailing separator; parse errors propagate out of initialize.
        configure(t_configFile);
        // Always true when it returns; failures surface only as exceptions.
        return true;
    }

    /**
     * Return the logger named "default".
     *
     * @return the default logger, or null if none was configured
     */
    public Logger getLogger() {
        // Null if no logger named "default" was configured or configure has not run.
        return (Logger) m_loggerMap.get("default");
    }

    public Logger getLogger(String key) {
        // Keys are logger names from the XML; a later logger element with the same name replaces
        // an earlier one.
        return (Logger) m_loggerMap.get(key);
    }

    /**
     * Creates the appender by reflection from the class attribute, so the class needs a public
     * no-argument constructor and must implement Appender. Layout and param children are applied
     * in document order. Any exception, including an unknown class, is logged and turns into null,
     * which configure then leaves out of its appender table.
     */
    private Appender generateAppender(Element appenderElement) {
        String className = appenderElement.getAttribute(CLASS_ATTR);
        LogLog.debug(new StringBuffer().append("Class name: [")
                                       .append(className).append(']')
                                       .toString());
        try {
            Class xclass = Class.forName(className);
            Appender appender = (Appender) xclass.newInstance();
            appender.setName(appenderElement.getAttribute(NAME_ATTR));
            NodeList childNodeList = appenderElement.getChildNodes();
            int n = childNodeList.getLength();
            for (int x = 0; x < n; ++x) {
                Node childNode = childNodeList.item(x);
                // Text and comment nodes are skipped, and child
                // elements other than layout and param are ignored.
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element childElement = (Element) childNode;
                    if (childElement.getTagName().equals(LAYOUT_TAG)) {
                        Layout layout = this.generateLayout(childElement);
                        appender.setLayout(layout);
                        continue;
                    }
                    if (!childElement.getTagName().equals(PARAM_TAG))
                        continue;
                    this.setParameters(appender, childElement);
                    continue;
                }
            }
            // Runs after every parameter has been set so the appender activates with its complete
            // option set.
            appender.activateOptions();
            return appender;
        } catch (Exception ex) {
            LogLog.error(
                    "Could not create an Appender. Reported error follows.",
                    ex);
            return null;
        }
    }

    private void setParameters(OptionHandler optionHandler,
                               Element parameterElement) {
        String name = parameterElement.getAttribute(NAME_ATTR);
        // DOM getAttribute returns an empty string rather than null for a missing attribute, so
        // the null check below passes for absent values too.
        String value = parameterElement.getAttribute(VALUE_ATTR);
        LogLog.debug(new StringBuffer().append("Handling parameter \"")
                                       .append(name).append("=").append(value)
                                       .append('\"').toString());
        if (value != null) {
            //Replace %b, %v and %u with the appropriate
            //values. %b for base dir is replaced with current baseDir
            //%v for var dir is replaced with the configured var dir
            //%u for path of users home dir
            if (optionHandler instanceof Appender &&
                name.equalsIgnoreCase("File")) {
                // %b becomes the base directory without its final character: with base
                // "/opt/app/", "%b/logs/app.log" becomes "/opt/app/logs/app.log". An empty base
                // directory makes substring throw, and the caller turns that into a null appender
                // or layout.
                String convertedPath = StringUtil.replace(value, "%b",
                                                          m_baseDir.substring(0,
                                                                              m_baseDir.length() -
                                                                              1));
                convertedPath = StringUtil.replace(convertedPath, "%v",
                                                   m_varDir);
                convertedPath =
                        StringUtil.replace(convertedPath, "%u", m_userDir);
                // Parent directories are created so the appender can open the file; getParentFile
                // is null for a bare file name, which skips the creation.
                File tmpfile = new File(convertedPath);
                File dirpath = tmpfile.getParentFile();
                System.err.println(new StringBuffer().append("LoggerManager"
                        + ".setParameters:").append(dirpath).toString());
                if (dirpath != null &&
                    !dirpath.exists()) {
                    dirpath.mkdirs();
                }
                // Only appenders get path expansion; a File parameter on a layout falls to the
                // normal branch.
                optionHandler.setOption(name,
                                                          convertedPath);
            }
            else  //normal parameters
                optionHandler.setOption(name,
                                                          OptionConverter
                                                          .convertSpecialChars(value));
        }
    }

    /**
     * Registers the logger under its name before reading its children, replacing any earlier
     * logger with that name. Additivity defaults to true when the attribute is absent. Appender
     * references resolve only against appenders already built in the current configure call.
     */
    private void generateLogger(Element parameterElement,
                                Hashtable appenderMap) {
        String name = parameterElement.getAttribute(NAME_ATTR);
        Logger newlogger = new Logger(name);
        m_loggerMap.put(name, newlogger);
        boolean additivity = OptionConverter.toBoolean(parameterElement
                                                               .getAttribute(
                                                                       ADDITIVITY_ATTR),
                                                       true);
        newlogger.setAdditivity(additivity);
        NodeList tmpnode = parameterElement.getChildNodes();
        int child = tmpnode.getLength();
        for (int i = 0; i < child; i++) {
            Node node = tmpnode.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element elementChild = (Element) node;
                String tagName = elementChild.getTagName();
                if (tagName.equals(APPENDER_REF_TAG)) {
                    String reference = elementChild.getAttribute(REF_ATTR);
                    // A reference to an unknown, failed or later-declared appender finds nothing,
                    // so null is passed to addAppender.
                    newlogger.addAppender((Appender) appenderMap
                            .get(reference));
                } else if (tagName.equals(PRIORITY_TAG)) {
                    String priority = elementChild.getAttribute(VALUE_ATTR);
                    LogLog.debug(new StringBuffer().append("Priority value for logger ")
                            .append(newlogger
                                            .getName())
                            .append(" is [")
                            .append(priority)
                            .append("].")
                            .toString());
                    // The priority text from the value attribute is converted through
                    // Priority.toPriority before being set.
                    Priority prio = Priority.toPriority(priority);
                    newlogger.setPriority(prio);
                    LogLog.debug(new StringBuffer().append("Logger ")
                            .append(newlogger
                                            .getName())
                            .append(" set to ")
                            .append(newlogger
                                            .getPriority()).toString());
                }
            }
        }
    }

    /**
     * Parse a layout element.
     */
    private Layout generateLayout(Element layout_element) {
        // Every element child is treated as a parameter whatever its tag name, and each goes
        // through setParameters before activateOptions.
        String className = layout_element.getAttribute(CLASS_ATTR);
        LogLog.debug(new StringBuffer().append("Parsing layout of class: \"")
                                       .append(className).append("\"")
                                       .toString());
        try {
            Layout layout =
                    (Layout) Class.forName(className).newInstance();

            NodeList params = layout_element.getChildNodes();
            final int length = params.getLength();

            for (int loop = 0; loop < length; loop++) {
                Node curnode = params.item(loop);
                if (curnode.getNodeType() == Node.ELEMENT_NODE) {
                    Element param = (Element) curnode;
                    setParameters(layout, param);
                }
            }
            layout.activateOptions();
            return layout;
        } catch (Exception oops) {
            LogLog.error(
                    "Could not create the Layout. Reported error follows.",
                    oops);
            // On failure null is returned, and generateAppender passes it straight to setLayout.
            return null;
        }
    }

    public void configure(String filename) throws Exception {
        // The file name is prefixed with "file:" and used as the input source's system identifier,
        // so the parser reads it as a file URL.
        InputSource inputSource =
                new InputSource(new StringBuffer().append("file:")
                                                  .append(filename)
                                                  .toString());
        XercesParser xmlParser = new XercesParser();
        org.w3c.dom.Document tmp_doc = xmlParser
                .parse(inputSource, false);
        // The parsed document's root element is handed to the element-based configure; parser
        // exceptions propagate to the caller.
        Element inputElement = tmp_doc.getDocumentElement();
        configure(inputElement);
    }

    public void configure(Element element) {
        // A root whose tag is not loggerconfig stops configuration with nothing created.
        if (!element.getTagName().equals(LOGGER_TAG)) {
            LogLog.error("DOM element is not a <logger> element");
            return;
        }
        String configDebugAttrib = element.getAttribute(CONFIG_DEBUG_ATTR);
        LogLog.debug(new StringBuffer().append("configDebug attribute= \"")
                                       .append(configDebugAttrib)
                                       .append("\".").toString());
        // An absent attribute (empty string) or the literal "null" leaves internal debugging as it
        // was; any other value switches it through OptionConverter.toBoolean with true as default.
        if (configDebugAttrib.equals("") || configDebugAttrib.equals("null"))
            LogLog.debug("Ignoring configDebug attribute.");
        else
            LogLog.setInternalDebugging(OptionConverter
                                                .toBoolean(configDebugAttrib,
                                                           true));
        String shippedCodeFlagOverride = element.getAttribute(SCFO_ATTR);
        LogLog.debug(new StringBuffer().append("Shipped code flag override=\"")
                                       .append(shippedCodeFlagOverride)
                                       .append("\".").toString());
        if (shippedCodeFlagOverride.equals("") ||
            shippedCodeFlagOverride.equals("null"))
            LogLog.debug("Ignoring shippedCodeFlagOverride attribute.");
        else
            System.out.println("overrideAsNeeded");
        // The appender table is local to this call, so loggers can only refer to appenders
        // declared earlier in the same document.
        Hashtable appenderHashtable = new Hashtable(11);
        NodeList appenderOrLoggerList = element.getChildNodes();
        int len = appenderOrLoggerList.getLength();
        for (int loop = 0; loop < len; loop++) {
            Node curnode = appenderOrLoggerList.item(loop);
            if (curnode.getNodeType() == Node.ELEMENT_NODE) {
                Element loggerOrAppender_element = (Element) curnode;
                String tagName = loggerOrAppender_element.getTagName();
                if (tagName.equals(APPENDER_TAG)) {
                    String appenderName =
                            loggerOrAppender_element.getAttribute(NAME_ATTR);
                    LogLog.debug(new StringBuffer().append("Parsing appender named [")
                            .append(appenderName)
                            .append("]")
                            .toString());
                    Appender appender =
                            generateAppender(loggerOrAppender_element);
                    // Appenders that failed to build are not stored, so references to them find
                    // nothing.
                    if (appender != null)
                        appenderHashtable.put(appenderName, appender);
                } else if (tagName.equals(LOGGER))
                    generateLogger(loggerOrAppender_element,
                                   appenderHashtable);
            }
        }
        // Loggers keep their own appender references, so only this name lookup is discarded.
        appenderHashtable.clear();
    }

    public static void main(String s[]) throws Exception {
        // configure is called without initialize, so the directories keep their defaults: %b
        // becomes ".", while %v and %u become empty strings.
        LoggerManager.getInstance("APPNAME").configure("Logger.xml");
        LoggerManager.getInstance("APPNAME").getLogger();
    }
}
