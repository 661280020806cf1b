package com.dornevan.viewer.common;

import java.util.EventListener;

/**
 * Told after the Page Painter has painted its page, so it can draw over it.
 */
public interface PaintListener extends EventListener {
	/**
	 * Draw only into the event graphics, and only during this call.
	 */
	public void paintAction(PaintEvent e);
}
