/*
 * Element node whose value is its tag name; children and attributes come from Node.
 */
package com.dornevan.sml.xml;

public class Element extends Node {
	public Element(String name) {
		super(name, Node.ELEMENT_NODE);
	}
}
