package com.dornevan.viewer.common;

import java.awt.Rectangle;
import java.util.Map;

/**
 * A paged document the Viewer shows: one Gfx for the current page.
 */
public interface Pages {

	/** the size of the current page */
	public Rectangle getPageSize();

	/** the rotation of the current page in degrees */
	public int getRotation();

	/**
	 * Pages are numbered from 1 up to this count.
	 */
	public int numberOfPages();

	/** makes page n (1-based) the current page */
	public void setPage(int n);

	/** the painter of the current page */
	public Gfx createGfx();

	/** the parameters the pages were built with, or null */
	public Map getParams();
}
