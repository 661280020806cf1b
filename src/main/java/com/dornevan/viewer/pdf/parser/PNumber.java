package com.dornevan.viewer.pdf.parser;

//*******************************************************************************
/**
Represents a PDF number.

@see PDFFile
*/
public class PNumber extends PObject {
   /**
   The number.  This is floating point to hold
   integer values and decimal values.
   */
   private float num;
   //**************************************
   /**
   Constructs a number with the specified value.
   */
   public PNumber(float num) {
      this.num = num;
   }
   //**************************************
   /**
   Gets the number.  This is floating point to hold
   integer values and decimal values.
   */
   public float getFloat() {
      return num;
   }
   //**************************************
   /**
   Gets an integer equivalent for the number.
   */
   public int getInt() {     
      // The conversion truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0. Integers
      // above 16777216 are already rounded by float storage, so 16777217 reads back as 16777216.
      return new Float(num).intValue();
   }
   //**************************************
   /**
   Gets a long integer equivalent for the number.
   */
   public long getLong() {     
      // Truncates the same way as getInt. The float precision limit still applies, so a long gives
      // no extra exactness.
      return new Float(num).longValue();
   }
   //**************************************
   /**
   Gets the number as a string.  
   */
   public String toString() {     
      // Integers print with a fraction, so 3 becomes "3.0".
      return num+"";
   }
}
//*******************************************************************************
