package com.dornevan.viewer.cgm.tokens;

import java.awt.geom.GeneralPath;

/**
 * POLYBEZIER: continuity 1 (discontinuous) takes 4 points per curve, 2 (continuous) takes 4 for
 * the first curve and 3 for each further one.
 */
public class CgmTkPolyBezier extends CgmTkPolyline {
    private int continuity;

    public void extractParameters() {
        // The continuity comes before the points in the parameters, so it has to be read first.
        continuity = readInt(cgmDocument.getIndexPrecision());
        super.extractParameters();
    }

    protected GeneralPath createPath() {
        GeneralPath p = new GeneralPath();
        int i = 0;
        // The loop stops when fewer than four points remain, and any leftover points are dropped.
        while (i + 7 < points.length) {
            if (i == 0 || continuity != 2)
                p.moveTo((float) points[i], (float) points[i + 1]);
            p.curveTo((float) points[i + 2], (float) points[i + 3],
                (float) points[i + 4], (float) points[i + 5],
                (float) points[i + 6], (float) points[i + 7]);
            // Continuous curves start at the previous end point, so ten points give three curves.
            i += continuity == 2 ? 6 : 8;
        }
        return p;
    }
}
