package com.dornevan.viewer.cgm.tokens;

import java.awt.geom.GeneralPath;

/**
 * POLYGON SET: points with an edge-out flag each, filled as one area by the even-odd rule. In
 * clear text the flags are words, which readPoints passes over.
 */
public class CgmTkPolygonSet extends CgmTkPolygon {

    public void extractParameters() {
        // true asks readPoints to take the edge flag that follows each point in binary.
        points = readPoints(!m_isAscii);
    }

    protected GeneralPath createPath() {
        GeneralPath p = super.createPath();
        // All the sets form one path, so even-odd makes the inner sets holes.
        p.setWindingRule(GeneralPath.WIND_EVEN_ODD);
        return p;
    }
}
