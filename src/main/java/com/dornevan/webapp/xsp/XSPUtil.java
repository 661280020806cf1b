package com.dornevan.webapp.xsp;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Helpers of the XSP generator and its pages.
 */
public class XSPUtil {

	private XSPUtil() {
	}

	/**
	 * The name as a Java identifier, the class name of a page: characters that may not stand in
	 * an identifier become '_', and a name that may not start one gets a leading '_'
	 * ("my-page" gives "my_page", "1st" gives "_1st").
	 */
	public static String normalizedBaseName(String name) {
		StringBuffer buf = new StringBuffer();
		// An empty name gives "_". The first character is still copied in the loop, as itself or
		// '_': "-x" gives "__x".
		if (name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
			buf.append('_');
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			buf.append(Character.isJavaIdentifierPart(c) ? c : '_');
		}
		return buf.toString();
	}

	/**
	 * The last element of a path: "a/b/page" gives "page".
	 */
	public static String fileComponent(String path) {
		// Both '/' and the platform separator end a component. With neither, pos is -1 and the
		// whole path is returned.
		int pos = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
		return path.substring(pos + 1);
	}

	/**
	 * A deep copy of the node that belongs to the document; a document gives a copy of its
	 * root element.
	 */
	public static Node cloneNode(Node node, Document document) {
		if (node instanceof Document)
			node = ((Document) node).getDocumentElement();
		// The copy is deep and belongs to document; the node passed in stays with its own
		// document.
		return document.importNode(node, true);
	}
}
