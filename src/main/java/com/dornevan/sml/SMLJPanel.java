package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JPanel;

/**
 * Class representing the &lt;JPanel&gt; tag.  This class is a wrapper/helper class for the 
 * javax.swing.JPanel class.
 */
public class SMLJPanel extends SMLJComponent {
  static Class jPanelClass;

  /**
   * Default constructor.
   */
  public SMLJPanel() {
    this(null);
  }

  /**
   * Creates a wrapper for JPanel.
   */
  public SMLJPanel(Node atts) {
    super(atts);
  }

  /**
   * Returns the JPanel created by the class.
   */
  public JPanel getJPanel() {
    return (JPanel) m_object;
  }

  /**
   * Creates the JPanel object.  If this method succeeds in creating the object, it will return
   * true, otherwise it will return false.
   */
  public boolean createObject() {
    // Cached per class in a static field so the name lookup runs only on the first creation.
    Class cls = jPanelClass == null ?
        (jPanelClass = classForName("javax.swing.JPanel")) :
        jPanelClass;
    m_object = createSwingComponent(cls);
    return m_object != null;
  }

  /**
   * Rethrows a missing class as an unchecked error so createObject keeps a simple signature.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
