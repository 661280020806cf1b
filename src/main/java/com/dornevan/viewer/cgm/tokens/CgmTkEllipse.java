/*
 * Reads six VDC values in order (the centre, then the ends of the two conjugate diameters), builds
 * a closed ellipse from them and stores it as the inherited path with closed set.
 */
package com.dornevan.viewer.cgm.tokens;

import com.dornevan.viewer.common.ExtendedGeneralPath;

import java.awt.geom.GeneralPath;

/**
 * ELLIPSE: centre and the ends of two conjugate diameters.
 */
public class CgmTkEllipse extends CgmArcCircle {

    public void extractParameters() {
        double[] p = new double[6];
        for (int i = 0; i < p.length; i++)
            p[i] = readVdc();
        ExtendedGeneralPath e = new ExtendedGeneralPath();
        e.ellipse(p[0], p[1], p[2], p[3], p[4], p[5]);
        e.closePath();
        path = new GeneralPath(e);
        closed = true;
    }
}
