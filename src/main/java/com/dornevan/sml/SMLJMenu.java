/*
 * Builds a JMenu from a markup node on top of the menu item builder. Attributes from the
 * superclass are applied first, then an optional menu listener. handleChildNodes fills the menu
 * from child elements: Separator elements are added directly, and every other element is built
 * through SMLObjectFactory with this menu as parent and added according to its type.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.event.MenuListener;

public class SMLJMenu extends SMLJMenuItem {
public SMLJMenu() {
  this(null);
 }
 public SMLJMenu(Node node) {
  super(node);
 }
 public JMenu getJMenu() {
  return (JMenu)m_object;
 }
 public boolean createObject() {
  m_object = createSwingComponent(jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
  return m_object != null;
 }
 public boolean handleAttributes() {
  boolean ok = super.handleAttributes();
  if (ok) {
   JMenu jMenu = getJMenu();
   Node menuListenerNode = m_attributes.getNamedItem("menuListener");
   if (menuListenerNode != null) {
    MenuListener menuListener = createMenuListener(menuListenerNode);
    if (menuListener != null) {
     jMenu.addMenuListener(menuListener);
    } else {
     // A menu listener that cannot be created fails the attribute step, after the superclass
     // attributes were already applied.
     ok = false;
    }
   }
  }
  return ok;
 }
 public boolean handleChildNodes() {
  boolean ok = true;
  JMenu jMenu = getJMenu();
  for (int i = 0; i < m_childNodes.getLength() && ok; i++) {
   Node child = m_childNodes.item(i);
   if (child.getNodeType() == Node.ELEMENT_NODE) {
    // Separator is matched by element name before the factory is asked, so such elements never
    // become objects.
    if (child.getNodeName().equals("Separator")) {
     jMenu.addSeparator();
    } else {
     SMLIObject object = SMLObjectFactory.createXMLObject(child, m_context, m_root);
     if (object != null) {
      // The JMenu itself, not a content pane, is the parent given to each child.
      object.setParent(jMenu);
      ok = object.buildObject();
      if (ok) {
       if (object instanceof SMLJMenuItem) {
        jMenu.add(((SMLJMenuItem)object).getJMenuItem());
       } else if (object instanceof SMLJMenu) {
        jMenu.add(((SMLJMenu)object).getJMenu());
       } else if (object instanceof SMLButtonGroup) {
        // A ButtonGroup is not a component, so each of its buttons is added to the menu one by
        // one, in the group's enumeration order.
        Enumeration e = ((SMLButtonGroup)object).getButtonGroup().getElements();
        while (e.hasMoreElements()) {
         jMenu.add((AbstractButton)e.nextElement());
        }
       } else if (object instanceof SMLComponent) {
        jMenu.add(((SMLComponent)object).getComponent());
       }
      }
     } else {
      // A child the factory cannot create stops the loop and makes the method return false.
      ok = false;
     }
    }
   }
  }
  return ok;
 }
 protected MenuListener createMenuListener(Node node) {
  return (MenuListener)createInstance(node, menuListenerClass == null ? (menuListenerClass = classForName("javax.swing.event.MenuListener")) : menuListenerClass);
 }
 private static Class jMenuClass;
 private static Class menuListenerClass;
 static Class classForName(String name) {
  try {
   return Class.forName(name);
  } catch (ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
 }
}
