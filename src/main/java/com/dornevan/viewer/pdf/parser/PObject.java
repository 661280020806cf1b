package com.dornevan.viewer.pdf.parser;

import java.util.TreeMap;

//*******************************************************************************
/**
Represents a PDF object.  This class is the base
class for the other PDF types.

@see PDFFile
*/
public class PObject implements PDFConsts {
   /**
   The object number.
   */
   protected int objNum;
   /**
   The object generation indicator.
   */
   protected int objGen;
   /**
   The object map.
   */
   private TreeMap objMap;
   //**************************************
   /**
   Sets the object number.
   */
   public void setObjNum(int objNum) {
      this.objNum = objNum;
   }
   //**************************************
   /**
   Sets the object generation indicator.
   */
   public void setObjGen(int objGen) {
      this.objGen = objGen;
   }
   //**************************************
   /**
   Gets the object number.
   */
   public int getObjNum() {
      // This is 0 unless setObjNum was called. PDFFile.getPageNum compares pages by this value.
      return objNum;
   }
   //**************************************
   /**
   Returns a string representation of the 
   object.
   */
   public String toString() { 
      StringBuffer result = new StringBuffer();
      // Formats as "PObject:12,0" for object 12, generation 0.
      result.append("PObject:").append(objNum).append(",").append(objGen);
      return result.toString();
   }
}
//*******************************************************************************
