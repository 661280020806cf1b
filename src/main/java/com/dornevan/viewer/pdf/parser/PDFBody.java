/*
 * Holds the object map keyed by Integer object number; getObj returns null for numbers not in it.
 */
package com.dornevan.viewer.pdf.parser;

import java.util.TreeMap;

public class PDFBody {

  TreeMap objMap;

  public PDFBody() {
  }

  public void setObjList(TreeMap list) {
    objMap = list;
  }

  public PObject getObj(int num) {
    return (PObject)objMap.get(new Integer(num));
  }

  public TreeMap getObjMap() {
    return objMap;
  }
}
