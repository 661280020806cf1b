package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * CHARACTER SPACING: extra space between characters, a fraction of the character height.
 */
public class CgmTkCharacterSpace extends CgmToken {
    private double spacing;

    public void extractParameters() {
        // Read as a real rather than VDC, because it is relative to the character height.
        spacing = readFloat();
    }

    public void draw(Graphics2D g) {
        cgmDocument.setCharSpacing(spacing);
    }

    public void print() {
        message = "CHARACTER SPACING " + spacing;
        super.print();
    }
}
