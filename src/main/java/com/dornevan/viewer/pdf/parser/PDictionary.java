package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;
import java.util.Set;

//*******************************************************************************
/**
Represents a PDF dictionary.  The dictionary
is really a hash table of tags and objects.

@see PDFFile
*/
public class PDictionary extends PObject {
   protected HashMap dictMap;
   //**************************************
   /**
   Constructs a dictionary referencing the 
   specified hash table.
   */
   public PDictionary (HashMap dictMap) {
      this.dictMap = dictMap;
   }
   //**************************************
   /**
   Gets an object in the dictionary.  If the
   item is a reference, it is resolved to
   an object before returning it.
   */
   public PObject get(PObject key) {
      // Keys are PObjects, so lookup depends on the key class's equals and hashCode. A missing key
      // gives null.
      PObject obj = (PObject) dictMap.get(key);
      // Follows chains of references until a non-reference is reached. A reference to an object
      // not in the map gives null.
      while (obj instanceof PReference) {
         obj = ((PReference) obj).getObj();
      }
      return obj;
   }
   //**************************************
   /**
   Returns the set of dictionary keys.
   */
   public Set keySet() {
      // This is the map's live key view, so removing from it removes entries from the dictionary.
      return dictMap.keySet();
   }
   //**************************************
   public String toString() {
      return dictMap.toString();
   }
}
//*******************************************************************************
