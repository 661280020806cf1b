/*
 * Empty PVTextListener; subclasses override textAction only when needed.
 */
package com.dornevan.viewer.common;

public abstract class PVTextAdapter implements PVTextListener {
	public PVTextAdapter() {
	}

	public void textAction(PVTextEvent e) { }

}
