/*
 * Reads the edge type as an integer of index precision and sets it at draw time, where getStroke
 * turns it into a dash pattern.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * EDGE TYPE: 1 solid, 2 dash, 3 dot, 4 dash-dot, 5 dash-dot-dot.
 */
public class CgmTkEdgeType extends CgmToken {
    private int type;

    public void extractParameters() {
        // Types outside 2 to 5 give a solid stroke.
        type = readInt(cgmDocument.getIndexPrecision());
    }

    public void draw(Graphics2D g) {
        cgmDocument.setEdgeType(type);
    }

    public void print() {
        message = "EDGE TYPE " + type;
        super.print();
    }
}
