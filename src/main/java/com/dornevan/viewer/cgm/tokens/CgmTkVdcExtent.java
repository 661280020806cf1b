/*
 * Reads the four VDC extent coordinates, keeps them as integer-truncated points for printing, and
 * hands the document a rectangle built from the first corner and the coordinate differences.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * VDC_EXTENT
 */
public class CgmTkVdcExtent extends CgmToken {
	private double	X1, Y1, X2, Y2;
	Point vdc1, vdc2;

	// extracts parameters from parameter list
	public void extractParameters() {
		X1 = readVdc();
		Y1 = readVdc();
		X2 = readVdc();
		Y2 = readVdc();
		vdc1 = new Point((int)X1, (int)Y1);
		vdc2 = new Point((int)X2, (int)Y2);
		// Width and height are X2 - X1 and Y2 - Y1, so an extent from (0,100) to (100,0) gives a
		// height of -100.
		cgmDocument.setDimension(new Rectangle((int) X1, (int) Y1, (int) (X2 - X1), (int) (Y2 - Y1)));
	}

	/**
	 * print token information to stdout
	 */
	public void print() {
		message = "VDC EXTENT X1=" + vdc1.x+ " Y1=" + vdc1.y+ " X2=" + vdc2.x + " Y2=" + vdc2.y;
		super.print();
	}

}
