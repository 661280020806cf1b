/*
 * Window listener that prints each activation to standard output and exits the JVM with status 0
 * on closing.
 */
package com.dornevan.viewer.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainFrameListener extends WindowAdapter {
    public MainFrameListener() {
    }

    public void windowActivated(WindowEvent e) {
		System.out.println("windowActivated");
    }

    public void windowClosing(WindowEvent e) {
		System.exit(0);
    }

}
