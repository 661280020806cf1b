package com.dornevan.viewer.common;

import javax.swing.JButton;

/**
 * The icon buttons of the Viewer's tool bar.
 */
public class ToolTipButton extends JButton {

	public ToolTipButton() {
		super();
	}
}
