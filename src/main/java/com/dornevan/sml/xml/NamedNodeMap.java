/*
 * Stores attribute nodes keyed by node name; putting a node whose name is already present replaces
 * the earlier one, and an unknown name looks up as null.
 */
package com.dornevan.sml.xml;

import java.util.HashMap;
import java.util.Map;

public class NamedNodeMap {
	private Map m_nodes = new HashMap();
	
	public NamedNodeMap() {
	}
	
	public int getLength() {
		return m_nodes.size();
	}
	
	public Node getNamedItem(String name) {
		return (Node) m_nodes.get(name);
	}
	
	public void putNamedItem(Node node) {
		m_nodes.put(node.getNodeName(), node);
	}
	
	public String toString() {
		return m_nodes + "";
	}
}
