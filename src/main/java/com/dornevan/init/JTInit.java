package com.dornevan.init;

import java.applet.Applet;

/**
 * Holds the applet the program runs in, if any. Resources are then read from the classpath and
 * status texts go to the applet's status line. The applet start (SML.init()) sets it; in
 * applications none is set, so isApplet() is false.
 */
public class JTInit {
	/**
	 * Static, so it is shared by all callers; setApplet(null) makes isApplet() false again.
	 */
	private static Applet m_applet = null;

	public static void setApplet(Applet applet) {
		m_applet = applet;
	}

	public static Applet getApplet() {
		return m_applet;
	}

	public static boolean isApplet() {
		return m_applet != null;
	}
}
