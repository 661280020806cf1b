/*
 * Contract for filters that accept, reject or skip a node and can clone or modify it.
 */
package com.dornevan.util;

import java.io.Serializable;

public interface ElementFilter extends Serializable
{

	public final short FILTER_ACCEPT = 1;
	public final short FILTER_REJECT = 2;
	public final short FILTER_SKIP = 3;

	public short accept(Object node);
	public Object clone(Object node);
	public Object modify(Object node);
}
