package com.dornevan.viewer.pdf.parser;

import java.util.TreeMap;

//*******************************************************************************
/**
Represents a PDF reference.  This class is used 
to set up a forward reference. Typically, 
the PDF supports forward and backward referencing.
This scheme manages the forward references by 
deferring the lookup until a later 
time.  This class acts as a pointer with a lookup 
method to get the object.  To use a result of this
method, the result should not be stored, otherwise
it will defeat the laziness of this class.  The
reference should be used on demand and repeated 
for each use.

@see PDFFile
*/
public class PReference extends PObject {
   int refNum;
   int refGen;
   private TreeMap objMap;
   //**************************************
   /**
   Constructs a reference to the object specified
   by the object number and generation indicator.
   */
   public PReference(int refNum, int refGen, TreeMap objMap) {
      this.refNum = refNum;
      this.refGen = refGen;
      // The map is held, not copied, so objects put in it after construction are found by later
      // getObj calls.
      this.objMap = objMap;
   }
   //**************************************
   /**
   Gets the reference object number.
   */
   public int getRefNum() {
      return refNum;
   }
   //**************************************
   /**
   Gets the object to which this reference refers.
   You should not store the results of this method.
   Instead, hold onto a reference and use this method
   to dereference it when needed. 
   */
   public PObject getObj() {
      // The lookup uses refNum only; refGen is not checked. The result is null until an object
      // with that number is in the map. The key must be an Integer to match the map's keys.
      return (PObject) objMap.get(new Integer(refNum));
   }
   //**************************************
   /**
   Returns a string representation of the 
   object.
   */
   public String toString() {
      StringBuffer result = new StringBuffer();
      // Formats as "5 0 R" for object 5, generation 0.
      result.append(refNum).append(" ").append(refGen).append(" R");
      return result.toString();
   }
}
//*******************************************************************************
