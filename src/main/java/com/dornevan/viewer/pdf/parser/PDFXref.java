/*
 * Cross reference object that PDFFile stores and returns through setXref and getXref.
 */
package com.dornevan.viewer.pdf.parser;

import java.util.ArrayList;

public class PDFXref extends PObject {
   ArrayList entrys = new ArrayList();
   
   public void addEntry(int objNum, int objGen, boolean free) {
   
   }
}
