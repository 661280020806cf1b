package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JPasswordField;

/**
 * Class representing the &lt;JPasswordField&gt; tag.  This class is a wrapper/helper class for the 
 * javax.swing.JPasswordField class.
 */
public class SMLJPasswordField extends SMLJTextField {
  static Class jPasswordFieldClass;

  /**
   * Default constructor.
   */
  public SMLJPasswordField() {
    this(null);
  }

  /**
   * Creates a wrapper for JPasswordField.
   */
  public SMLJPasswordField(Node atts) {
    super(atts);
  }

  /**
   * Returns the JPasswordField created by the class.
   */
  public JPasswordField getJPasswordField() {
    return (JPasswordField) m_object;
  }

  /**
   * Creates the JPasswordField object.  If this method succeeds in creating the object, it will return
   * true, otherwise it will return false.
   */
  public boolean createObject() {
    // Uses its own cache field rather than the text field's, so this wrapper always creates a
    // JPasswordField.
    Class cls = jPasswordFieldClass == null ?
        (jPasswordFieldClass = classForName("javax.swing.JPasswordField")) :
        jPasswordFieldClass;
    m_object = createSwingComponent(cls);
    return m_object != null;
  }

  /**
   * Handle attributes.  The following attributes can be used:
   * <UL>
   * <LI>echoChar: Character used to show typed characters
   * </UL>
   * @see SMLComponent
   * @see SMLObject
   */
  public boolean handleAttributes() {
    boolean rc = super.handleAttributes();
    // The echo character is set only after the inherited text field attributes were applied
    // successfully.
    if (rc) {
      JPasswordField pf = getJPasswordField();
      Node n;
      n = m_attributes.getNamedItem("echoChar");
      if (n != null)
        pf.setEchoChar(getChar(n));
    }
    return rc;
  }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
