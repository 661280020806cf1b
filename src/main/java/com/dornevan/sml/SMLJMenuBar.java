/*
 * Builds a JMenuBar from a markup node. Besides the superclass attributes it sets an optional
 * margin. Each child element built through SMLObjectFactory is added to the bar, as its JMenu for
 * menu children or as a plain component otherwise.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JMenuBar;

public class SMLJMenuBar extends SMLJComponent {
public SMLJMenuBar() {
  this(null);
 }
 public SMLJMenuBar(Node node) {
  super(node);
 }
 public JMenuBar getJMenuBar() {
  return (JMenuBar)m_object;
 }
 public boolean createObject() {
  m_object = createSwingComponent(jMenuBarClass == null ? (jMenuBarClass = classForName("javax.swing.JMenuBar")) : jMenuBarClass);
  return m_object != null;
 }
 public boolean handleAttributes() {
  boolean ok = super.handleAttributes();
  if (ok) {
   JMenuBar jMenuBar = getJMenuBar();
   Node marginNode = m_attributes.getNamedItem("margin");
   if (marginNode != null) {
    // The margin attribute is converted to Insets by the inherited getInsets helper.
    jMenuBar.setMargin(getInsets(marginNode));
   }
  }
  return ok;
 }
 public boolean handleChildNodes() {
  boolean ok = true;
  JMenuBar jMenuBar = getJMenuBar();
  for (int i = 0; i < m_childNodes.getLength() && ok; i++) {
   Node child = m_childNodes.item(i);
   if (child.getNodeType() == Node.ELEMENT_NODE) {
    SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
    // When the factory returns null, the child is skipped and the loop goes on with ok unchanged;
    // only a failed buildObject stops it.
    if (object != null) {
     object.setParent(jMenuBar);
     ok = object.buildObject();
     if (ok) {
      if (object instanceof SMLJMenu) {
       jMenuBar.add(((SMLJMenu)object).getJMenu());
      } else if (object instanceof SMLComponent) {
       jMenuBar.add(((SMLComponent)object).getComponent());
      }
     }
    }
   }
  }
  return ok;
 }
 private static Class jMenuBarClass;
 private static Class classForName(String name) {
  try {
   return Class.forName(name);
  } catch (ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
 }
}
