package com.dornevan.viewer.pdf.parser;

//*******************************************************************************
/**
Represents a PDF file trailer.  This includes
the trailer dictionary.

@see PDFFile
*/
public class PDFTrailer extends PObject {
   /**
   The trailer dictionary.
   */
   private PDictionary dict;
   //**************************************
   /**
   Constructs a trailer with the specified 
   dictionary.
   */
   public PDFTrailer(PDictionary dict) {
      this.dict = dict;
   }
   //**************************************
   public PObject get(PObject key) {
      // Delegates to the dictionary, so references are resolved and an absent key gives null. A
      // trailer built with a null dictionary throws NullPointerException here.
      return dict.get(key);
   }
   //**************************************
   /**
   Gets a dictionary object.
   */
   public PDictionary getDictionary() {
      return dict;
   }
}
//*******************************************************************************
