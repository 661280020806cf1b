/*
 * AWT text field that listens to its own text changes, cuts the text to a maximum length and then,
 * if the digit filter is on, removes every non-digit. The cut runs first, so with a maximum of 5
 * the text "12a456" becomes "12a45" and then "1245".
 */
package com.dornevan.util;

import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class TPSTextField extends TextField implements TextListener
{
 /**
  * Maximum number of characters kept; zero or less means no limit.
  */
 private int intMaxCharCount = 0;
 private boolean boolOnlyNumeric = false;	

 public TPSTextField(int columns, int intMaxCharCount)
 {
  super(columns);

  this.intMaxCharCount = intMaxCharCount;

  // Registering itself makes every text change run textValueChanged.
  addTextListener(this);
 }

 public TPSTextField()
 {
  addTextListener(this);
 }

 public void setMaxCharCount(int intMaxCharCount)
 {
  this.intMaxCharCount = intMaxCharCount;
 }

 public int getMaxCharCount()
 {
  return intMaxCharCount;
 }

 public void setOnlyNumeric(boolean boolOnlyNumeric)
 {
  this.boolOnlyNumeric = boolOnlyNumeric;
 }

 public boolean getOnlyNumeric()
 {
  return boolOnlyNumeric;
 }

 public void textValueChanged(TextEvent event)
 {
  String strCurText;

  // A count of zero or less with the digit filter off returns before both checks below.
  if (intMaxCharCount <= 0 && !boolOnlyNumeric)
   return;

  strCurText = getText();
  // Check for Maximum allowed characters
  if (intMaxCharCount > 0 && strCurText.length() > intMaxCharCount)
  {
   this.setText(strCurText.substring(0, intMaxCharCount));
   this.setCaretPosition(intMaxCharCount);
  }

  // Check OnlyNumeric
  if (boolOnlyNumeric && this.getText().length() > 0)
  {
   if (!isNumeric( this.getText() ))
   {
    this.setText( clearNoNumerics(this.getText() ) );
    this.setCaretPosition(this.getText().length());
   }

  }

 }

 /**
  * Builds a new string from only the digits, in order; Character.isDigit also accepts non-ASCII
  * digits.
  */
 private String clearNoNumerics(String strText)
 {
  if (strText == null || strText.length() == 0)
   return "";

  String strNewVal = "";
  for (int i = 0; i < strText.length(); i++)
  {
   char chrCur = strText.charAt(i);
   if (Character.isDigit(chrCur))
    strNewVal += chrCur;
  }

  return strNewVal;
 }


 /**
  * True only if every character is a digit; null or empty text counts as not numeric.
  */
 private boolean isNumeric(String strText)
 {
  if (strText == null || strText.length() == 0)
   return false;

  boolean boolNumeric = true;
  for (int i = 0; i < strText.length(); i++)
  {
   if (!Character.isDigit(strText.charAt(i))) {
    boolNumeric = false;
   }
  }

  return boolNumeric;
 }

}
