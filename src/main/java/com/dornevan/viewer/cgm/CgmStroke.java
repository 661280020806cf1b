/*
 * Extends AWT BasicStroke so a stroke can be copied with a new width while keeping its cap, join,
 * miter limit, dash array and dash phase.
 */
package com.dornevan.viewer.cgm;

import java.awt.BasicStroke;

public class CgmStroke extends BasicStroke {

	public CgmStroke () {
		super ();
	}

	public CgmStroke (float width, int capStyle, int joinStyle, float miterlimit,
	 						 float dash[], float dash_phase) {

		super (width, capStyle, joinStyle, miterlimit, dash, dash_phase);
	}

	public CgmStroke deriveStroke (float width) {
		return new CgmStroke (width, super.getEndCap (), super.getLineJoin (),
			super.getMiterLimit (), super.getDashArray (), super.getDashPhase ());
	}
}
