package com.dornevan.viewer.cgm.tokens;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Base of the circle, ellipse and arc elements: the geometry is built while parsing (with
 * viewer.common.ExtendedGeneralPath for arcs and ellipses); an open arc is drawn with the line
 * attributes, a closed figure with the fill and edge attributes.
 */
public class CgmArcCircle extends CgmToken {
    protected GeneralPath path;
    /**
     * Set by the subclasses while parsing; it decides between the fill attributes and the line
     * attributes in draw.
     */
    protected boolean closed = false;

    public void draw(Graphics2D g) {
        // A token whose geometry was never built draws nothing.
        if (path == null)
            return;
        if (closed) {
            // a hollow area shows its boundary in the fill colour
            g.setColor(cgmDocument.getFillColor());
            // Width 0 gives the thinnest line the device can draw.
            g.setStroke(new BasicStroke(0F));
            drawFillPrimitive(g, path);
        } else {
            g.setColor(cgmDocument.getLineColor());
            g.setStroke(cgmDocument.getLineStroke());
            g.draw(path);
        }
    }

    public void print() {
        // With no path, only the class name is printed.
        message = cgmTokenClass.getName() + " " + (path == null ? "" : path.getBounds().toString());
        super.print();
    }
}
