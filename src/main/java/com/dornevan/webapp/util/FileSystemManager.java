package com.dornevan.webapp.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.openide.filesystems.LocalFileSystem;

/**
 * The directories and init parameters of an application, for its file space listeners; and the
 * listeners App.cfg names in its section "filesystemlisteners", each on a folder of the var
 * directory, which is looked at every second:
 *     name = { class = "FQCN"  directory = "cdrom/spool"  params = { key = "value" ... } }
 */
public class FileSystemManager {

	private static Map m_instances = new HashMap();

	private String m_baseDir;
	private String m_varDir;
	private Map m_initParams;
	private String m_appName;
	private List m_fileSystems = new ArrayList();

	public static synchronized FileSystemManager getInstance(String appName) {
		FileSystemManager fm = (FileSystemManager) m_instances.get(appName);
		if (fm == null) {
			fm = new FileSystemManager();
			fm.m_appName = appName;
			m_instances.put(appName, fm);
		}
		return fm;
	}

	/**
	 * Calling initialize again adds a further set of file systems; those made before stay in the
	 * list.
	 */
	public void initialize(String baseDir, String varDir, Map initParams) throws Exception {
		m_baseDir = baseDir;
		m_varDir = varDir;
		m_initParams = initParams;

		Map listeners = ConfigManager.getInstance(m_appName).getSection("filesystemlisteners");
		// A missing section gives a null iterator, so the loop does nothing.
		for (Iterator it = listeners == null ? null : listeners.values().iterator(); it != null && it.hasNext();) {
			Map desc = (Map) it.next();
			// The directory is relative to varDir and is created when missing. An entry without a
			// directory throws NullPointerException.
			File dir = new File(varDir, (String) desc.get("directory"));
			dir.mkdirs();
			LocalFileSystem fs = new LocalFileSystem() {
				{ setRefreshTime(1000); }
			};
			fs.setRootDirectory(dir);
			FileSystemListener listener = (FileSystemListener) Class.forName((String) desc.get("class")).newInstance();
			// Initialised before it is attached, so it has its parameters before the first event.
			listener.initListener(m_appName, desc.get("params") == null ? new HashMap() : (Map) desc.get("params"));
			fs.getRoot().addRecursiveListener(listener);
			m_fileSystems.add(fs);
		}
	}

	public String getBaseDir() {
		return m_baseDir;
	}

	public String getVarDir() {
		return m_varDir;
	}

	public Map getInitParams() {
		return m_initParams;
	}
}
