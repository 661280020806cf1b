/*
 * Holds the root element of a parsed tree; each tree-building handler creates one at document
 * start and sets its root from the first element.
 */
package com.dornevan.sml.xml;

public class Document {
	private Element m_rootElement;

	public Document() {
	}
	
	public Element getDocumentElement() {
		return m_rootElement;
	}
	
	public void setDocumentElement(Element rootElement) {
		m_rootElement = rootElement;
	}
	
	public String toString() {
		return "Document:" + m_rootElement;
	}
}
