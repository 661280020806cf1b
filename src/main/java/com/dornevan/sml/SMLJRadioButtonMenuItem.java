package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JRadioButtonMenuItem;

/**
 * Class representing the &lt;JRadioButtonMenuItem&gt; tag.  This class is a wrapper/helper class for the 
 * javax.swing.JRadioButtonMenuItem class.
 */
public class SMLJRadioButtonMenuItem extends SMLJMenuItem {
  static Class jRadioButtonMenuItemClass;

  /**
   * Default constructor.
   */
  public SMLJRadioButtonMenuItem() {
    this(null);
  }

  /**
   * Creates a wrapper for JRadioButtonMenuItem.
   */
  public SMLJRadioButtonMenuItem(Node atts) {
    super(atts);
  }

  /**
   * Returns the JRadioButtonMenuItem created by the class.
   */
  public JRadioButtonMenuItem getJRadioButtonMenuItem() {
    return (JRadioButtonMenuItem) m_object;
  }

  /**
   * Creates the JRadioButtonMenuItem object.  If this method succeeds in creating the object, it will return
   * true, otherwise it will return false.
   */
  public boolean createObject() {
    // Uses its own cache field, so this subclass creates a JRadioButtonMenuItem rather than the
    // plain menu item of its parent.
    Class cls = jRadioButtonMenuItemClass == null ?
        (jRadioButtonMenuItemClass = classForName("javax.swing.JRadioButtonMenuItem")) :
        jRadioButtonMenuItemClass;
    m_object = createSwingComponent(cls);
    return m_object != null;
  }

  /**
   * Its own copy of the helper, which turns a missing class into an unchecked error.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
