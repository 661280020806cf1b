package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;

/**
 * Class representing the &lt;JPopupMenu&gt; tag.  This class is a wrapper/helper class for the 
 * javax.swing.JPopupMenu class.
 */
public class SMLJPopupMenu extends SMLJComponent {
  static Class jPopupMenuClass;
  static Class popupMenuListenerClass;

  /**
   * Default constructor.
   */
  public SMLJPopupMenu() {
    this(null);
  }

  /**
   * Creates a wrapper for JPopupMenu.
   */
  public SMLJPopupMenu(Node atts) {
    super(atts);
  }

  /**
   * Returns the JPopupMenu created by the class.
   */
  public JPopupMenu getJPopupMenu() {
    return (JPopupMenu) m_object;
  }

  /**
   * Creates the JPopupMenu object.  If this method succeeds in creating the object, it will return
   * true, otherwise it will return false.
   */
  public boolean createObject() {
    Class cls = jPopupMenuClass == null ?
        (jPopupMenuClass = classForName("javax.swing.JPopupMenu")) :
        jPopupMenuClass;
    m_object = createSwingComponent(cls);
    return m_object != null;
  }

  /**
   * Handle attributes.  The following attributes can be used:
   * <UL>
   * <LI>popupMenuListener: PopupMenuListener used to handle popup menu events.
   * </UL>
   * @see SMLComponent
   * @see SMLObject
   */
  public boolean handleAttributes() {
    boolean rc = super.handleAttributes();
    if (rc) {
      JPopupMenu pm = getJPopupMenu();
      Node n;

      n = m_attributes.getNamedItem("popupMenuListener");
      if (n != null) {
        PopupMenuListener l = createPopupMenuListener(n);
        if (l != null)
          pm.addPopupMenuListener(l);
        else
          rc = false;
      }
    }
    return rc;
  }

  /**
   * Handle child nodes.
   * @see SMLComponent
   * @see SMLObject
   */
  public boolean handleChildNodes() {
    boolean rc = true;
    JPopupMenu pm = getJPopupMenu();

    // The loop stops at the first child that fails to build; children before it stay added to the
    // menu.
    for (int i = 0; i < m_childNodes.getLength() && rc; i++) {
      Node n = m_childNodes.item(i);
      // Text and other non-element children are skipped without affecting the result.
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        String s = n.getNodeName();
        // A Separator child needs no wrapper object and is added straight to the menu.
        if (s.equals("Separator"))
          pm.addSeparator();
        else {
          // A child the factory cannot map to an object fails the whole step.
          SMLIObject obj = SMLObjectFactory.createXMLObject(n, m_context, m_root);
          if (obj != null) {
            // The parent is set before building so the child can see the menu while it builds.
            obj.setParent(pm);
            rc = obj.buildObject();
            if (rc) {
              // Menu items are tested before the general component case because they are
              // components too; the order picks the more specific getter.
              if (obj instanceof SMLJMenuItem)
                pm.add(((SMLJMenuItem)obj).getJMenuItem());
              else if (obj instanceof SMLJMenu)
                pm.add(((SMLJMenu)obj).getJMenu());
              else if (obj instanceof SMLButtonGroup) {
                // A button group is not a component itself, so each of its buttons is added to the
                // menu one by one.
                Enumeration e = ((SMLButtonGroup)obj).getButtonGroup().getElements();
                while (e.hasMoreElements())
                  pm.add((AbstractButton)e.nextElement());
              }
              else if (obj instanceof SMLComponent)
                pm.add(((SMLComponent)obj).getComponent());
            }
          }
          else
            rc = false;
        }
      }
    }
    return rc;
  }

  /**
   * Creates PopupMenuListener object from node pointing to listener.
   */
  protected PopupMenuListener createPopupMenuListener(Node n) {
    Class cls = popupMenuListenerClass == null ?
        (popupMenuListenerClass = classForName("javax.swing.event.PopupMenuListener")) :
        popupMenuListenerClass;
    return (PopupMenuListener) createInstance(n, cls);
  }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
