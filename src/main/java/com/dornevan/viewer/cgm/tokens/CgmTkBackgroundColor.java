package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * BACKGROUND COLOUR: always a direct colour; it fills the VDC extent.
 */
public class CgmTkBackgroundColor extends CgmTkColor {

    public void extractParameters() {
        // The colour is read as direct whatever the colour selection mode is.
        color = readColor(COLOR_MODE_DIRECT);
    }

    public void draw(Graphics2D g) {
        cgmDocument.setBackgroundColor(color);
        // A null colour is only recorded, and nothing is painted.
        if (color != null) {
            g.setColor(color);
            // This fills the extent as read, not the rectangle that CgmPages enlarges.
            g.fill(cgmDocument.getExtent());
        }
    }
}
