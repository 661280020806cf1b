package com.dornevan.webapp.xsp;

import com.dornevan.webapp.script.ScriptEnv;
import com.dornevan.webapp.util.RunData;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.lang.reflect.Constructor;
import java.util.Dictionary;

import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Script;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Base class for XSP pages.   This class is responsible for processing
 * an JavaScript file and building dom nodes.
 * 
 */
public class XSPPage {

  protected XSPGlobal global;
  private Constructor m_constructor;
  private Script m_script;

  /**
   * The init() method takes the core XSP objects from the given object pool.
   */
  public void init(Dictionary objectPool) {
    // The pool must map "global" to an XSPGlobal, or the cast fails.
    global = (XSPGlobal)objectPool.get("global");
  }

  public void setConstructor(Constructor constructor) {
    m_constructor = constructor;
  }

  public Constructor getConstructor() {
    return m_constructor;
  }
    
  /**
   * Function to set the script that the XSPPage is to represent.
   * @param script The Rhino generated - compiled class code
   */
  public void setScript(Script script) {
    m_script = script;
  }

  /**
   * Function to evaluate the page's script in the given environment.
   * @param scriptEnv - Object of the ScriptEnv class.
   */
  public void evalScript(ScriptEnv scriptEnv) throws Throwable {
    // The script name is the runtime class name plus "1", e.g. pages.Home becomes pages.Home1.
    scriptEnv.eval(m_script , getClass().getName() + "1");
  }

  /**
   * Each call builds a new document; subclasses fill it by overriding populateDocument.
   */
  public final Document getDocument(RunData rundata) throws Throwable {
    XMLObjectImpl document = new XMLObjectImpl();
    populateDocument(rundata , document);
    return document;
  }

  /**
   * Function that takes in the document node and populate the Document.
   * @param rundata -- The RunData object containing the runtime information
   * @param document -- the Document object under population.
   */
  public void populateDocument(RunData rundata ,
                               org.w3c.dom.Document document) throws Throwable{
  }

  public Text xspExpr(char c, org.w3c.dom.Document document) {
    return document.createTextNode(String.valueOf(c));
  }

  /**
   * A short argument has no overload of its own and widens to the int version.
   */
  public Text xspExpr(boolean z, org.w3c.dom.Document document) {
    return document.createTextNode(String.valueOf(z));
  }

  public Text xspExpr(int i, org.w3c.dom.Document document) {
    return document.createTextNode(String.valueOf(i));
  }

  public Text xspExpr(byte byte0, org.w3c.dom.Document document) {
    return document.createTextNode(String.valueOf(byte0));
  }

  public Text xspExpr(long l, org.w3c.dom.Document document) {
    return document.createTextNode(String.valueOf(l));
  }

  public Text xspExpr(float f, org.w3c.dom.Document document) {
    return document.createTextNode(String.valueOf(f));
  }

  public Text xspExpr(double d, org.w3c.dom.Document document) {
    return document.createTextNode(String.valueOf(d));
  }

  public org.w3c.dom.Node xspExpr(Object obj, org.w3c.dom.Document document) {

    // Null becomes an empty text node rather than being skipped.
    if (obj == null) {
      return document.createTextNode("");
    }
    // Nodes are checked first and cloned into the target document, since a node from another
    // document cannot be appended directly.
    if (obj instanceof org.w3c.dom.Node) {
      return XSPUtil.cloneNode((org.w3c.dom.Node) obj, document);
    }
    if (obj.getClass().isArray()) {
      // The array must hold references; a primitive array such as int[] fails this cast.
      Object aobj[] = (Object[]) obj;
      org.w3c.dom.Node node1 = document.createDocumentFragment();
      for (int i = 0; i < aobj.length; i++) {
        // Each element is converted recursively, so nested arrays and nodes are flattened into one
        // fragment.
        node1.appendChild(xspExpr(aobj[i], document));
      }
      return node1;
    }
    // Checked after arrays and nodes; anything else falls back to its string value.
    if (obj instanceof XObject) { //native object...
      org.w3c.dom.DocumentFragment fragment = document.createDocumentFragment();
      ((XObject) obj).toDOM(fragment);
      return fragment;
    }
    return document.createTextNode(String.valueOf(obj));
  }

  public String toString(float f) {
  	return f + "";
  }
  public String toString(short i) {
  	return i + "";
  }
  public String toString(double d) {
  	return d + "";
  }
  public String toString(char c) {
  	return c + "";
  }
  public String toString(int i) {
  	return i + "";
  }
  public String toString(long l) {
  	return l + "";
  }
  public String toString(Object obj) {
  	if (obj == null) {
  		return "";
  	} else if (obj instanceof NativeJavaObject) {
  		// Unwrapping makes the wrapped Java object's toString be used instead of the Rhino
  		// wrapper's.
  		obj = ((NativeJavaObject) obj).unwrap();
  	}
    return obj.toString();
  }
}
