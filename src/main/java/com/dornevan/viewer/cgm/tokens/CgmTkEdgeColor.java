/*
 * Keeps the parsed colour and applies it as the edge colour only during draw.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * EDGE COLOUR
 */
public class CgmTkEdgeColor extends CgmTkColor {

    public void draw(Graphics2D g) {
        cgmDocument.setEdgeColor(color);
    }
}
