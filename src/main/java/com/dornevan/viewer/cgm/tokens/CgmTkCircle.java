/*
 * Builds the circle path at parse time and marks it closed, so CgmArcCircle fills it rather than
 * stroking it.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

/**
 * CIRCLE: centre and radius.
 */
public class CgmTkCircle extends CgmArcCircle {

    public void extractParameters() {
        double cx = readVdc();
        double cy = readVdc();
        double r = readVdc();
        // Takes the bounding square of side 2r: centre (10,10) with radius 5 spans 5,5 to 15,15.
        path = new GeneralPath(new Ellipse2D.Double(cx - r, cy - r, 2 * r, 2 * r));
        closed = true;
    }
}
