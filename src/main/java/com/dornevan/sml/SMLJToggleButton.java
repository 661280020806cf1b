/*
 * Wraps a Swing JToggleButton for an SML node; the button class is loaded once, then created
 * reflectively.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JToggleButton;

public class SMLJToggleButton extends SMLAbstractButton {
  static Class jToggleButtonClass = null;

  public SMLJToggleButton() {
    this(null);
  }
  public SMLJToggleButton(Node node) {
    super(node);
  }
  public JToggleButton getJToggleButton() {
    return (JToggleButton)m_object;
  }

  public boolean createObject() {
    if (jToggleButtonClass == null) jToggleButtonClass = loadClass("javax.swing.JToggleButton");
    // A null result leaves m_object null and makes this return false.
    m_object = createSwingComponent(jToggleButtonClass);
    return (m_object != null);
  }

  static Class loadClass(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
