package com.dornevan.viewer.cgm.tokens;

import com.dornevan.viewer.common.ExtendedGeneralPath;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * ELLIPTICAL ARC: centre, the ends of two conjugate diameters, start and end vector.
 */
public class CgmTkEllipticalArc extends CgmArcCircle {
    /** elliptical arcs drawn since CgmPages last reset it */
    public static int drawCount = 0;
    /**
     * Five x and y pairs: the centre, the two conjugate diameter ends, the start vector and the
     * end vector.
     */
    protected double[] p = new double[10];

    public void extractParameters() {
        for (int k = 0; k < p.length; k++)
            p[k] = readVdc();
        // The arc stays open and is drawn with the line attributes.
        path = arc(1);
    }

    /**
     * closure 0 runs back to the centre (pie); any other value leaves the arc open.
     */
    protected GeneralPath arc(int closure) {
        ExtendedGeneralPath e = new ExtendedGeneralPath();
        e.ellipArc(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], closure);
        return new GeneralPath(e);
    }

    public void draw(Graphics2D g) {
        // The count is taken before drawing, so an arc with a null path still counts. The field is
        // static and shared across all documents.
        drawCount++;
        super.draw(g);
    }
}
