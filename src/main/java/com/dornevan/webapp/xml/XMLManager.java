/*
 * Keeps, per application, a registry of XML components built from the files under the base
 * directory's xslt folder. Each file's relative name is matched against the "component" patterns
 * of the "xmlmanager" configuration section, or built-in defaults, and the matching pattern lists
 * processor classes that are created, set up and, when configured, chained so one step's output
 * document feeds the next. The last processor is stored under several names for getComponent,
 * which loads unknown names on demand. initialize must run first, since it sets the base directory
 * and creates the component map.
 */
package com.dornevan.webapp.xml;

import com.dornevan.util.StringUtil;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.util.ConfigManager;
import com.dornevan.webapp.util.FileResource;
import com.dornevan.webapp.util.Manager;
import com.dornevan.webapp.util.Parameters;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamResult;

import org.apache.oro.text.perl.Perl5Util;
import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;

public class XMLManager extends Manager implements WebAppConsts {
    /**
     * One manager per application name, created lazily by getInstance.
     */
    private static Map m_instanceMap = new HashMap();
    /**
     * Maps a file's relative name, base name and dotted name to its FileResource; replaced on each
     * initialize.
     */
    private Map m_componentMap;
    private Logger m_logger;
    private String m_baseDir;
    private String m_appName;
    private List m_defaultPattern = patternDefault();
    private XMLManager() {
    }

    /**
     * Synchronized on the class so concurrent callers for one application get the same instance;
     * the logger and application name are set only when it is created.
     */
    public synchronized static XMLManager getInstance(String appName) {
        XMLManager instance = (XMLManager) m_instanceMap.get(appName);
        if (instance == null) {
            instance = new XMLManager();
            m_instanceMap.put(appName, instance);
            instance.m_logger = LoggerManager.getInstance(appName).getLogger("default");
            instance.m_appName = appName;
        }
        return instance;
    }

    /**
     * Rebuilding the map drops every component loaded before; an empty folder leaves the map
     * empty.
     */
    public synchronized void initialize(String baseDir) throws Throwable {
        m_baseDir = baseDir;
        m_componentMap = new HashMap();
        Map filelist = getFileList(baseDir + "xslt", "*");
        if (filelist.size() == 0) {
            return;
        }
        Iterator iter = filelist.keySet().iterator();
        while (iter.hasNext()) {
            String relname = (String) iter.next();
            String filename = (String) filelist.get(relname);
            FileResource res = new FileResource();
            res.setRelName(relname);
            res.setFileName(filename);
            // isInit true skips a file whose relative name is already a key in the map.
            loadResource(res, true);
            registerResource(res);
        }
    }

    /**
     * Rescans the folder on each call and loads the first file whose relative name starts with the
     * name after dots become separators, e.g. forms.order becomes forms/order on Unix and matches
     * a relative name such as forms/order.xsl; which file is first follows the map's iteration
     * order. Returns null on no match; a file with no matching pattern is returned but left out of
     * the component map.
     */
    private FileResource lookupNew(String compname) throws Throwable {
        Map filelist = getFileList(m_baseDir + "xslt", "*");
        if (filelist.size() == 0) {
            return null;
        }
        Iterator iter = filelist.keySet().iterator();
        // dotted component names map to relative file paths
        String dfn = compname.replace('.', File.separatorChar);
        while (iter.hasNext()) {
            String relname = (String) iter.next();
            if (relname.startsWith(dfn)) {
                String filename = (String) filelist.get(relname);
                FileResource res = new FileResource();
                res.setRelName(relname);
                res.setFileName(filename);
                loadResource(res, true);
                registerResource(res);
                return res;
            }
        }
        return null;
    }

    /**
     * Loads with isInit false, so an entry already in the map is rebuilt rather than kept.
     */
    protected synchronized void loadResource(FileResource res) throws Throwable {
        loadResource(res, false);
    }

    /**
     * Element 0 of the matching pattern is its regular expression; elements from index 1 are
     * processors, each either a class name or a map with processor, input, sheet and output keys.
     */
    protected synchronized void loadResource(FileResource res, boolean isInit) throws Throwable {
        try {
            String relname = res.getRelName();
            String filename = res.getFileName();
            ConfigManager cm = ConfigManager.getInstance(m_appName);
            Map section = cm.getSection("xmlmanager");
            List patternlist = (List) section.get("component");
            List proc_pattern = getProcessingList(patternlist, relname);
            if (m_componentMap.get(relname) != null && isInit) {
                return;
            }
            if (proc_pattern == null) {
                return;
            }
            XMLComponent component = null;
            Document doc = null;
            Result result = null;
            int i = 1;
            // Each step gets fresh Parameters carrying baseDir, appName and an OutputFormat for
            // indented text/xml.
            while (i < proc_pattern.size()) {
                Parameters params = new Parameters();
                params.set("baseDir", m_baseDir);
                params.set("appName", m_appName);
                OutputFormat oformat = new OutputFormat();
                oformat.setMediaType("text/xml");
                oformat.setIndent(4);
                params.put("OutputFormat", oformat);
                Object itemobj = proc_pattern.get(i);
                String procname = null;
                if (itemobj instanceof Map) {
                    procname = (String) ((Map) itemobj).get("processor");
                } else {
                    procname = (String) itemobj;
                }
                if (i == 1) {
                    m_logger.info("XMLManager: loading " + filename);
                }
                // Processor classes need a public no-argument constructor and must implement
                // XMLComponent, or this line throws.
                component = (XMLComponent) Class.forName(procname).newInstance();
                m_logger.debug("XMLManager: " + procname + "(" + component + ")");
                if (itemobj instanceof Map) {
                    String xsltFilePrefix = m_baseDir + "xslt" + "/";
                    Map procconfig = (Map) itemobj;
                    String outputProcName = (String) procconfig.get("output");
                    // A generator is set up from the input file under xslt/ when given, else from
                    // the matched file; with output "-" its document is kept in doc for the next
                    // step.
                    if (component instanceof Generator) {
                        String inputProcName = (String) procconfig.get("input");
                        if (inputProcName != null) {
                            String inObjName = xsltFilePrefix + inputProcName;
                            component.setup(inObjName, params);
                        } else {
                            component.setup(filename, params);
                        }
                        if (outputProcName != null && outputProcName.equals("-")) {
                            doc = ((Generator) component).generateDocument(params);
                        }
                    }
                    // A component that is both Generator and Transformer runs both blocks; the
                    // transformer's input is whatever doc holds, which is null when no earlier
                    // step produced one.
                    if (component instanceof Transformer) {
                        String inputProcName = (String) procconfig.get("sheet");
                        if (inputProcName != null) {
                            String inObjName = xsltFilePrefix + inputProcName;
                            ((Transformer) component).setup(inObjName, params);
                        } else {
                            ((Transformer) component).setup(filename, params);
                        }
                        if (outputProcName != null) {
                            OutputStream os = null;
                            Document inputDoc = doc;
                            // "-" sends the result into a new in-memory document that becomes doc
                            // for the next step; any other name writes the output to that file
                            // under xslt/.
                            if (outputProcName.equals("-")) {
                                doc = new XMLObjectImpl();
                                result = new DOMResult(doc);
                            } else {
                                os = new FileOutputStream(xsltFilePrefix + outputProcName);
                                result = new StreamResult(os);
                            }
                            ((Transformer) component).transformNode(inputDoc, result, params);
                        }
                    }
                } else {
                    // Plain class-name entries are only set up with the matched file.
                    component.setup(filename, params);
                }
                ++i;
            }
            // A pattern with no processors leaves component null, so nothing is stored.
            if (component == null) {
                return;
            }
            // the last component of the chain is registered under its path, base name and dotted name
            res.setResource(component);
            m_componentMap.put(relname, res);
            String basename = baseName(relname);
            m_componentMap.put(basename, res);
            m_componentMap.put(basename.replace(File.separatorChar, '.'), res);
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Looks up by any registered name and loads on a miss; after checkAccess the map is read again
     * and that entry is returned, so a name absent from the map at that point throws. Failures
     * throw a plain Throwable naming the component.
     */
    public XMLComponent getComponent(String compname) throws Throwable {
        m_logger.debug("XMLManager.getComponent():" + compname);
        FileResource res = (FileResource) m_componentMap.get(compname);
        if (res == null) {
            res = lookupNew(compname);
            if (res == null) {
                throw new Throwable("XMLComponent not found: \"" + compname + "\"");
            }
        }
        checkAccess(res);
        res = (FileResource) m_componentMap.get(compname);
        if (res == null) {
            throw new Throwable("XMLComponent not found: \"" + compname + "\"");
        }
        XMLComponent comp = (XMLComponent) res.getResource();
        return comp;
    }

    public String toString() {
        return "XMLManager";
    }

    /**
     * Returns the first pattern whose expression, with commas turned into the platform separator
     * (on Windows the replacement is two backslashes, a regex escape for one), matches the whole
     * name, e.g. the default .*\.xsp matches index.xsp. A null list falls back to the defaults; no
     * match gives null.
     */
    private List getProcessingList(List patternlist, String compname) {
        Perl5Util perl5util = new Perl5Util();
        if (patternlist == null) {
            patternlist = m_defaultPattern;
        }
        Iterator iter = patternlist.iterator();
        while (iter.hasNext()) {
            List proc_pattern = (List) iter.next();
            String str_pattern = proc_pattern.get(0) + "";
            if (File.separatorChar == '\\') {
                str_pattern = StringUtil.replace(str_pattern, ",", "\\\\");
            } else {
                str_pattern = str_pattern.replace(',', File.separatorChar);
            }
            if (perl5util.match("/^" + str_pattern + "$/", compname)) {
                m_logger.debug("getProcessingPattern: " + proc_pattern);
                return proc_pattern;
            }
        }
        return null;
    }

    /**
     * Two defaults: .xsp files go to XSPGenerator and .xsl files to XalanTransformer, each a
     * single class-name step set up with the file itself.
     */
    private List patternDefault() {
        List list = new ArrayList();
        List xsppattern = new ArrayList();
        xsppattern.add(".*\\.xsp");
        xsppattern.add("com.dornevan.webapp.xsp.XSPGenerator");
        list.add(xsppattern);
        List xslpattern = new ArrayList();
        xslpattern.add(".*\\.xsl");
        xslpattern.add("com.dornevan.webapp.xml.XalanTransformer");
        list.add(xslpattern);
        return list;
    }
}
