/*
 * Shows the current page at a small ratio through its own PagePainter child and draws a frame over
 * it for the part of the main painter that the viewport shows. It listens to the viewport and
 * repaints on each change, so the frame follows scrolling. create must run before a page appears;
 * it caps the child's scale at the ratio and sizes both the child and itself to the page.
 */
package com.dornevan.viewer.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The whole page, small, with a box around the part the viewport shows.
 */
public class ThumbNail extends JComponent implements ChangeListener {
	private PagePainter m_thumbPainter = new PagePainter();
	private PagePainter m_mainPainter;
	private JViewport m_viewport;
	private Color m_viewportColor;
	private double m_ratio = 0.25;

	public ThumbNail(PagePainter pp, JViewport vp, Color viewportColor) {
		m_mainPainter = pp;
		m_viewportColor = viewportColor;
		setViewport(vp);
		setLayout(null);
		add(m_thumbPainter);
	}

	private void setViewport(JViewport vp) {
		if (m_viewport != null)
			m_viewport.removeChangeListener(this);
		m_viewport = vp;
		m_viewport.addChangeListener(this);
	}

	public void setViewportColor(Color c) {
		m_viewportColor = c;
		repaint();
	}

	public PagePainter getPagePainter() {
		return m_thumbPainter;
	}

	/**
	 * Paints the current page of pages at ratio and sizes itself to it.
	 */
	public void create(Pages pages, PagePainter pp, JViewport vp, double ratio, boolean color) {
		m_mainPainter = pp;
		if (vp != m_viewport)
			setViewport(vp);
		m_ratio = ratio;
		m_thumbPainter.create(pages.createGfx(), pages.getRotation(), ratio, color);
		m_thumbPainter.scale(ratio);
		Dimension d = m_thumbPainter.getPreferredSize();
		m_thumbPainter.setBounds(0, 0, d.width, d.height);
		setPreferredSize(d);
		setSize(d);
	}

	public void stateChanged(ChangeEvent e) {
		repaint();
	}

	public void paint(Graphics g) {
		super.paint(g);
		double scale = m_mainPainter.getScale();
		if (scale <= 0)
			return;
		Rectangle view = m_viewport.getViewRect();
		// Viewport pixels of the main painter become thumbnail pixels, after its centring offsets
		// are removed: at ratio 0.25 and main scale 2, f is 0.125, so an 800-pixel-wide view gives
		// a 99-pixel frame.
		double f = m_ratio / scale;
		g.setColor(m_viewportColor);
		g.drawRect((int) ((view.x - m_mainPainter.getXOffset()) * f),
				(int) ((view.y - m_mainPainter.getYOffset()) * f),
				(int) (view.width * f) - 1, (int) (view.height * f) - 1);
	}
}
