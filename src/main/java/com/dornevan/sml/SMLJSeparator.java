package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JSeparator;

/**
 * Class representing the &lt;JSeparator&gt; tag.  This class is a wrapper/helper class for the 
 * javax.swing.JSeparator class.
 */
public class SMLJSeparator extends SMLJComponent {
  static Class jSeparatorClass;

  /**
   * Default constructor.
   */
  public SMLJSeparator() {
    this(null);
  }

  /**
   * Creates a wrapper for JSeparator.
   */
  public SMLJSeparator(Node atts) {
    super(atts);
  }

  /**
   * Returns the JSeparator created by the class.
   */
  public JSeparator getJSeparator() {
    return (JSeparator) m_object;
  }

  /**
   * Creates the JSeparator object.  If this method succeeds in creating the object, it will return
   * true, otherwise it will return false.
   */
  public boolean createObject() {
    // Cached in a static field so the class name lookup happens only on the first creation.
    Class cls = jSeparatorClass == null ?
        (jSeparatorClass = classForName("javax.swing.JSeparator")) :
        jSeparatorClass;
    m_object = createSwingComponent(cls);
    return m_object != null;
  }

  /**
   * Handle attributes.  The following attributes can be used:
   * <UL>
   * <LI>orientation: Orientation (swing constant).
   * </UL>
   * @see SMLComponent
   * @see SMLObject
   */
  public boolean handleAttributes() {
    boolean rc = super.handleAttributes();
    // Orientation is applied only when the inherited component attributes were handled
    // successfully.
    if (rc) {
      JSeparator s = getJSeparator();
      Node n;

      n = m_attributes.getNamedItem("orientation");
      if (n != null)
        s.setOrientation(getOrientation(n));
    }
    return rc;
  }    

  /**
   * Turns a missing platform class into NoClassDefFoundError so callers need no checked exception
   * handling.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
