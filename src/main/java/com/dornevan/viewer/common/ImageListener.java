package com.dornevan.viewer.common;

import java.util.EventListener;

/**
 * event that indicates that Page Painter has loaded an image.
 *
 */
public interface ImageListener extends EventListener {
	/**
	 * Called after the painter has loaded an image.
	 */
	public void imageAction(ImageEvent Event);
}
