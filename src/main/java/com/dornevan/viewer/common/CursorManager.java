package com.dornevan.viewer.common;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Shared holder for the wait, hand and default cursors. Once a cursor has been set exclusively,
 * the plain setters leave the component's cursor alone until a non-exclusive call clears it.
 *
 */
public class CursorManager {
	/**
	 * Set by the two-argument setters; while true the one-argument setters return without touching
	 * the component.
	 */
	private boolean exclusive = false;	// true indicates manual control.

	private static CursorManager thisInst;
	private static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Static, so getCursor reports the last cursor set through any call; setCursor with a custom
	 * cursor never updates it.
	 */
	private static Cursor currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	private static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	private static Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

	public void setBusy(Component c)
	{
		if (exclusive == true)
		{
			return;
		}
		c.setCursor(waitCursor);
		currentCursor = waitCursor;
	}

	public void setHand(Component c)
	{
		if (exclusive == true)
		{
			return;
		}
		c.setCursor(handCursor);
		currentCursor = handCursor;
	}

	public void setNormal(Component c)	// The normal cursor ... DEFAULT_CURSOR.
	{
		if (exclusive == true)
		{
			return;
		}
		c.setCursor(defaultCursor);
		currentCursor = defaultCursor;
	}

	/**
	 * Always applies the cursor, even when exclusive is already true; passing false here is the
	 * only way to release exclusive mode.
	 */
	public void setBusy(Component c, boolean exclusive)
	{
		this.exclusive = exclusive;
		c.setCursor(waitCursor);
		currentCursor = waitCursor;
	}

	public void setHand(Component c, boolean exclusive)
	{
		this.exclusive = exclusive;
		c.setCursor(handCursor);
		currentCursor = handCursor;
	}

	public void setNormal(Component c, boolean exclusive)	// The normal cursor ... DEFAULT_CURSOR.
	{
		this.exclusive = exclusive;
		c.setCursor(defaultCursor);
		currentCursor = defaultCursor;
	}

	/**
	 * Unlike the other setters, this leaves currentCursor unchanged, so getCursor can report a
	 * cursor other than the one shown.
	 */
	public void setCursor(Component c, Cursor custom, boolean exclusive)
	{
		this.exclusive = exclusive;
		c.setCursor(custom);
	}

	public Cursor getCursor()
	{
		return currentCursor;
	}

	/**
	 * Lazy singleton without synchronization; meant for use from the event thread only.
	 */
	public static CursorManager get()
	{
		if (thisInst == null)
		{
			thisInst = new CursorManager();
		}
		return thisInst;
	}

}
