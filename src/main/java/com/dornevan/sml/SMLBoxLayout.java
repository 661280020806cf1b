/*
 * Creates a Swing BoxLayout for the enclosing parent along the axis named by the required axis
 * attribute. The layout needs m_parent when it is constructed. A missing parent or axis is
 * reported through m_context as an error and makes the build fail.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.BoxLayout;

/**
 * <pre><Code>
 * <!ELEMENT BoxLayout EMPTY>
 * <!ATTLIST BoxLayout
 * axis (X_AXIS | Y_AXIS) #REQUIRED
 * >
 *
 * </pre></Code>
 */
public class SMLBoxLayout extends SMLLayout {
    public SMLBoxLayout() {
        this(null);
    }

    public SMLBoxLayout(Node parent) {
        super(parent);
    }

    public BoxLayout getBoxLayout() {
        return (BoxLayout) m_object;
    }

    /**
     * Calls handleAttributes only when the element has no attributes, and that call then reports
     * the missing axis and fails. With attributes present, nothing is created here. A null parent
     * fails before either case.
     */
    public boolean createObject() {
        boolean success = true;
        if (m_parent != null) {
            if ((m_attributes == null) || (m_attributes.getLength() == 0)) {
                success = handleAttributes();
            }
        } else {
            SMLErrorEvent sevt = new SMLErrorEvent(
                    this,
                    "The BoxLayout parent is null");
            m_context.fireSMLError(sevt);
            success = false;
        }
        return success;
    }

    public boolean handleAttributes() {
        boolean success = true;
        Node node = null;

        // A null attribute map and a map that lacks axis both fail, each with its own error
        // message.
        if (m_attributes != null) {
            node = m_attributes.getNamedItem("axis");
            if (node != null) {
                m_object = new BoxLayout(m_parent, getAxis(node));
            } else {
                SMLErrorEvent sevt = new SMLErrorEvent(
                        node,
                        "Required axis attribute for BoxLayout tag is missing");
                m_context.fireSMLError(sevt);
                success = false;
            }
        } else {
            SMLErrorEvent sevt = new SMLErrorEvent(
                    this,
                    "Required attributes for BoxLayout are missing");
            m_context.fireSMLError(sevt);
            success = false;
        }
        return success;
    }

    /**
     * Compares the value exactly: "Y_AXIS" gives Y_AXIS, and any value other than "X_AXIS" fires a
     * warning and falls back to X_AXIS.
     */
    protected int getAxis(Node node) {
        int axis = BoxLayout.X_AXIS;
        String value = getString(node);
        if (value.equals("X_AXIS")) {
            axis = BoxLayout.X_AXIS;
        } else if (value.equals("Y_AXIS")) {
            axis = BoxLayout.Y_AXIS;
        } else {
            m_context.fireSMLWarning(
                    new SMLWarningEvent(node,
                            "The axis value '" + value + "' is unknown"));
        }
        return axis;
    }

}
