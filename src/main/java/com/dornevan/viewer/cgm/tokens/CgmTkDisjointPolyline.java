package com.dornevan.viewer.cgm.tokens;

import java.awt.geom.GeneralPath;

/**
 * DISJOINT POLYLINE: one line segment for each pair of points.
 */
public class CgmTkDisjointPolyline extends CgmTkPolyline {

    protected GeneralPath createPath() {
        GeneralPath p = new GeneralPath();
        // Each segment takes four values. A trailing point without a partner is dropped, so 5
        // points give 2 segments.
        for (int i = 0; i + 3 < points.length; i += 4) {
            p.moveTo((float) points[i], (float) points[i + 1]);
            p.lineTo((float) points[i + 2], (float) points[i + 3]);
        }
        return p;
    }
}
