package com.dornevan.viewer.common;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JViewport;

/**
 * Finds the texts of the pages that contain a keyword (ignoring case), one after the other,
 * marks the one found with a red box and scrolls it into the viewport.
 */
public class PVTextSearch implements PaintListener {
	private Viewer viewer;
	private PagePainter pp;
	// index of the last text found on the current page, -1 before the first
	private int index = -1;
	private Rectangle found;

	public PVTextSearch(Viewer viewer, PagePainter pp, JViewport viewport) {
		this.viewer = viewer;
		this.pp = pp;
		// Registering here lets the found box be drawn over each painted page.
		pp.addPaintListener(this);
	}

	/**
	 * The next search starts at the beginning (or, backwards, at the end) of the new page.
	 */
	public void pageChanged() {
		index = -1;
		found = null;
	}

	public void clear() {
		found = null;
		pp.repaint();
	}

	/**
	 * Searches the current page, then the following (or preceding) pages, which it then shows.
	 * When nothing is found the viewer stays on the page it was on.
	 */
	public boolean search(String keyword, boolean forward) {
		if (textLookup(keyword, forward))
			return true;
		Pages pages = viewer.getPages();
		if (pages == null)
			return false;
		int start = viewer.getPage();
		// The loop stops at page 1 or at the last page, since pages are numbered from 1.
		for (int n = start + (forward ? 1 : -1); n >= 1 && n <= pages.numberOfPages(); n += forward ? 1 : -1) {
			viewer.setPage(n);
			pageChanged();
			if (textLookup(keyword, forward))
				return true;
		}
		viewer.setPage(start);
		pageChanged();
		return false;
	}

	/**
	 * Searches the current page only, from the text found last.
	 */
	public boolean textLookup(String keyword, boolean forward) {
		List sos = pp.getStringObjects();
		if (sos == null || keyword == null)
			return false;
		String key = keyword.toLowerCase();
		int i = index;
		// A backward search from the start begins one past the last text, so the first step lands
		// on it.
		if (i < 0 && !forward)
			i = sos.size();
		// The step comes before the test, so the text found last is not matched again.
		for (i += forward ? 1 : -1; i >= 0 && i < sos.size(); i += forward ? 1 : -1) {
			StringObject so = (StringObject) sos.get(i);
			if (so.getText().toLowerCase().indexOf(key) >= 0) {
				index = i;
				found = so.getLocation();
				double s = pp.getScale();
				// Page units times the scale, plus the centring offset, give painter pixels.
				pp.scrollRectToVisible(new Rectangle((int) (found.x * s) + pp.getXOffset(),
						(int) (found.y * s) + pp.getYOffset(), (int) (found.width * s), (int) (found.height * s)));
				pp.repaint();
				return true;
			}
		}
		// After a miss, the next lookup starts again from the start or end of the page.
		index = -1;
		found = null;
		pp.repaint();
		return false;
	}

	public void paintAction(PaintEvent pe) {
		if (found == null)
			return;
		Graphics2D g = pe.getGraphics();
		double s = pp.getScale();
		g.setColor(Color.red);
		// A margin of two pixels on each side keeps the box clear of the text.
		g.drawRect((int) (found.x * s) + pe.getXOffset() - 2, (int) (found.y * s) + pe.getYOffset() - 2,
				(int) (found.width * s) + 4, (int) (found.height * s) + 4);
	}
}
