/*
 * Holds one character with its integer position and an optional outline shape; equality compares
 * only the character and position, and toString prints the shape's bounds or null.
 */
package com.dornevan.viewer.common;

public class CharObject {
	public char c;
	public int x;
	public int y;
	public java.awt.Shape s;

	public CharObject() {
		c = ' ';
		s = null;
		this.x = 0;
		this.y = 0;
	}


	public CharObject(char c, int x, int y, java.awt.Shape s) {
		this.c = c;
		this.s = s;
		this.x = x;
		this.y = y;
	}


	public boolean equals(CharObject co) {
		if (co == null) {
			return false;
		}
		if (c == co.c && x == co.x && y == co.y) {
			return true;
		} else {
			return false;
		}
	}

	public String toString() {
		return "[" + c + "(" + x + "," + y + ")" + (s == null ? null : s.getBounds()) + "]";
	}

}
