package com.dornevan.init;

import java.applet.Applet;

/**
 * Holds the applet the program runs in, if any. Resources are then read from the classpath and
 * status texts go to the applet's status line. Nothing sets an applet, so isApplet() is false.
 */
public class JTInit {
	private static Applet m_applet = null;

	public static Applet getApplet() {
		return m_applet;
	}

	public static boolean isApplet() {
		return m_applet != null;
	}
}
