/*
 * Declares the contract a compiler back end follows: set the class path, compiler path,
 * repository, encoding and formatting, then compile a package and class, and load or unload the
 * result.
 */
package com.dornevan.webapp.xsp;

import java.io.File;

public interface XSPLanguageProcessor {
    public void addExtraClassPath(String extraClassPath) throws Exception;
    public void setCompilerPath(String compilerPath);
    public void setRepository(File dir) throws Exception;
    public void setEncoding(String encoding);
    public void setFormatOption(boolean formatOption);
    public void compile(String packageName , String className)  throws Exception;
    public Object load(String name) throws Exception;
    public String getSourceExtension();
    public String formatCode(String s) throws Exception;
    public void unload(XSPPage xspPage) throws Exception;
}
