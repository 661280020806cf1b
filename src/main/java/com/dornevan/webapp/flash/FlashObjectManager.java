/*
 * Keeps one manager per application name and, on initialize, scans the flashlib folder under a
 * base directory. Each .swt, .swf or .fft file found there is parsed into its FDT objects and
 * cached, so getObj can return one object by file name and numeric id. getInstance must come
 * first, then initialize; a getObj call before initialize finds a null map and fails. Each loaded
 * file is cached under three keys: its relative path, baseName of that path, and that base name
 * with separators turned into dots.
 */
package com.dornevan.webapp.flash;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.util.FileResource;
import com.dornevan.webapp.util.Manager;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**       
 * <p>Title:FlashObjectManager(Swf图片管理器) </p>       
 * <p>Description:Swf图片管理器 </p>       
 */
public class FlashObjectManager extends Manager implements WebAppConsts {

	/**
	 * Shared by all applications and guarded by the class lock in getInstance; maps each
	 * application name to its single manager.
	 */
	private static Map m_instanceMap = new HashMap();
	private Map m_flashMap;
	
	private Logger m_logger;
	
	private String m_baseDir;
	private String m_appName;

	private FlashObjectManager() {
	}

	/**
	 * 取得实例
	 * @param appName
	 * @return
	 */
	public static synchronized FlashObjectManager getInstance(String appName) {
		FlashObjectManager flashObjectManager = (FlashObjectManager) m_instanceMap.get(appName);
		if (flashObjectManager == null) {
			flashObjectManager = new FlashObjectManager();
			m_instanceMap.put(appName, flashObjectManager);
			flashObjectManager.m_logger = LoggerManager.getInstance(appName).getLogger("default");
			flashObjectManager.m_appName = appName;
		}
		return flashObjectManager;
	}

	/**
	 * 初期化资源管理器
	 * @param baseDir
	 * @throws Throwable
	 */
	public synchronized void initialize(String baseDir) throws Throwable {
		m_baseDir = baseDir;
		m_flashMap = new HashMap();
		// baseDir is joined to "flashlib" with no separator, so it must already end with one; the
		// returned map is read as relative name to full file name.
		Map flashFileMap = getFileList(baseDir + "flashlib", "*");
		if (flashFileMap.size() == 0) {
			return ;
		}
		Iterator iterator = flashFileMap.keySet().iterator();
		while (iterator.hasNext()) {
			String relName = (String) iterator.next();
			String fileName = (String) flashFileMap.get(relName);
			FileResource fr = new FileResource();
			fr.setRelName(relName);
			fr.setFileName(fileName);		
			loadResource(fr);
			registerResource(fr);
		}
	}

	/**
	 * 加载资源
	 * @param fr
	 * @throws Throwable
	 */
	protected synchronized void loadResource(FileResource fr) throws Throwable {
		try {
			String relName = fr.getRelName();
			String fileName = fr.getFileName();
			// Files with any other extension are skipped, so no resource is set and nothing is
			// cached for them.
			if (relName.endsWith(".swt") || relName.endsWith(".swf") || relName.endsWith(".fft")) {
				// Load flash file
				SwfFile swfFile = new SwfFile(new FileInputStream(fileName));
				Iterator it = swfFile.getFObjList().iterator();
				Map fdtMap = new HashMap();
				m_logger.info("FlashFile:" + fileName);
				while (it.hasNext()) {
					Object o = it.next();
					if (o instanceof FDT) {
						String id = ((FDT) o).getId() + "";
						m_logger.info("\tFDT:" + o + ":\t" + id);
						// Ids are stored as strings, so getObj turns its int id into a string to
						// match; a second FDT with the same id replaces the first.
						fdtMap.put(id, o);
					}
				}
				fr.setResource(fdtMap);
				// Update resource cache
				{
					m_flashMap.put(relName, fr);
					String baseName = baseName(relName);
					m_flashMap.put(baseName, fr);
					m_flashMap.put(baseName.replace(File.separatorChar, '.'), fr);
				}
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 取得flash对象
	 * @param flashFileName
	 * @param id
	 * @return
	 * @throws Throwable
	 */
	public FDT getObj(String flashFileName, int id) throws Throwable {
		m_logger.info("getFDT:" + flashFileName);
		FileResource fr = (FileResource)m_flashMap.get(flashFileName);
		if (fr == null) {
			throw new Throwable("FDT not found: \"" + flashFileName + "\"");
		}
		checkAccess(fr);
		// Get FDT
		FDT fdt = (FDT)((Map)((FileResource)m_flashMap.get(flashFileName)).getResource()).get(id + "");
		if (fdt == null) {
			throw new Throwable("FDT not found: \"" + flashFileName + ",id:" + id + "\"");
		}
		m_logger.info("getFDT ret:" + fdt);
		return fdt;
	}

	public String toString() {
		return "FlashObjectManager";
	}
}
