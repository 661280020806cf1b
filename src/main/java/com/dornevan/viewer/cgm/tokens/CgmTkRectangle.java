/*
 * Reads two opposite corners as four VDC values and builds a closed axis-aligned box, which the
 * inherited polygon drawing fills.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.geom.GeneralPath;

/**
 * RECTANGLE: two opposite corners.
 */
public class CgmTkRectangle extends CgmTkPolygon {

    public void extractParameters() {
        points = new double[] { readVdc(), readVdc(), readVdc(), readVdc() };
    }

    protected GeneralPath createPath() {
        GeneralPath p = new GeneralPath();
        p.moveTo((float) points[0], (float) points[1]);
        // Corners x0,y0 and x1,y1 give x1,y0 and x0,y1 as the other two.
        p.lineTo((float) points[2], (float) points[1]);
        p.lineTo((float) points[2], (float) points[3]);
        p.lineTo((float) points[0], (float) points[3]);
        p.closePath();
        return p;
    }
}
