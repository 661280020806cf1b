package com.dornevan.print.TablePrinter;

import java.awt.Insets;
import java.util.Vector;

/**
 * One block of a header or footer row that TablePrinter prints. The text alternates Fonts and
 * Strings: each String is a line in the Font before it, and "%p" in it is the page number. The
 * block starts at a horizontal position given in percent of the page width; a width (also in
 * percent) of 0 takes the width of the text.
 */
public class HeaderDesc {
	/**
	 * Package-private so TablePrinter reads these fields directly.
	 */
	Insets m_ePadding = new Insets(0, 0, 0, 0);
	Insets m_iPadding = new Insets(0, 0, 0, 0);
	/**
	 * A percentage of the page width: 25 on a width of 400 starts the block at 100, plus the left
	 * outer padding.
	 */
	int m_horizontalPos;
	/**
	 * 0 or less makes the block run from its start to the right edge of the page.
	 */
	int m_width;
	private Vector m_text = new Vector();

	/** the space around the block: top, left, bottom, right */
	public void setEPadding(int top, int left, int bottom, int right) {
		m_ePadding = new Insets(top, left, bottom, right);
	}

	/** the space between the block's edge and its text: top, left, bottom, right */
	public void setIPadding(int top, int left, int bottom, int right) {
		m_iPadding = new Insets(top, left, bottom, right);
	}

	public void setHorizontalPos(int percent) {
		m_horizontalPos = percent;
	}

	public void setWidth(int percent) {
		m_width = percent;
	}

	public void setText(Vector text) {
		// The Vector is kept as given, so changes to it show in later prints.
		m_text = text;
	}

	public Vector getText() {
		return m_text;
	}
}
