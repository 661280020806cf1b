package com.dornevan.viewer.cgm.tokens;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * POLYGON: a closed area, filled and edged after the fill and edge attributes.
 */
public class CgmTkPolygon extends CgmTkPolyline {

    protected GeneralPath createPath() {
        GeneralPath p = super.createPath();
        p.closePath();
        return p;
    }

    public void draw(Graphics2D g) {
        // Fewer than two points, that is four coordinates, draws nothing.
        if (points.length < 4)
            return;
        // a hollow area shows its boundary in the fill colour
        g.setColor(cgmDocument.getFillColor());
        // A zero-width stroke draws the boundary with the thinnest line the device has.
        g.setStroke(new BasicStroke(0F));
        drawFillPrimitive(g, createPath());
    }
}
