package com.dornevan.viewer.common;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/** so that can separate out the paint information ... */
public interface Gfx {
	/**
	 * Element types are not fixed here; PVText casts getStringObjects entries to StringObject.
	 */
	public List getStringObjects();
	public List getTextArray();

	/**
	 * Paint the page .... draw the graphics
	 */
	public void showpage(Graphics2D g, Rectangle screenSize, Color pageColor, double scale, int rotation);

	/** Get the paper size */
	public Rectangle getPageSize();

}
