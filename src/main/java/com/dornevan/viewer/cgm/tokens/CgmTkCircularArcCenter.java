package com.dornevan.viewer.cgm.tokens;

import com.dornevan.viewer.common.ExtendedGeneralPath;

import java.awt.geom.GeneralPath;

/**
 * CIRCULAR ARC CENTRE: centre, start vector, end vector and radius.
 */
public class CgmTkCircularArcCenter extends CgmArcCircle {
    /**
     * Seven values in file order: centre x and y, start vector x and y, end vector x and y, and
     * the radius.
     */
    protected double[] p = new double[7];

    public void extractParameters() {
        for (int i = 0; i < p.length; i++)
            p[i] = readVdc();
        // The arc stays open and is drawn with the line attributes; the closing subclass builds it
        // again.
        path = arc(1);
    }

    /**
     * closure 0 runs back to the centre (pie); any other value leaves the arc open.
     */
    protected GeneralPath arc(int closure) {
        ExtendedGeneralPath e = new ExtendedGeneralPath();
        e.circArc(p[0], p[1], p[2], p[3], p[4], p[5], p[6], closure);
        return new GeneralPath(e);
    }
}
