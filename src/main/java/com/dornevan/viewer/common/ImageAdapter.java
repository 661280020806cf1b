/*
 * Empty ImageListener; subclasses override imageAction only when they need it.
 */
package com.dornevan.viewer.common;

public abstract class ImageAdapter implements ImageListener {
	public ImageAdapter() {
	}

	public void imageAction(ImageEvent Event) { }

}
