/*
 * Builds a Swing ButtonGroup from a ButtonGroup element and joins each button child to it, so
 * selecting one button deselects the others.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;

/**
 * <pre><Code>
 * <!ELEMENT ButtonGroup (JRadioButton | JCheckBox)+>
 * <!ATTLIST ButtonGroup EMPTY>
 *
 * </pre></Code>
 */
public class SMLButtonGroup extends SMLObject {
    /**
     * Keeps the SML button wrappers in the order they were added, parallel to the Swing buttons in
     * the group; getElements enumerates these wrappers.
     */
    protected Vector m_buttons;

    public SMLButtonGroup() {
        this(null);
    }

    public SMLButtonGroup(Node parent) {
        super(parent);
        m_buttons = new Vector();
    }

    public ButtonGroup getButtonGroup() {
        return (ButtonGroup) m_object;
    }

    public boolean createObject() {
        m_object = new ButtonGroup();
        return true;
    }

    public boolean handleAttributes() {
        return true;
    }

    /**
     * Every element child is built. Only children that build and are SMLAbstractButton instances
     * are grouped, and other built children are dropped. A null from the factory or a failed build
     * stops the loop and returns false.
     */
    public boolean handleChildNodes() {
        boolean success = true;
        ButtonGroup group = getButtonGroup();
        for (int i = 0; (i < m_childNodes.getLength()) && success; i++) {
            Node node = m_childNodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                SMLIObject obj = SMLObjectFactory.createXMLObject(node, m_context, m_root);
                if (obj != null) {
                    success = obj.buildObject();
                    if(success && (obj instanceof SMLAbstractButton)) {
                        SMLAbstractButton abtn = (SMLAbstractButton)obj;
                        m_buttons.addElement(abtn);
                        group.add(abtn.getAbstractButton());
                    }
                } else {
                    success = false;
                }
            }
        }
        return success;
    }

    public Enumeration getElements() {
        return m_buttons.elements();
    }
}
