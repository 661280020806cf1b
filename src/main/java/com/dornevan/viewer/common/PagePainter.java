package com.dornevan.viewer.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JViewport;

/**
 * Paints one page through its Gfx at the current scale, centred when the component is larger
 * than the page, then tells the paint listeners (text boxes, zoom window) so they can draw over
 * it. Without colour the page is painted in grey.
 */
public class PagePainter extends JComponent {
	private Gfx m_gfx;
	private Pages m_pages;
	private int m_rotation;
	private double m_scale = 1.0;
	private double m_maxScale = Double.MAX_VALUE;
	private boolean m_color = true;
	private boolean m_dispMessage = false;
	private Color m_background = Color.white;
	private JViewport m_viewport;
	private List m_imageListeners = new ArrayList();
	private List m_paintListeners = new ArrayList();

	public PagePainter() {
		// The component is opaque because paintComponent fills its whole area with the background.
		setOpaque(true);
	}

	public void setPainterBackground(Color c) {
		m_background = c;
		repaint();
	}

	/**
	 * Takes the page to paint; scale() then sizes the component.
	 */
	public void create(Gfx gfx, int rotation, double maxScale, boolean color) {
		m_gfx = gfx;
		m_rotation = rotation;
		m_maxScale = maxScale;
		m_color = color;
	}

	public void setPages(Pages pages) {
		m_pages = pages;
	}

	/**
	 * While no page is there yet, show a message that it is loading.
	 */
	public void setDispMessage(boolean b) {
		m_dispMessage = b;
	}

	public void setViewport(JViewport vp) {
		m_viewport = vp;
	}

	public JViewport getViewport() {
		return m_viewport;
	}

	/**
	 * Sizes the component to the page at scale s (at most the maximum scale), then tells the
	 * image listeners.
	 */
	public void scale(double s) {
		// The maximum scale caps the zoom; the thumbnail passes its ratio as this maximum.
		m_scale = Math.min(s, m_maxScale);
		Dimension d = getPageDimension();
		setPreferredSize(d);
		// The size is set as well as the preferred size, so the offsets are right before the next
		// layout.
		setSize(d);
		revalidate();
		repaint();
		fireImageAction(new ImageEvent(this));
	}

	// the page size at the current scale, turned with the rotation
	private Dimension getPageDimension() {
		if (m_gfx == null)
			return new Dimension(0, 0);
		Rectangle r = m_gfx.getPageSize();
		// Rounding up keeps the last scaled pixel, so a width of 100.2 becomes 101.
		int w = (int) Math.ceil(r.width * m_scale);
		int h = (int) Math.ceil(r.height * m_scale);
		// A quarter turn swaps the width and the height.
		if (m_rotation == 90 || m_rotation == 270)
			return new Dimension(h, w);
		return new Dimension(w, h);
	}

	public double getScale() {
		return m_scale;
	}

	public int getRotation() {
		return m_rotation;
	}

	public int getXOffset() {
		// Half the spare room centres the page, and the offset is 0 when the page is larger than
		// the component.
		return Math.max(0, (getWidth() - getPageDimension().width) / 2);
	}

	public int getYOffset() {
		return Math.max(0, (getHeight() - getPageDimension().height) / 2);
	}

	/**
	 * The texts of the page, in page units at scale 1.
	 */
	public List getStringObjects() {
		return m_gfx == null ? null : m_gfx.getStringObjects();
	}

	protected void paintComponent(Graphics g) {
		// A copy is used so that colour and clip changes do not reach other painting.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(m_background);
		g2.fillRect(0, 0, getWidth(), getHeight());
		if (m_gfx == null) {
			if (m_dispMessage) {
				g2.setColor(Color.black);
				g2.drawString("Loading ...", 10, 20);
			}
			g2.dispose();
			return;
		}
		int xo = getXOffset();
		int yo = getYOffset();
		Dimension d = getPageDimension();
		if (m_color) {
			// This graphics is translated and clipped to the page area.
			Graphics2D pg = (Graphics2D) g2.create(xo, yo, d.width, d.height);
			m_gfx.showpage(pg, m_gfx.getPageSize(), m_background, m_scale, m_rotation);
			pg.dispose();
		} else if (d.width > 0 && d.height > 0) {
			// Painting into a grey image turns the page colours to grey.
			BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_BYTE_GRAY);
			Graphics2D pg = img.createGraphics();
			m_gfx.showpage(pg, m_gfx.getPageSize(), m_background, m_scale, m_rotation);
			pg.dispose();
			g2.drawImage(img, xo, yo, null);
		}
		// Listeners draw after the page, so their boxes lie on top; the offsets let them line up
		// with it.
		firePaintAction(new PaintEvent(this, g2, xo, yo));
		g2.dispose();
	}

	public void addImageListener(ImageListener l) {
		m_imageListeners.add(l);
	}

	public void addPaintListener(PaintListener l) {
		m_paintListeners.add(l);
	}

	private void fireImageAction(ImageEvent e) {
		for (int i = 0; i < m_imageListeners.size(); i++)
			((ImageListener) m_imageListeners.get(i)).imageAction(e);
	}

	private void firePaintAction(PaintEvent e) {
		for (int i = 0; i < m_paintListeners.size(); i++)
			((PaintListener) m_paintListeners.get(i)).paintAction(e);
	}
}
