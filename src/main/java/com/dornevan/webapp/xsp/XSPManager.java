package com.dornevan.webapp.xsp;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.util.FileResource;
import com.dornevan.webapp.util.Manager;
import com.dornevan.webapp.util.Parameters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class manages XSP pages.  It is responsible for initializing and 
 * registration of pages.
 * 
 */

public class XSPManager extends Manager implements WebAppConsts {

  /**
   * One manager per application name, shared through getInstance.
   */
  private static Map m_instanceMap = new HashMap(); 
  private Map m_pageMap; 
  private String m_appName;
  private Logger m_logger;
  private XSPGenerator m_xspProcessor;
                   
  private XSPManager() {}

  /**
   * Function to get the XSPManager instance for an application, creating
   * it on first use.
   * 
   * @param appName -- String name of the application in question
   * @return XSPManager -- a reference to an instance of an XSPManager class
   */
  public static synchronized XSPManager getInstance(String appName) {
    // Lookup and creation happen under the class lock, so each appName gets exactly one instance.
    XSPManager xspManager = (XSPManager)m_instanceMap.get(appName);
    if (xspManager == null) {
      xspManager = new XSPManager();
      m_instanceMap.put(appName, xspManager);
      xspManager.m_logger = LoggerManager.getInstance(appName).getLogger("default");
      xspManager.m_appName = appName;
    }
    return xspManager;
  }

  /**
   * Function to initialize the XSPGenerator and load the XSP pages
   * @param rootDir -- Base directory; XSP files are read from its "xslt" subdirectory
   */
  public synchronized void initialize(String rootDir) throws Throwable {
    Throwable delayedException = null;
    m_pageMap = new HashMap();
    // Files are taken from rootDir + "xslt", so rootDir needs its trailing separator.
    Map fileMap = getFileList(rootDir + "xslt", ".*\\.xsp");
    // With no XSP files the page map is left empty and no generator is created.
    if (fileMap.size() == 0) return; // no xsp => no init.
    // Process.
    m_xspProcessor = new XSPGenerator();
    Parameters params = new Parameters();
    params.set("baseDir", rootDir);
    params.set("appName", m_appName); 
    
    m_xspProcessor.setup(null, params);
    
    Set relNameSet = fileMap.keySet();
    Iterator relNameIterator = relNameSet.iterator();
    while (relNameIterator.hasNext()) {
      String relName = (String) relNameIterator.next();
      String fileName = (String) fileMap.get(relName);
      FileResource fileResource = new FileResource();
      
      fileResource.setRelName(relName);
      fileResource.setFileName(fileName);
      
      // If error occurs when processing one XSP,
      // log and continue processing the rest.
      try {
        loadResource(fileResource);
      }
      catch (Throwable xspException) {
        // Only the first failure is kept and rethrown after all files are tried; later ones are
        // logged at debug level.
        if (delayedException != null) {
          m_logger.debug("XSPManager.initialize()", xspException);
        }
        else {
          delayedException = xspException;
        }
      }
      // Registered even when loading failed, so every file found is registered.
      registerResource(fileResource);
    }

    if (delayedException != null) throw delayedException;
  }

  //read in pages
  protected synchronized void loadResource(FileResource fileResource)
                                                        throws Throwable {
    String relName=fileResource.getRelName();
    String fileName=fileResource.getFileName();

    m_logger.debug("XSPManager: loading " + fileName);
    XSPPage xspPage = m_xspProcessor.process(fileName, m_appName);
    m_logger.debug("XSPManager: loaded " + fileName);

    fileResource.setResource(xspPage);
    // Each page is stored under three keys: the relative name, the name without extension, and
    // that name with '/' turned into '.', e.g. admin/home becomes admin.home.
    m_pageMap.put(relName,fileResource);

    String pageName = baseName(relName);
    m_pageMap.put(pageName,fileResource); // add extension-less relName <-- ref.
    
    String dottedName = pageName.replace('/', '.');
    m_pageMap.put(dottedName, fileResource); // add extension-less relName/. <-- ref.
  }

  //get to pages
  public XSPPage getPage(String name)  throws Throwable {
    FileResource fr = (FileResource)m_pageMap.get(name);
    if (fr == null) {
      throw new Throwable("XSPPage not found: \"" + name + "\"");
    }
  
    checkAccess(fr);
    // Read again after checkAccess so the entry the map holds at that point is the one returned.
    fr = (FileResource)m_pageMap.get(name);
    return (XSPPage)fr.getResource();
  }

  public String toString() { return "XSPManager"; }

}
