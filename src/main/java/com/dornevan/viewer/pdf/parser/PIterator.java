package com.dornevan.viewer.pdf.parser;

//*******************************************************************************
/**
Represents a PDF object iterator.

@see PDFFile
*/
public interface PIterator {
   /**
   Checks if there are more items.
   */
   public boolean hasNext();
   /**
   Gets the next item.
   */
   public PObject next();
}
//*******************************************************************************
