/*
 * When drawn, makes the colour read by CgmTkColor the document's fill colour.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * FILL COLOUR
 */
public class CgmTkFillColor extends CgmTkColor {

    public void draw(Graphics2D g) {
        cgmDocument.setFillColor(color);
    }
}
