/*
 * When drawn, makes the colour read by CgmTkColor the document's line colour.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * LINE COLOUR
 */
public class CgmTkLineColor extends CgmTkColor {

    public void draw(Graphics2D g) {
        cgmDocument.setLineColor(color);
    }
}
