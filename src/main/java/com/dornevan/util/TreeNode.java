package com.dornevan.util;

import java.util.LinkedList;

/**
 * A node of a tree holding a user object and an ordered list of child nodes.
 */
public class TreeNode {
	private Object m_userObject;
	private LinkedList m_childs = new LinkedList();

	public TreeNode(Object userObject) {
		m_userObject = userObject;
	}

	/** Appends child as the last child of this node and returns it. */
	public TreeNode appendChild(TreeNode child) {
		// Null and repeated children are kept as given, and the same node can appear under several
		// parents.
		m_childs.add(child);
		return child;
	}

	/** The user object. */
	public Object get() {
		return m_userObject;
	}

	/** The child nodes in order. */
	public LinkedList getChilds() {
		// This is the live list, so changes made through it change this node's children and any
		// running TreeIterator.
		return m_childs;
	}

	/** An iterator over the children of this node. */
	public TreeIterator iterator() {
		return new TreeIterator(this);
	}

	/** Prints the user objects of this node and its descendants, one a line, indented by depth. */
	public void printTree() {
		printTree("");
	}

	/**
	 * Each level adds two spaces; a null user object prints as "null".
	 */
	private void printTree(String indent) {
		System.out.println(indent + m_userObject);
		for (int i = 0; i < m_childs.size(); i++) {
			((TreeNode) m_childs.get(i)).printTree(indent + "  ");
		}
	}
}
