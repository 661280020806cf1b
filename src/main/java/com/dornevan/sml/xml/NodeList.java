/*
 * Ordered child nodes in insertion order; item throws for an index outside zero to getLength minus
 * one.
 */
package com.dornevan.sml.xml;

import java.util.ArrayList;
import java.util.List;

public class NodeList {
    private List m_list = new ArrayList();

    public NodeList() {
    }
    
    public int getLength() {
        return m_list.size();
    }
    
    public Node item(int index) {
        return (Node)m_list.get(index);
    }
    
    public void add(Node node) {
        m_list.add(node);
    }
}
