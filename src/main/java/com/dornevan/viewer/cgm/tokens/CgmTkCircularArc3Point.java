package com.dornevan.viewer.cgm.tokens;

import com.dornevan.viewer.common.ExtendedGeneralPath;

import java.awt.geom.GeneralPath;

/**
 * CIRCULAR ARC 3 POINT: start, intermediate and end point.
 */
public class CgmTkCircularArc3Point extends CgmArcCircle {
    /**
     * Holds x and y of the start, intermediate and end point, in that order.
     */
    protected double[] p = new double[6];

    public void extractParameters() {
        for (int k = 0; k < p.length; k++)
            p[k] = readVdc();
        // The arc stays open and is drawn with the line attributes; the closing subclass builds it
        // again.
        path = arc(1);
    }

    /**
     * closure 0 runs back to the centre (pie); any other value leaves the arc open.
     */
    protected GeneralPath arc(int closure) {
        // Each call builds a new path from p, so rebuilding with another closure does not append
        // to an earlier path.
        ExtendedGeneralPath e = new ExtendedGeneralPath();
        e.circArc(p[0], p[1], p[2], p[3], p[4], p[5], closure);
        return new GeneralPath(e);
    }
}
