package com.dornevan.remotecall;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * The object stream of a remote call, on either side: it resolves only the classes that calls
 * and their answers carry (the language, collection, number and SQL value types, the tree nodes
 * of pub's data description, the product's own classes, and arrays of these or of primitives)
 * and refuses any other.
 */
public class CallInputStream extends ObjectInputStream {

	private static final String[] ALLOWED = { "java.lang.", "java.util.", "java.math.", "java.sql.",
		"javax.swing.tree.DefaultMutableTreeNode", "com.dornevan." };

	public CallInputStream(InputStream in) throws IOException {
		super(in);
	}

	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName();
		// "[[B" is byte[][], "[Ljava.lang.String;" String[]
		int dims = name.lastIndexOf('[') + 1;
		if (dims > 0)
			name = name.length() == dims + 1 ? "" : name.substring(dims + 1, name.length() - 1);
		boolean allowed = name.length() == 0;
		for (int i = 0; !allowed && i < ALLOWED.length; i++)
			allowed = name.startsWith(ALLOWED[i]);
		if (!allowed)
			throw new InvalidClassException(desc.getName(), "not allowed in a remote call");
		return super.resolveClass(desc);
	}
}
