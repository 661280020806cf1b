/*
 * Base for border elements: a subclass creates the Swing border into m_object, and
 * handleChildNodes builds the nested elements and sets that border on the component ones.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.border.Border;

public abstract class SMLBorder extends SMLObject {
    /**
     * Holds the last child component that built and received the border; it stays null until then.
     */
    protected SMLJComponent m_xmlJComponent = null;

    public SMLBorder() {
        this(null);
    }

    public SMLBorder(Node parent) {
        super(parent);
    }

    /**
     * Get the created border
     *
     * @return Border the created border
     */
    public Border getBorder() {
        return (Border) m_object;
    }

    public SMLJComponent getXMLJComponent() {
        return m_xmlJComponent;
    }

    /**
     * Builds child components and applies this border to them
     */
    public boolean handleChildNodes() {
        // Component children get this border's parent rather than the border itself. Other element
        // types are created but never built. A null from the factory or a failed build stops the
        // loop and returns false.
        boolean success = true;
        for (int i = 0; (i < m_childNodes.getLength()) && success; i++) {
            Node node = m_childNodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                SMLIObject obj = SMLObjectFactory.createXMLObject(node, m_context, m_root);
                if (obj != null) {
                    if (obj instanceof SMLJComponent) {
                        obj.setParent(m_parent);
                        success = obj.buildObject();
                        if (success) {
                            m_xmlJComponent = (SMLJComponent) obj;
                            m_xmlJComponent.getJComponent().setBorder(getBorder());
                        }
                    }
                } else {
                    success = false;
                }
            }
        }
        return success;
    }
}
