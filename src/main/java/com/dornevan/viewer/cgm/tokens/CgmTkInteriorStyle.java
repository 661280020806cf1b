/*
 * Reads the interior style as one of the listed enumeration values and hands it to the document
 * only when the token is drawn, so parsing alone changes nothing.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * INTERIOR STYLE: 0 hollow, 1 solid, 2 pattern, 3 hatch, 4 empty.
 */
public class CgmTkInteriorStyle extends CgmToken {
    private int style;

    public void extractParameters() {
        style = readEnum("1SOLID 0HOLLOW 2PAT 3HATCH 4EMPTY", 0);
    }

    public void draw(Graphics2D g) {
        cgmDocument.setIntStyle(style);
    }

    public void print() {
        message = "INTERIOR STYLE " + style;
        super.print();
    }
}
