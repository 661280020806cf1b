package com.dornevan.viewer.common;

import java.awt.Graphics2D;

/**
 * The graphics the Page Painter painted into, unscaled, and where the page starts in it.
 */
public class PaintEvent {
	private PagePainter pp;
	private Graphics2D g;
	private int xOffset, yOffset;

	/**
	 * The painter disposes this graphics once all the listeners return, so it must not be kept.
	 */
	public PaintEvent(PagePainter pp, Graphics2D g, int xOffset, int yOffset) {
		this.pp = pp;
		this.g = g;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public Graphics2D getGraphics() {
		return g;
	}

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}
}
