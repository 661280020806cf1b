package com.dornevan.util;

import java.util.Hashtable;

/** A Hashtable passed between client and server as a serialized object (JDK 1.1 clients). */
public class TPSHashtable extends Hashtable {
	/**
	 * A fixed id keeps serialized copies readable on both sides while the class stays compatible.
	 */
	private static final long serialVersionUID = 1L;
}
