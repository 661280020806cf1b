/*
 * Serves resource files from configured directories to a remote caller as a map of byte arrays. A
 * RunData found under "_runData_" in the request map supplies the logger in the constructor and
 * the base directory in getResources(Map). getFileList expands the semicolon-separated
 * "resourcesDir" value into file paths. getResources(Map, String) then turns those paths into
 * "fileN" entries: .zip and .jar files pass through raw, and all other files are packed into one
 * new zip.
 */
package com.dornevan.sml;

import com.dornevan.remotecall.RemoteException;
import com.dornevan.util.FileFilter;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.util.RunData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RemoteLayer {
    /**
     * Stays null unless the constructor finds a RunData; info and error fall back to standard
     * output while it is null.
     */
    protected Logger m_logger;

    @SuppressWarnings("unused")
    private RemoteLayer() {
    }

    /**
     * Any failure is rethrown as a RemoteException carrying the original cause, including a value
     * of the wrong type under "_runData_".
     */
    @SuppressWarnings("unchecked")
    public RemoteLayer(Map params) throws RemoteException {
        try {
            if (params.get("_runData_") != null) {
                RunData rd = (RunData) params.get("_runData_");
                m_logger = rd.getLogger();
            }
            info("SML.RemoteLayer.initialized");
        } catch (Throwable t) {
            throw new RemoteException(t.getMessage(), t);
        }
    }

    /**
     * Uses the RunData's base directory when one is present, otherwise the empty string, so
     * relative entries in "resourcesDir" then resolve against the working directory.
     */
    @SuppressWarnings("unchecked")
    public Map getResources(Map params) throws RemoteException {
        System.out.println("getDataDescription1");
        try {
            if (params.get("_runData_") != null) {
                RunData rd = (RunData) params.get("_runData_");
                return getResources(params, rd.getBaseDir());
            } else {
                SMLIContext context = (SMLIContext) params.get("_context_");
                return getResources(params, "");
            }
        } catch (Exception t) {
            error("SML.RemoteLayer.getResources:", t);
            throw new RemoteException(t.getMessage(), t);
        }
    }

    /**
     * Each semicolon token names one directory. A relative token gets baseDir prefixed as-is with
     * no separator added, so baseDir "/app/" and token "lib" give "/app/lib", while "/opt/res"
     * stays unchanged. Accepted names are joined as directory + "/" + name, in the order File.list
     * returns them.
     */
    @SuppressWarnings("unchecked")
    private List getFileList(String resourcesDir, String baseDir) {
        List ret = new ArrayList();
        StringTokenizer stk = new StringTokenizer(resourcesDir, ";");
        while (stk.hasMoreTokens()) {
            String rd = stk.nextToken();
            if (!new File(rd).isAbsolute()) {
                rd = new StringBuffer().append(baseDir).append(rd).toString();
            }
            String[] files = new File(rd).list(new FileFilter());
            for (int i = 0; i < files.length; i++)
                ret.add(new StringBuffer().append(rd).append("/").append(files[i]).toString());
        }
        info(new StringBuffer().append("RemoteLayer.getFileList:").append(ret).toString());
        return ret;
    }

    /**
     * Example with the listing a.jar, b.txt, c.zip: a.jar becomes file0, c.zip becomes file1, and
     * b.txt goes into a new zip stored as file2. The packed zip therefore takes the index after
     * the last archive. An empty file list returns an empty map.
     */
    @SuppressWarnings("unchecked")
    public Map getResources(Map params, String baseDir) throws RemoteException {
        Map ret = new HashMap();
        try {
            String resourcesDir = (String) params.get("resourcesDir");
            info(new StringBuffer().append("RemoteLayer.resourcesDir:").append(resourcesDir).toString());
            List files = getFileList(resourcesDir, baseDir);
            if (files == null || files.size() == 0)
                return ret;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ZipOutputStream zos = new ZipOutputStream(bos);
            boolean zipF = false;
            // number of archive files stored so far, used for the "fileN" keys
            int fileIndex = 0;
            for (int i = 0; i < files.size(); i++) {
                String file = (String) files.get(i);
                File f = new File(file);
                FileInputStream fis = new FileInputStream(f);
                if (file.toLowerCase().endsWith(".zip") || file.toLowerCase().endsWith(".jar")) {
                    info(new StringBuffer().append("RemoteLayer.getResources.addZipfile:").append(file).toString());
                    byte[] bytes = new byte[(int) f.length()];
                    fis.read(bytes);
                    ret.put(new StringBuffer().append("file").append(fileIndex).toString(), bytes);
                    fileIndex++;
                } else {
                    zipF = true;
                    // Entries are named by the bare file name, so two directories holding the same
                    // name make putNextEntry throw a ZipException, which ends the whole call with
                    // a RemoteException.
                    String name = fileComponent(f.getName());
                    info(new StringBuffer().append("RemoteLayer.getResources.addEntry:").append(name).toString());
                    zos.putNextEntry(new ZipEntry(fileComponent(name)));
                    byte[] bytes = new byte[(int) f.length()];
                    fis.read(bytes);
                    zos.write(bytes, 0, bytes.length);
                    zos.closeEntry();
                }
                fis.close();
            }
            // The zip is finished and stored only when at least one non-archive file was added.
            // Closing writes the zip's trailing directory, so the bytes are taken after close.
            if (zipF) {
                try {
                    zos.close();
                } catch (Exception t) {
                    error("getResources:", t);
                }
                ret.put(new StringBuffer().append("file").append(fileIndex).toString(), bos.toByteArray());
                for (Object key1 : ret.keySet()) {
                    String key = (String) key1;
                    int len = ((byte[]) ret.get(key)).length;
                    info(new StringBuffer().append("RemoteLayer.getResources.file:").append(key).append(",").append(len).toString());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            throw new RemoteException(t.getMessage(), t);
        }
        return ret;
    }

    /**
     * Turns backslashes into slashes and returns the text after the last slash, so
     * "res\\img/a.png" gives "a.png". Null gives "", and a name without slashes comes back
     * unchanged.
     */
    public String fileComponent(String value) {
        if (value == null) return "";
        String replaceSlash = value.replace('\\', '/');
        int lastSlash = replaceSlash.lastIndexOf("/");
        if (lastSlash >= 0) return replaceSlash.substring(lastSlash + 1);
        else return replaceSlash;
    }

    protected void info(String message) {
        if (m_logger != null) m_logger.info(message);
        else System.out.println(message);
    }

    protected void error(String message, Throwable t) {
        if (m_logger != null) m_logger.info(message, t);
        else {
            System.out.println(message);
            t.printStackTrace();
        }
    }
}
