package com.dornevan.viewer.common;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Rubber-band zoom on a Page Painter: dragging shows a box and releasing tells the zoom listeners
 * the area (type 1); moving the pointer tells them where it is (type 0). Both in page units at
 * scale 1.
 */
public class Zoomer implements MouseListener, MouseMotionListener, PaintListener {
	// a drag shorter than this many pixels is a click, not an area
	private static final int MIN_DRAG = 4;

	private PagePainter pp;
	private Color zoomWinColor;
	private Point start;
	private Rectangle window;
	private List zoomListeners = new ArrayList();

	public Zoomer(PagePainter pp, Color zoomWinColor) {
		this.pp = pp;
		this.zoomWinColor = zoomWinColor;
		pp.addMouseListener(this);
		pp.addMouseMotionListener(this);
		pp.addPaintListener(this);
	}

	public void setZoomWinColor(Color c) {
		zoomWinColor = c;
	}

	public void addZoomListener(ZoomListener l) {
		zoomListeners.add(l);
	}

	private void fireZoomAction(ZoomEvent e) {
		for (int i = 0; i < zoomListeners.size(); i++)
			((ZoomListener) zoomListeners.get(i)).zoomAction(e);
	}

	// from painter pixels to page units at scale 1
	private Rectangle toPage(Rectangle r) {
		double s = pp.getScale();
		// The offset is taken off before dividing by the scale: x 150, offset 50 and scale 2 give
		// 50.
		return new Rectangle((int) ((r.x - pp.getXOffset()) / s), (int) ((r.y - pp.getYOffset()) / s),
				(int) (r.width / s), (int) (r.height / s));
	}

	public void mousePressed(MouseEvent e) {
		start = e.getPoint();
		// A new press drops any box left from an earlier drag.
		window = null;
	}

	public void mouseDragged(MouseEvent e) {
		// There is no box without a press seen on this painter first.
		if (start == null)
			return;
		// Adding the current point to the start covers a drag in any direction.
		window = new Rectangle(start);
		window.add(e.getPoint());
		pp.repaint();
	}

	public void mouseReleased(MouseEvent e) {
		Rectangle r = window;
		// These are cleared before firing, so a repaint caused by a listener draws no box.
		start = null;
		window = null;
		if (r != null) {
			pp.repaint();
			// A plain click makes no box, and a box under 4 pixels in either direction fires
			// nothing.
			if (r.width >= MIN_DRAG && r.height >= MIN_DRAG)
				fireZoomAction(new ZoomEvent(1, toPage(r)));
		}
	}

	public void mouseMoved(MouseEvent e) {
		fireZoomAction(new ZoomEvent(0, toPage(new Rectangle(e.getX(), e.getY(), 0, 0))));
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void paintAction(PaintEvent pe) {
		if (window == null)
			return;
		Graphics2D g = pe.getGraphics();
		g.setColor(zoomWinColor);
		// The box is in painter pixels, the same space as the event graphics.
		g.drawRect(window.x, window.y, window.width, window.height);
	}
}
