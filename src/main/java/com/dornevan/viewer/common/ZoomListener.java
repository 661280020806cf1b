package com.dornevan.viewer.common;

import java.util.EventListener;

/**
 * Told by the Zoomer when an area was chosen or the pointer moved.
 */
public interface ZoomListener extends EventListener {
	/**
	 * This is called on every pointer move as well as after each finished drag.
	 */
	public void zoomAction(ZoomEvent e);
}
