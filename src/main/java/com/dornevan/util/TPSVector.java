package com.dornevan.util;

import java.util.Vector;

/** A Vector for JDK 1.1 style code. */
public class TPSVector extends Vector {
	/**
	 * A fixed id keeps serialized copies readable while the class stays compatible.
	 */
	private static final long serialVersionUID = 1L;
}
