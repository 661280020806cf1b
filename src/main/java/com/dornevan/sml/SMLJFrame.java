/*
 * Builds a Swing JFrame from a markup node. createObject makes the frame, and handleAttributes
 * sets its title, bounds, icon and an optional desktop pane. handleChildNodes turns each child
 * element into an object through SMLObjectFactory and hands it to the matching handler.
 * getContainer stays null until createObject has set m_object, so children can only be placed
 * after creation. Class objects for the reflected Swing types are looked up once and kept in
 * static fields shared by all instances.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

public class SMLJFrame extends SMLWindow {
public SMLJFrame() {
  this(null);
 }
 public SMLJFrame(Node node) {
  super(node);
 }
 public Container getContainer() {
  Container container = null;
  // Before createObject runs, m_object is null and getJFrame().getContentPane() would throw a
  // NullPointerException, so null is returned instead.
  if (m_object != null) {
   container = getJFrame().getContentPane();
  }
  return container;
 }
 public JFrame getJFrame() {
  return (JFrame)m_object;
 }
 public boolean createObject() {
  // The Class is resolved on the first call and cached in jFrameClass, so later frames skip the
  // Class.forName lookup; a null result from createSwingComponent makes creation fail.
  m_object = createSwingComponent(jFrameClass == null ? (jFrameClass = classForName("javax.swing.JFrame")) : jFrameClass);
  return m_object != null;
 }
 public boolean handleAttributes() {
  // The attributes below are applied only when the superclass accepted its own; if it fails, false
  // is returned and this method leaves the frame untouched.
  boolean ok = super.handleAttributes();
  if (ok) {
   JFrame jFrame = getJFrame();
   Node titleNode = m_attributes.getNamedItem("title");
   if (titleNode != null) {
    jFrame.setTitle(getString(titleNode));
   }
   Node xNode = m_attributes.getNamedItem("x");
   // Absent coordinates fall back to 0, so a node with only x="100" puts the frame at (100, 0).
   int x = xNode != null ? getX(xNode) : 0;
   Node yNode = m_attributes.getNamedItem("y");
   int y = yNode != null ? getY(yNode) : 0;
   jFrame.setLocation(new Point(x, y));
   Node widthNode = m_attributes.getNamedItem("width");
   int width = widthNode != null ? getWidth(widthNode) : 0;
   Node heightNode = m_attributes.getNamedItem("height");
   int height = heightNode != null ? getHeight(heightNode) : 0;
   // setSize is called even with no width or height attributes, so the frame is 0 by 0 unless both
   // are given.
   jFrame.setSize(new Dimension(width, height));
   Node imageNode = m_attributes.getNamedItem("image");
   if (imageNode != null) {
    jFrame.setIconImage(getImage(imageNode));
   }
   Node desktopNode = m_attributes.getNamedItem("desktop");
   if (desktopNode != null) {
    JDesktopPane desktopPane = createDesktopPane(desktopNode);
    if (desktopPane != null) {
     // The desktop pane goes into the CENTER region of the content pane; if createDesktopPane
     // returns null, the attribute is ignored and ok stays true.
     jFrame.getContentPane().add(desktopPane, BorderLayout.CENTER);
    }
   }
  }
  return ok;
 }
 public boolean handleChildNodes() {
  boolean ok = true;
  // The loop stops at the first child that fails to build or that the factory cannot create, and
  // false is then returned; non-element nodes such as text are skipped.
  for (int i = 0; i < m_childNodes.getLength() && ok; i++) {
   Node child = m_childNodes.item(i);
   if (child.getNodeType() == Node.ELEMENT_NODE) {
    SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
    if (object != null) {
     // The parent is set before buildObject, so the child is built against this frame's content
     // pane.
     object.setParent(getContainer());
     ok = object.buildObject();
     if (ok) {
      // The checks run in this order and only the first matching type is handled; a built object
      // that matches none is not attached here.
      if (object instanceof SMLLayout) {
       handleLayout((SMLLayout)object);
      } else if (object instanceof SMLJMenuBar) {
       handleMenuBar((SMLJMenuBar)object);
      } else if (object instanceof SMLJPopupMenu) {
       handlePopupMenu((SMLJPopupMenu)object);
      } else if (object instanceof SMLButtonGroup) {
       handleButtonGroup((SMLButtonGroup)object);
      } else if (object instanceof SMLBorder) {
       handleBorder((SMLBorder)object);
      } else if (object instanceof SMLComponent) {
       handleComponent((SMLComponent)object);
      }
     }
    } else {
     ok = false;
    }
   }
  }
  return ok;
 }
 protected JDesktopPane createDesktopPane(Node node) {
  return (JDesktopPane)createInstance(node, jDesktopPaneClass == null ? (jDesktopPaneClass = classForName("javax.swing.JDesktopPane")) : jDesktopPaneClass);
 }
 protected void handleMenuBar(SMLJMenuBar menuBar) {
  getJFrame().setJMenuBar(menuBar.getJMenuBar());
 }
 private static Class jFrameClass;
 private static Class jDesktopPaneClass;
 static Class classForName(String name) {
  try {
   return Class.forName(name);
  } catch (ClassNotFoundException e) {
   // A missing JDK class is reported as an unchecked NoClassDefFoundError, so callers need no
   // checked-exception handling.
   throw new NoClassDefFoundError(e.getMessage());
  }
 }
}
