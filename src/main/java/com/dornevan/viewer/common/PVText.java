/*
 * Makes text on a PagePainter page hoverable and clickable. Each mouse move or press is mapped to
 * page units, and the first StringObject under the pointer is kept as textLocation, subject to the
 * optional regular expression. Moves switch the shared CursorManager to the hand cursor and
 * repaint, paintAction outlines the stored rectangle in blue, and presses notify the
 * PVTextListeners. Mouse input is ignored until a listener is added.
 */
package com.dornevan.viewer.common;

import com.dornevan.regexp.RE;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JViewport;

public class PVText implements PaintListener, MouseListener, MouseMotionListener {
	/**
	 * A single event object is refilled on every hit rather than created anew.
	 */
	private PVTextEvent textEvent = new PVTextEvent();
	private Rectangle textLocation;
	private String text;
	private String regex;
	private RE matcher;

	private PagePainter pp;
	private JViewport jviewport;
	static BasicStroke bs = new BasicStroke(2);	// line width of 2 pixels
	private ArrayList textListeners = new ArrayList();
	private static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	private static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	private boolean cursorOn = false;	// so when gets turned on ... remove the text reference


	public PVText(PagePainter pp) {
		this(pp, null);	// regular expression is null ...
	}

	/**
	 * Registers with pp at once, so constructing the object activates it; a pattern that RE
	 * rejects is rethrown as a RuntimeException carrying only the message.
	 */
	public PVText(PagePainter pp, String regex) {
		this.pp = pp;
		pp.addPaintListener(this);
		pp.addMouseListener(this);	// listen to pageviewer
		pp.addMouseMotionListener(this);
		this.regex = regex;
		if (regex != null) {
			try {
				this.matcher = new RE(regex);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
	}


	/**
	 * Draws only while a hit is stored; it saves the transform, colour and stroke, scales so
	 * textLocation is in page units, and restores them so later painters are unaffected.
	 */
	public void paintAction(PaintEvent pe) {
		if (pp == null) {
			return;
		}
		if (textLocation == null) {
			return;
		}
		jviewport = pp.getViewport();
		double scale = pp.getScale();
		Graphics2D g = pe.getGraphics();
		AffineTransform at2= g.getTransform();
		Stroke stroke = g.getStroke();
		Color color = g.getColor();
		int rotation = pp.getRotation();

		g.scale(pp.getScale(), pp.getScale());
		g.setColor(Color.blue);
		int x = 0;
		int y = 0;
		int w = 0;
		int h = 0;
		// Width and height end up swapped only at 90 degrees, where x and y are swapped too;
		// elsewhere the exchange is undone by passing h before w, e.g. at scale 1 with zero
		// offsets, (10, 20, 30 wide, 8 high) draws a 34 by 12 box at (8, 18).
		if (rotation == 90) {	// rotating has changed the coordinate system ...
			x = textLocation.y;
			y = textLocation.x;
			w = textLocation.width;
			h = textLocation.height;
		} else {
			x = textLocation.x;
			y = textLocation.y;
			w = textLocation.height;
			h = textLocation.width;
		}
		g.drawRoundRect( (int) (x - 2 + pe.getXOffset() * 1 / scale),
						 (int) (y - 2 + pe.getYOffset() * 1 / scale),
						 h + 4, w + 4, 2, 2);
		g.setColor(color);
		g.setStroke(stroke);
		g.setTransform(at2);
	}





	public void mousePressed(MouseEvent e) {
		if (pp == null) {
			return;
		}
		if (textListeners.size() == 0) {
			return;
		}

		// The painter's offsets are removed first, so the lookup sees coordinates relative to the
		// page.
		if (textLookup(e.getX() - pp.getXOffset(), e.getY() - pp.getYOffset())) {
			textEvent.setSource(pp);
			textEvent.setLocation(textLocation);
			textEvent.setMouseEvent(e);
			textEvent.setText(text);
			pp.repaint();
			fireTextAction(textEvent);
		}
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		if (pp == null) {
			return;
		}
		if (textListeners.size() == 0) {
			return;
		}
		CursorManager cm = CursorManager.get();
		// A cursor set exclusively through the shared CursorManager makes setHand and setNormal
		// leave the cursor alone.
		if (textLookup(e.getX() - pp.getXOffset(), e.getY() - pp.getYOffset())) {
			textEvent.setSource(pp);
			textEvent.setLocation(textLocation);
			textEvent.setMouseEvent(e);
			textEvent.setText(text);
			cm.setHand(pp);
			cursorOn = true;
			pp.repaint();
		} else {
			// if the current location is non-null ...
			if (textLocation != null) {
				textLocation = null;
				pp.repaint();
			}
			if (cursorOn == true) {
				cursorOn = false;
				cm.setNormal(pp);
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}




	/**
	 * clear out the current bounding object
	 */
	public void clear() {
		// Does not repaint, so the outline stays visible until the next paint.
		textLocation = null;
	}


	/**
	 * lookup text at x,y if moved to a particular part of the page
	 */
	private boolean textLookup(int x, int y) {
		if (pp == null) {
			return false;
		}
		double scale = pp.getScale();
		// At 90 degrees x and y are swapped, and then both are divided by the scale and truncated;
		// e.g. scale 2 and (100, 40) test (50, 20).
		if (pp.getRotation() == 90) {	// unrotate the points ... if the rotation is 90
			int tmpx = x;
			x = y;
			y = tmpx;
		}

		List stringObjects = pp.getStringObjects();
		if (stringObjects == null) {
			return false;
		}
		Iterator e = stringObjects.iterator();
		StringObject so;
		// The first object containing the point decides: a text that fails the regex clears
		// textLocation and ends the search with false.
		while (e.hasNext()) {
			so = (StringObject) e.next();
			// must reverse translate the points etc ...
			if (so.contains((int) (x / scale), (int) (y / scale))) {
				textLocation = so.getLocation();
				text = so.getText();
				if (regex != null) {
					if (matcher.isMatch(text)) {
						return true;
					} else {	// clear the location ... if no match
						textLocation = null;
						return false;
					}
				} else {
					return true;
				}
			}
		}
		// When no object contains the point, textLocation keeps its earlier value, which
		// mouseMoved then clears.
		return false;
	}



   public void addTextListener(PVTextListener listener) {
        // Duplicates are kept, so a listener added twice is called twice; removeTextListener drops
        // only its first occurrence.
        textListeners.add(listener);
    }

    public void removeTextListener(PVTextListener listener) {
        textListeners.remove(listener);
    }

   public void fireTextAction(PVTextEvent e) {
		// Listeners are called in the order they were added.
		for (int i = 0; i < textListeners.size(); i++) {
			((PVTextListener) textListeners.get(i)).textAction(e);
		}
    }


}
