package com.dornevan.viewer.common;

import java.awt.Rectangle;

/**
 * A text on a page and its box, in page units at scale 1.
 */
public class StringObject {
	private String text;
	private Rectangle location;

	public StringObject(String text, Rectangle r) {
		this.text = text;
		this.location = r;
	}

	/**
	 * x and y are in page units at scale 1, so painter pixels have to be scaled down first.
	 */
	public boolean contains(int x, int y) {
		return location.contains(x, y);
	}

	public Rectangle getLocation() {
		return location;
	}

	public String getText() {
		return text;
	}

	public String toString() {
		return "StringObject[" + text + "," + location + "]";
	}
}
