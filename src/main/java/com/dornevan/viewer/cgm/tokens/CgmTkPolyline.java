/*
 * Reads the points as a flat x,y array and, when drawn, strokes one open path through them with
 * the document's line colour and stroke; subclasses reuse points and createPath.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * POLYLINE: connected lines through the points, drawn with the line attributes.
 */
public class CgmTkPolyline extends CgmToken {
    protected double[] points;

    public void extractParameters() {
        points = readPoints(false);
    }

    /**
     * One path through the points x0,y0,x1,y1,...
     */
    protected GeneralPath createPath() {
        GeneralPath p = new GeneralPath();
        // An odd trailing value is skipped, since i + 1 < length needs a full pair.
        for (int i = 0; i + 1 < points.length; i += 2) {
            if (i == 0)
                p.moveTo((float) points[i], (float) points[i + 1]);
            else
                p.lineTo((float) points[i], (float) points[i + 1]);
        }
        return p;
    }

    public void draw(Graphics2D g) {
        // Fewer than two points (four values) leave nothing to draw.
        if (points.length < 4)
            return;
        g.setColor(cgmDocument.getLineColor());
        g.setStroke(cgmDocument.getLineStroke());
        g.draw(createPath());
    }

    public void print() {
        message = cgmTokenClass.getName() + " " + points.length / 2 + " points";
        super.print();
    }
}
