package com.dornevan.util;

/**
 * The glass pane JTUtils shows while the program is busy (handed to JTUtils.init as
 * "GLASSPANEHANDLER").
 */
public interface GlassPaneHandler {

	public void setVisible(boolean visible);

	public void setStopButtonVisible(boolean visible);
}
