package com.dornevan.webapp.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Base of the managers that load files: it remembers the files registered with it and reloads
 * those that changed on disk when checkAccess is called.
 */
public class Manager {

	// by relative name: a resource registered again under its name (after a new initialize) takes
	// the place of the former one
	private Map m_registered = new LinkedHashMap();

	/**
	 * Loads the file of the resource. Managers that load files override it.
	 */
	protected void loadResource(FileResource fileResource) throws Throwable {
	}

	/**
	 * Remembers the resource, under its relative name, with the current modification time of its
	 * file.
	 */
	protected synchronized void registerResource(FileResource fileResource) {
		fileResource.m_lastModified = new File(fileResource.getFileName()).lastModified();
		m_registered.put(fileResource.getRelName(), fileResource);
	}

	/**
	 * Reloads every registered resource whose file changed since it was registered.
	 */
	protected synchronized void checkAccess() throws Throwable {
		// Iterates a copy, because loadResource may register resources, which would break an
		// iterator over the live map.
		Iterator it = new ArrayList(m_registered.values()).iterator();
		while (it.hasNext())
			checkAccess((FileResource) it.next());
	}

	/**
	 * Reloads the resource if its file changed since it was registered.
	 */
	protected synchronized void checkAccess(FileResource fileResource) throws Throwable {
		// Any difference counts, an older time too. A deleted file gives 0, which also triggers a
		// load.
		if (new File(fileResource.getFileName()).lastModified() != fileResource.m_lastModified) {
			loadResource(fileResource);
			// Registered after the load, so the stored time is read after loading. If loadResource
			// throws, the old time stays and the next check tries again.
			registerResource(fileResource);
		}
	}

	/**
	 * The files under dir and its subdirectories whose relative path matches the pattern ("*"
	 * for all files): relative path to absolute file name. A missing dir gives an empty map.
	 */
	protected Map getFileList(String dir, String pattern) {
		Map files = new HashMap();
		addFiles(files, new File(dir), "", pattern);
		return files;
	}

	private void addFiles(Map files, File dir, String prefix, String pattern) {
		File[] list = dir.listFiles();
		// listFiles gives null for a missing or unreadable dir, so that dir adds nothing.
		if (list == null)
			return;
		for (int i = 0; i < list.length; i++) {
			String relName = prefix + list[i].getName();
			// The pattern must match the whole relative path, which holds File.separator, e.g.
			// ".*\\.xsp" for every .xsp file.
			if (list[i].isDirectory())
				addFiles(files, list[i], relName + File.separator, pattern);
			else if (pattern.equals("*") || relName.matches(pattern))
				files.put(relName, list[i].getAbsolutePath());
		}
	}

	/**
	 * The name without its extension: "admin/home.xsp" gives "admin/home".
	 */
	protected String baseName(String name) {
		int dot = name.lastIndexOf('.');
		// A dot that sits before the last separator, or no dot at all, leaves the name whole:
		// "a.b/c" stays "a.b/c". ".profile" gives "".
		if (dot <= Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar)))
			return name;
		return name.substring(0, dot);
	}

	/**
	 * Binds the object under the name, creating the subcontexts it names ("jdbc/app" creates
	 * "jdbc").
	 */
	protected void bind(Context context, String name, Object object) throws NamingException {
		Name n = context.getNameParser("").parse(name);
		Context ctx = context;
		// Every component but the last must be a context and is looked up or created. A binding
		// that is not a Context throws ClassCastException.
		for (int i = 0; i < n.size() - 1; i++) {
			try {
				ctx = (Context) ctx.lookup(n.get(i));
			} catch (NameNotFoundException e) {
				ctx = ctx.createSubcontext(n.get(i));
			}
		}
		// rebind replaces any earlier binding under the last component.
		ctx.rebind(n.get(n.size() - 1), object);
	}
}
