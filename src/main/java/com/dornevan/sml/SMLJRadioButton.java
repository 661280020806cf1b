package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JRadioButton;

/**
 * Class representing the &lt;JRadioButton&gt; tag.  This class is a wrapper/helper class for the 
 * javax.swing.JRadioButton class.
 */
public class SMLJRadioButton extends SMLJToggleButton {
  static Class jRadioButtonClass;

  /**
   * Default constructor.
   */
  public SMLJRadioButton() {
    this(null);
  }

  /**
   * Creates a wrapper for JRadioButton.
   */
  public SMLJRadioButton(Node atts) {
    super(atts);
  }

  /**
   * Returns the JRadioButton created by the class.
   */
  public JRadioButton getJRadioButton() {
    return (JRadioButton) m_object;
  }

  /**
   * Creates the JRadioButton object.  If this method succeeds in creating the object, it will return
   * true, otherwise it will return false.
   */
  public boolean createObject() {
    // Cached per class so the JRadioButton class name is resolved only once.
    Class cls = jRadioButtonClass == null ?
        (jRadioButtonClass = classForName("javax.swing.JRadioButton")) :
        jRadioButtonClass;
    m_object = createSwingComponent(cls);
    return m_object != null;
  }

  /**
   * A missing platform class becomes NoClassDefFoundError instead of a checked exception.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
