/*
 * Checked exception with only a message; callers must catch or declare it.
 */
package com.dornevan.viewer.pdf.parser;

public class PDFFormatException extends Exception {
   public PDFFormatException(String message) {
      super(message);
   }
}
