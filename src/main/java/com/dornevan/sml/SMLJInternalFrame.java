/*
 * Builds a JInternalFrame from a markup node in the same pattern as the top-level frame builder.
 * It creates the frame, then applies the title, bounds, icon, window-control flags and an optional
 * listener from attributes. It then builds each child element through SMLObjectFactory and
 * attaches it by type. Children are placed in the frame's content pane, which getContainer returns
 * once createObject has run. Unlike the reflective builders, the frame is created with a plain
 * constructor.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;

public class SMLJInternalFrame extends SMLJComponent {
public SMLJInternalFrame() {
  this(null);
 }
 public SMLJInternalFrame(Node node) {
  super(node);
 }
 public Container getContainer() {
  Container container = null;
  if (m_object != null) {
   container = getJInternalFrame().getContentPane();
  }
  return container;
 }
 public JInternalFrame getJInternalFrame() {
  return (JInternalFrame)m_object;
 }
 public boolean createObject() {
  // Direct construction cannot yield null, so this always reports success.
  m_object = new JInternalFrame();
  return true;
 }
 public boolean handleAttributes() {
  boolean ok = super.handleAttributes();
  if (ok) {
   JInternalFrame jInternalFrame = getJInternalFrame();
   Node titleNode = m_attributes.getNamedItem("title");
   if (titleNode != null) {
    jInternalFrame.setTitle(getString(titleNode));
   }
   Node xNode = m_attributes.getNamedItem("x");
   // Missing position or size attributes default to 0, so a frame with no width and no height is
   // set to 0 by 0.
   int x = xNode != null ? getX(xNode) : 0;
   Node yNode = m_attributes.getNamedItem("y");
   int y = yNode != null ? getY(yNode) : 0;
   jInternalFrame.setLocation(new Point(x, y));
   Node widthNode = m_attributes.getNamedItem("width");
   int width = widthNode != null ? getWidth(widthNode) : 0;
   Node heightNode = m_attributes.getNamedItem("height");
   int height = heightNode != null ? getHeight(heightNode) : 0;
   jInternalFrame.setSize(new Dimension(width, height));
   Node frameIconNode = m_attributes.getNamedItem("frameIcon");
   if (frameIconNode != null) {
    jInternalFrame.setFrameIcon(getImageIcon(frameIconNode));
   }
   // Each flag below is set only when its attribute is present; otherwise the value given by the
   // JInternalFrame constructor is kept.
   Node closableNode = m_attributes.getNamedItem("closable");
   if (closableNode != null) {
    jInternalFrame.setClosable(getBoolean(closableNode));
   }
   Node iconifiableNode = m_attributes.getNamedItem("iconifiable");
   if (iconifiableNode != null) {
    jInternalFrame.setIconifiable(getBoolean(iconifiableNode));
   }
   Node maximizableNode = m_attributes.getNamedItem("maximizable");
   if (maximizableNode != null) {
    jInternalFrame.setMaximizable(getBoolean(maximizableNode));
   }
   Node resizableNode = m_attributes.getNamedItem("resizable");
   if (resizableNode != null) {
    jInternalFrame.setResizable(getBoolean(resizableNode));
   }
   Node internalFameListenerNode = m_attributes.getNamedItem("internalFrameListener");
   if (internalFameListenerNode != null) {
    InternalFrameListener internalFrameListener = createInternalFrameListener(internalFameListenerNode);
    if (internalFrameListener != null) {
     jInternalFrame.addInternalFrameListener(internalFrameListener);
    } else {
     // A listener that cannot be created makes the whole attribute step fail, although the
     // attributes above have already been applied to the frame.
     ok = false;
    }
   }
  }
  return ok;
 }
 public boolean handleChildNodes() {
  boolean ok = true;
  // Building stops at the first child that fails or that the factory cannot create, and false is
  // returned; non-element nodes are skipped.
  for (int i = 0; i < m_childNodes.getLength() && ok; i++) {
   Node child = m_childNodes.item(i);
   if (child.getNodeType() == Node.ELEMENT_NODE) {
    SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
    if (object != null) {
     // Each child gets the content pane as its parent before it is built.
     object.setParent(getContainer());
     ok = object.buildObject();
     if (ok) {
      // Only the first matching type in this chain is handled, so the order of the checks decides
      // which handler gets a child that matches several of them.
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
 protected void handleMenuBar(SMLJMenuBar menuBar) {
  // A menu bar child is set on the internal frame itself rather than added to the content pane.
  getJInternalFrame().setJMenuBar(menuBar.getJMenuBar());
 }
 protected InternalFrameListener createInternalFrameListener(Node node) {
  // The listener interface Class is cached on first use and passed to createInstance together with
  // the attribute node.
  return (InternalFrameListener)createInstance(node, internalFrameListenerClass == null ? (internalFrameListenerClass = classForName("javax.swing.event.InternalFrameListener")) : internalFrameListenerClass);
 }
 private static Class internalFrameListenerClass;
 private static Class classForName(String name) {
  try {
   return Class.forName(name);
  } catch (ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
 }
}
