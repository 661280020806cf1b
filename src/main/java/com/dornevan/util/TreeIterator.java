package com.dornevan.util;

import java.util.LinkedList;

/**
 * Walks the children of a TreeNode: firstChild() starts, each nextSibling() gives the next one;
 * both return null past the last child.
 */
public class TreeIterator {
	private LinkedList m_childs;
	private int m_index = -1;

	TreeIterator(TreeNode node) {
		// This holds the node's own list, not a copy, so children appended during a walk are still
		// visited.
		m_childs = node.getChilds();
	}

	public Object firstChild() {
		m_index = 0;
		return current();
	}

	public Object nextSibling() {
		m_index++;
		return current();
	}

	private Object current() {
		// Past the last child this gives null rather than throwing; nextSibling before firstChild
		// gives the first child.
		return m_index < m_childs.size() ? m_childs.get(m_index) : null;
	}
}
