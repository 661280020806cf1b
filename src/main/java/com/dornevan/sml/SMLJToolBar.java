/*
 * Builds a Swing JToolBar from an SML node, with creation and the toolbar's own attributes as
 * separate steps. Its element children become toolbar items: "Separator" elements become
 * separators, and every other element is built through the object factory.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.JToolBar;

/**
 * SML class for the swing JToolBar component.
 **/
public class SMLJToolBar extends SMLJComponent {
  static Class jToolBarClass = null;

  public SMLJToolBar() {
    this(null);
  }
  public SMLJToolBar(Node node) {
    super(node);
  }
  public JToolBar getJToolBar() {
    return (JToolBar)m_object;
  }

  public boolean createObject() {
    if (jToolBarClass == null) jToolBarClass = loadClass("javax.swing.JToolBar");
    m_object = createSwingComponent(jToolBarClass);
    return (m_object != null);
  }
  public boolean handleAttributes() {
    // Orientation and floatable are applied only when the inherited attributes succeeded; when
    // either is absent, the toolbar keeps its default.
    boolean ok = super.handleAttributes();
    if (ok) {
      JToolBar toolbar = getJToolBar();
      Node attr;

      attr = m_attributes.getNamedItem("orientation");
      if (attr != null) toolbar.setOrientation(getOrientation(attr));

      attr = m_attributes.getNamedItem("floatable");
      if (attr != null) toolbar.setFloatable(getBoolean(attr));
    }
    return ok;
  }

  public boolean handleChildNodes() {
    Node childNode;
    boolean ok = true;
    JToolBar toolbar = getJToolBar();

    // The loop stops at the first child whose build fails, and that failure is returned as false.
    for (int i = 0; i < m_childNodes.getLength() && ok; i++) {
      childNode = m_childNodes.item(i);
      // Text and other non-element nodes are ignored.
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        // gotta handle separators.
        if (childNode.getNodeName().equals("Separator"))
          toolbar.addSeparator();
        else {
          SMLIObject smlObj = SMLObjectFactory.createXMLObject(childNode,m_context,m_root);
          // A null factory result or a non-component object is skipped without failing the whole
          // build.
          if (smlObj != null && smlObj instanceof SMLComponent) {
            smlObj.setParent(toolbar);
            ok = smlObj.buildObject();
            // handleComponent runs only on a child that built successfully.
            if (ok) handleComponent((SMLComponent)smlObj);
          }
        }
      }
    }
    return ok;
  }


  /**
   * Converts ClassNotFoundException into an unchecked NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
