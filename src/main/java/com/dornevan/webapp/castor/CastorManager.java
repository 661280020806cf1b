package com.dornevan.webapp.castor;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.util.XClassLoader;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.exolab.castor.mapping.Mapping;

/**
 * Holds, per application, the class loader of the application's Castor classes and its Castor
 * mapping, both read from the castor directory of the application.
 */
public class CastorManager implements WebAppConsts {

  /**
   * One manager per application name, shared through getInstance.
   */
  private static Map m_instanceMap = new HashMap();
  private XClassLoader m_classLoader;
  private Mapping m_mapping;

  private CastorManager() {}

  public static synchronized CastorManager getInstance(String appName) {
    // Each name gets one manager, created on its first request and kept from then on. A null name
    // is a key like any other.
    CastorManager castorManager = (CastorManager)m_instanceMap.get(appName);
    if (castorManager == null) {
      castorManager = new CastorManager();
      m_instanceMap.put(appName, castorManager);
    }
    return castorManager;
  }

  /**
   * Reads rootDir + "castor": the directory itself and the jar files in it make the class path of
   * the class loader, and its .map files, in name order, make the mapping.
   * @param rootDir -- Base directory of the application, ending in a separator
   */
  public synchronized void initialize(String rootDir) throws Exception {
    // Calling this again replaces the loader and mapping. Anyone still holding the old ones keeps
    // them.
    File dir = new File(rootDir + CASTORDIR);
    File[] files = dir.listFiles();
    // A missing or unreadable directory gives a class path holding only the directory and an empty
    // mapping, not an error.
    if (files == null) files = new File[0];
    // Sorting makes the order of jars on the class path and of loaded .map files independent of
    // the directory listing.
    Arrays.sort(files);
    StringBuffer classpath = new StringBuffer(dir.getPath());
    for (int i = 0; i < files.length; i++) {
      if (files[i].getName().endsWith(".jar"))
        classpath.append(File.pathSeparator).append(files[i].getPath());
    }
    // The directory itself comes first in the path, ahead of its jars. The parent is the loader of
    // this class.
    m_classLoader = new XClassLoader(classpath.toString(), getClass().getClassLoader());
    // The mapping is built on the new loader so the classes it names resolve from the castor
    // directory. It must therefore follow the loader.
    m_mapping = new Mapping(m_classLoader);
    for (int i = 0; i < files.length; i++) {
      if (files[i].getName().endsWith(".map"))
        m_mapping.loadMapping(files[i].toURI().toURL());
    }
  }

  /**
   * Null until initialize has run.
   */
  public XClassLoader getClassLoader() {
    return m_classLoader;
  }

  public Mapping getMapping() {
    return m_mapping;
  }
}
