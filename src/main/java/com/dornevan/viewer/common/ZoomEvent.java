package com.dornevan.viewer.common;

import java.awt.Rectangle;

/**
 * Type 1: the area chosen by dragging; type 0: x,y is where the pointer is. Both in page units
 * at scale 1.
 */
public class ZoomEvent {

	private int type;
	private Rectangle area;

	/**
	 * For type 0 the area has zero width and height.
	 */
	public ZoomEvent(int type, Rectangle area) {
		this.type = type;
		this.area = area;
	}

	public int getType() {
		return type;
	}

	public Rectangle getArea() {
		return area;
	}
}
