/*
 * Mutable record of a text hit: the PagePainter, the mouse event that triggered it, the matched
 * text and its page rectangle. PVText reuses one instance for every hit, so a listener that keeps
 * it sees later hits overwrite its fields.
 */
package com.dornevan.viewer.common;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class PVTextEvent {
	PagePainter pp;
	MouseEvent me;
	String text;
	Rectangle rect;

	public PVTextEvent(PagePainter pp, MouseEvent me, String text, Rectangle rect) {
		this.pp = pp;
		this.me = me;
		this.text = text;
		this.rect = rect;
	}

	public PVTextEvent() {
	}

	public void setSource(PagePainter pp) {
		this.pp = pp;
	}

	public void setMouseEvent(MouseEvent me) {
		this.me = me;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLocation(Rectangle rect) {
		this.rect = rect;
	}

	public PagePainter getSource() {
		return this.pp;
	}

	public Rectangle getLocation() {
		return this.rect;
	}

	public MouseEvent getMouseEvent() {
		return this.me;
	}

	public String getText() {
		return this.text;
	}

}
