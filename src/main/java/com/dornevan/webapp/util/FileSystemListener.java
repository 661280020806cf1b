package com.dornevan.webapp.util;

import java.util.Map;

import org.openide.filesystems.FileChangeListener;

/**
 * A listener on the file space of an application. initListener is called with the application
 * name and the listener's parameters before the first event.
 */
public interface FileSystemListener extends FileChangeListener {

	/**
	 * FileSystemManager passes the application name as dir, and an empty map when no params are
	 * set.
	 */
	public void initListener(String dir, Map params);
}
