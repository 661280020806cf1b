package com.dornevan.viewer.common;

import java.util.EventListener;

/**
 * event that indicates that Page Painter, an extension of 
 * the pageviewer has selected some text.
 * 
 */
public interface PVTextListener extends EventListener {
	/**
	 * Called when text under the pointer is pressed; the event object may be reused afterwards.
	 */
	public void textAction(PVTextEvent e);
}
