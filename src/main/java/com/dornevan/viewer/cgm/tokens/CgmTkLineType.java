/*
 * Reads the line type as an integer at the document's index precision, so an earlier INDEX
 * PRECISION element decides its size; drawing stores it in the document.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * LINE TYPE: 1 solid, 2 dash, 3 dot, 4 dash-dot, 5 dash-dot-dot.
 */
public class CgmTkLineType extends CgmToken {
    private int type;

    public void extractParameters() {
        type = readInt(cgmDocument.getIndexPrecision());
    }

    public void draw(Graphics2D g) {
        cgmDocument.setLineType(type);
    }

    public void print() {
        message = "LINE TYPE " + type;
        super.print();
    }
}
