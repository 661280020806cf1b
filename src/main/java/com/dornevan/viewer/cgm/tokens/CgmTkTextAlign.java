package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * TEXT ALIGNMENT: horizontal 0 normal, 1 left, 2 centre, 3 right, 4 continuous; vertical 0
 * normal, 1 top, 2 cap, 3 half, 4 base, 5 bottom, 6 continuous; then the two continuous
 * alignment values.
 */
public class CgmTkTextAlign extends CgmToken {
    private int hor, vert;
    private double contHor, contVert;

    public void extractParameters() {
        hor = readEnum("0NORMHORIZ 1LEFT 2CTR 3RIGHT 4CONTHORIZ", 0);
        vert = readEnum("0NORMVERT 1TOP 2CAP 3HALF 4BASE 5BOTTOM 6CONTVERT", 0);
        // Both continuous values are always read, even when neither alignment is continuous.
        contHor = readFloat();
        contVert = readFloat();
    }

    public void draw(Graphics2D g) {
        // Only the two alignment kinds reach the document; the continuous values are kept for
        // print.
        cgmDocument.setTextAlign(hor, vert);
    }

    public void print() {
        message = "TEXT ALIGNMENT " + hor + " " + vert + " " + contHor + " " + contVert;
        super.print();
    }
}
