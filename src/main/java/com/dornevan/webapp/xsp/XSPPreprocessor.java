/*
 * Declares a step that rewrites an XSP DOM document using an options map.
 */
package com.dornevan.webapp.xsp;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * Interface for XSP preprocessor
 * 
 */
public interface XSPPreprocessor {
   public Document preprocess(Document inputNode , Map options) throws Exception;
}
