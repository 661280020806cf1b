/*
 * Logs window activation and exits the JVM with status 0 when the main window closes.
 */
package com.dornevan.viewer.cgm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainFrameListener extends WindowAdapter {

	public MainFrameListener () {
	}

	public void windowActivated (WindowEvent param) {

		System.out.println ("windowActivated");
	}

	public void windowClosing (WindowEvent param) {

		System.exit (0);
	}
}
