package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JMenuItem;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuKeyListener;

/**
 * Class representing the &lt;JMenuItem&gt; tag.  This class is a wrapper/helper class for the 
 * javax.swing.JMenuItem class.
 */
public class SMLJMenuItem extends SMLJButton {
  static Class jMenuItemClass;
  static Class menuDragMouseListenerClass;
  static Class menuKeyListenerClass;

  /**
   * Default constructor.
   */
  public SMLJMenuItem() {
    this(null);
  }

  /**
   * Creates a wrapper for JMenuItem.
   */
  public SMLJMenuItem(Node atts) {
    super(atts);
  }

  /**
   * Returns the JMenuItem created by the class.
   */
  public JMenuItem getJMenuItem() {
    return (JMenuItem) m_object;
  }

  /**
   * Creates the JMenuItem object.  If this method succeeds in creating the object, it will return
   * true, otherwise it will return false.
   */
  public boolean createObject() {
    // The Class object is looked up once and cached in a static field; concurrent first calls may
    // both look it up, which only repeats the same lookup.
    Class cls = jMenuItemClass == null ?
        (jMenuItemClass = classForName("javax.swing.JMenuItem")) :
        jMenuItemClass;
    m_object = createSwingComponent(cls);
    return m_object != null;
  }

  /**
   * Handle attributes.  The following attributes can be used:
   * <UL>
   * <LI>accelerator: KeyStroke used to accelerate menu selection.
   * <LI>menuDragMouseListener: MenuDragMouseListener used to handle menu drag mouse events.
   * <LI>menuKeyListener: MenuKeyListener used to handle menu key events.
   * </UL>
   * @see SMLComponent
   * @see SMLObject
   */
  public boolean handleAttributes() {
    // Own attributes are applied only when the superclass step succeeded, so a failed base setup
    // leaves the menu item untouched.
    boolean rc = super.handleAttributes();
    if (rc) {
      JMenuItem mi = getJMenuItem();
      Node n;

      n = m_attributes.getNamedItem("accelerator");
      if (n != null)
        mi.setAccelerator(getAccelerator(n));

      // A listener attribute that cannot be turned into an instance marks the whole step as
      // failed, but later attributes are still processed.
      n = m_attributes.getNamedItem("menuDragMouseListener");
      if (n != null) {
        MenuDragMouseListener l = createMenuDragMouseListener(n);
        if (l != null)
          mi.addMenuDragMouseListener(l);
        else
          rc = false;
      }

      n = m_attributes.getNamedItem("menuKeyListener");
      if (n != null) {
        MenuKeyListener l = createMenuKeyListener(n);
        if (l != null)
          mi.addMenuKeyListener(l);
        else
          rc = false;
      }
    }
    return rc;
  }

  /**
   * Creates MenuDragMouseListener object from node pointing to listener.
   */
  protected MenuDragMouseListener createMenuDragMouseListener(Node n) {
    Class cls = menuDragMouseListenerClass == null ?
        (menuDragMouseListenerClass = classForName("javax.swing.event.MenuDragMouseListener")) :
        menuDragMouseListenerClass;
    // The cast cannot fail on a null result, so a failed creation reaches the caller as null.
    return (MenuDragMouseListener) createInstance(n, cls);
  }

  /**
   * Creates MenuKeyListener object from node pointing to listener.
   */
  protected MenuKeyListener createMenuKeyListener(Node n) {
    Class cls = menuKeyListenerClass == null ?
        (menuKeyListenerClass = classForName("javax.swing.event.MenuKeyListener")) :
        menuKeyListenerClass;
    return (MenuKeyListener) createInstance(n, cls);
  }

  /**
   * Each class keeps its own copy of this helper, so a static call resolves to the class's own
   * version. A missing platform class is turned into NoClassDefFoundError, an unchecked error, so
   * callers need no throws clause.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
