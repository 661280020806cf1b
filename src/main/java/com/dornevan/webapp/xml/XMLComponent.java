/*
 * Setup hook that XMLManager calls with a file path and Parameters right after creating each
 * component.
 */
package com.dornevan.webapp.xml;

import com.dornevan.webapp.util.Parameters;

public interface XMLComponent {
  public void setup(String xmlFileName, Parameters params) throws Exception;
}
