/*
 * Generic tree node for elements, text and attributes, told apart by a type code. Element and text
 * nodes keep their content in the name, while attribute nodes keep a name and a separate value.
 * Children go in an ordered list, and attributes go in a map keyed by name.
 */
package com.dornevan.sml.xml;

public class Node {
    protected String m_name;
    protected String m_value;
    protected int m_type;
    /**
     * Every node starts with an empty child list, so getFirstChild can check its length directly.
     */
    protected NodeList m_childs = new NodeList();
    /**
     * Null until setAttributes runs.
     */
    protected NamedNodeMap m_attributes;
    
    public static int ELEMENT_NODE = 1;
    public static int TEXT_NODE = 2;
    public static int ATTRIBUTE_NODE = 3;
    
    public Node(String name, int type) {
        m_name = name;
        m_type = type;
    }
    
    public Node(String name, String value, int type) {
        m_value = value;
        m_name = name;
        m_type = type;
    }
    
    public String getNodeName() {
        return m_name;
    }

    public NodeList getChildNodes() {
        return m_childs;
    }
    
    public Node getFirstChild() {
        if (m_childs.getLength() > 0) {
            return m_childs.item(0);
        }
        return null;
    }
    
    public int getNodeType() {
        return m_type;
    }
    
    /**
     * Element and text nodes return the name, which holds a text node's content; only attributes
     * return m_value, so an element <a> yields a.
     */
    public String getNodeValue() {
        if (m_type == ELEMENT_NODE) {
            return m_name;
        } else if (m_type == ATTRIBUTE_NODE) {
            return m_value;
        }
        return m_name;
    }
    
    /**
     * Mirrors getNodeValue: attributes update the value, and every other type overwrites the name.
     */
    public void setNodeValue(String value) {
        if (m_type == ATTRIBUTE_NODE) {
            m_value = value;
        } else {
            m_name = value;
        }
    }

    public NamedNodeMap getAttributes() {
        return m_attributes;
    }
    
    public void setAttributes(NamedNodeMap attributes) {
        m_attributes = attributes;
    }

    public void addChild(Node node) {
        m_childs.add(node);
    }
    
    /**
     * Element and text nodes print a null value, as in <a:null>.
     */
    public String toString() {
        return "<" + m_name + ":" + m_value +">";
    }
}
