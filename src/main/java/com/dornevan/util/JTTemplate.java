package com.dornevan.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/** Manages Text Tokens. <br>
 *  The Text is read from a String and the tokens are replaced from
 *  User provided Properties.<br>
 *  <pre>
 *  JTTemplate t = new JTTemplate("Das ist @var1@ Test");
 *  t.replace("var1","ein"); t.toString() gives "Das ist ein Test"
 *  t.setVariableMarker("#") then <br> 
 *  "Das ist #var1# Test" gives "Das ist ein Test"
 *  </pre>
 */

public class JTTemplate {

  String textTemplate;
  Properties variables=new Properties();
  String variableBegMarker="@";
  String variableEndMarker="@";
  
  public static JTTemplate fromFile(String FileName) throws FileNotFoundException, IOException
  {
    FileInputStream fis=new FileInputStream(FileName);
    BufferedInputStream bis=new BufferedInputStream(fis);
    StringBuffer sb=new StringBuffer();
    int res;
    // Each byte becomes one char, which is a Latin-1 style mapping. Multi-byte encodings are not
    // decoded.
    while((res=bis.read())!=-1)
    {
      sb.append((char)res);
    }
    // The stream is closed only when reading succeeds.
    bis.close();
    return new JTTemplate(sb.toString());
  }
  
  /** create a JTTemplate object from a String
   */
  public JTTemplate(String fromTemplate) {
    textTemplate=fromTemplate;
  }
  
  /** drop all values and start again with new variables
   */
  public void clear() {
    variables.clear();
  }
    
  /** replace a token in the template. Only stored if both key and value are non-null.
   * @param key token to replace
   * @param value use it instead
   */
  public void replace(String key, String value) {
    if (key != null && value != null) {
      // Properties cannot store null keys or values, so null pairs are skipped.
      variables.put(key,value);
    }
  }
  
  /** replaces tokens in the template.
   * @param provideProperties list of tokens=values 
   */
  public void replace(Hashtable provideProperties) {
    Enumeration keys = provideProperties.keys();
    while (keys.hasMoreElements()) {
      Object k = keys.nextElement();
      Object v = provideProperties.get(k);
      // Entries overwrite earlier values for the same key. Every key and value is stored through
      // toString().
      variables.put(k.toString(),v.toString());
    }
  }
  
  /** set a marker for replacing. The default Marker is "@"
   * @param marker use this Marker for delimiting variables. For shorter replacing of Strings
   */
  public void setVariableMarker(String marker) {
    variableBegMarker=marker;
    variableEndMarker=marker;
  }
  
  /** set the marker for replacing. The default marker is "@"<br>
   * This version supports a different End marker e.g. #begTemplate# ... text ... #/begTemplate#
   * @param begMarker use this Begin of Template Marker for replacing
   * @param endMarker use this End of Template Marker for replacing
   */
  public void setVariableMarker(String begMarker, String endMarker) {
    variableBegMarker=begMarker;
    variableEndMarker=endMarker;
  }
  
  /** the method to perform the replacing.
   * @return the replaced text result. 
   */
  public String toString() {
    return replaceVariables();
  }
  
  /** Replace the Text Variables in the template.<br>
   * A token like @token@ is replaced by its value from the variables
   * property, or by an empty String if it has none. A begin marker
   * without end marker is kept as it is.
   *  @return the template with variables replaced.
   */
  protected String replaceVariables() {
      
      String originalContent = textTemplate;
      String begmarker = variableBegMarker;
      String endmarker = variableEndMarker;
      int begmarkerLength=begmarker.length();
      int endmarkerLength=endmarker.length();
      // The extra 50 is only a capacity hint for growth after replacement.
      StringBuffer buffer=new StringBuffer(textTemplate.length()+50);
      int lastIndex = 0;
      int begIndex;
      int endIndex;
      
      // An empty begin marker would make indexOf match at lastIndex, so the loop relies on the
      // markers being non-empty.
      while ((begIndex = originalContent.indexOf(begmarker, lastIndex)) != -1) {
        buffer.append(originalContent.substring(lastIndex,begIndex));
        // The search for the end marker starts after the begin marker, so with identical markers
        // "@x@" gives the token "x".
        endIndex = originalContent.indexOf(endmarker,begIndex+begmarkerLength);
        if (endIndex == -1) {
          // A begin marker with no end marker is copied out unchanged together with the rest of
          // the text. For example, "a @b" stays "a @b".
          lastIndex=begIndex;
          break;
        }
        String htok=originalContent.substring(begIndex+begmarkerLength,endIndex);
        // Unknown tokens become empty. For example, "x@y@z" with no value for y gives "xz".
        String val=variables.getProperty(htok,"");
        buffer.append(val);
        lastIndex=endIndex+endmarkerLength;
      }
      buffer.append(originalContent.substring(lastIndex));
      return buffer.toString();
  }
  public static void main(String args[]) {
      JTTemplate t = new JTTemplate("Das ist @var1@ Test");
      t.replace("var1","ein");
      System.out.println(t);
      Hashtable ht=new Hashtable();
      ht.put("var1","kein");
      t.replace(ht);
      System.out.println(t);
  }
}
