/*
 * Builds a JLabel from a markup node. createObject creates the label reflectively, and
 * handleAttributes sets the alignment, text position, icon and text for each attribute present,
 * but only after the superclass's attributes succeed.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JLabel;

public class SMLJLabel extends SMLJComponent {
public SMLJLabel() {
  this(null);
 }
 public SMLJLabel(Node node) {
  super(node);
 }
 public JLabel getJLabel() {
  return (JLabel)m_object;
 }
 public boolean createObject() {
  // The JLabel Class is looked up once and cached in jLabelClass; a null result from
  // createSwingComponent makes creation fail.
  m_object = createSwingComponent(jLabelClass == null ? (jLabelClass = classForName("javax.swing.JLabel")) : jLabelClass);
  return m_object != null;
 }
 public boolean handleAttributes() {
  boolean ok = super.handleAttributes();
  if (ok) {
   JLabel jLabel = getJLabel();
   Node horizontalAlignmentNode = m_attributes.getNamedItem("horizontalAlignment");
   if (horizontalAlignmentNode != null) {
    // Each attribute value is converted by an inherited helper into the int the JLabel setter
    // expects.
    jLabel.setHorizontalAlignment(getHorizontalAlignment(horizontalAlignmentNode));
   }
   Node horizontalTextPositionNode = m_attributes.getNamedItem("horizontalTextPosition");
   if (horizontalTextPositionNode != null) {
    jLabel.setHorizontalTextPosition(getHorizontalTextPosition(horizontalTextPositionNode));
   }
   Node iconNode = m_attributes.getNamedItem("icon");
   if (iconNode != null) {
    jLabel.setIcon(getImageIcon(iconNode));
   }
   Node verticalAlignmentNode = m_attributes.getNamedItem("verticalAlignment");
   if (verticalAlignmentNode != null) {
    jLabel.setVerticalAlignment(getVerticalAlignment(verticalAlignmentNode));
   }
   Node verticalTextPositionNode = m_attributes.getNamedItem("verticalTextPosition");
   if (verticalTextPositionNode != null) {
    jLabel.setVerticalTextPosition(getVerticalTextPosition(verticalTextPositionNode));
   }
   Node textNode = m_attributes.getNamedItem("text");
   if (textNode != null) {
    // The text attribute is not shown as written: its string is passed to the context's
    // getMessage, and the returned value becomes the label text.
    jLabel.setText(m_context.getMessage(getString(textNode)));
   }
  }
  return ok;
 }
 private static Class jLabelClass;
 private static Class classForName(String name) {
  try {
   return Class.forName(name);
  } catch (ClassNotFoundException e) {
   // A missing class becomes an unchecked NoClassDefFoundError.
   throw new NoClassDefFoundError(e.getMessage());
  }
 }
}
