/*
 * When drawn, makes the colour read by CgmTkColor the document's text colour.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * TEXT COLOUR
 */
public class CgmTkTextColor extends CgmTkColor {

    public void draw(Graphics2D g) {
        cgmDocument.setTextColor(color);
    }
}
