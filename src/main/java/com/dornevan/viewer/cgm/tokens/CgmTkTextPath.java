/*
 * Reads the text direction as one of four enumeration values and hands it to the document when
 * drawn, for the text drawn afterwards.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * TEXT PATH: 0 right, 1 left, 2 up, 3 down.
 */
public class CgmTkTextPath extends CgmToken {
    private int path;

    public void extractParameters() {
        path = readEnum("0RIGHT 1LEFT 2UP 3DOWN", 0);
    }

    public void draw(Graphics2D g) {
        cgmDocument.setTextPath(path);
    }

    public void print() {
        message = "TEXT PATH " + path;
        super.print();
    }
}
