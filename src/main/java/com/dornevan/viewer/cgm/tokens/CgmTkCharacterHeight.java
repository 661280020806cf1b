package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * CHARACTER HEIGHT in VDC. It is set while parsing too, because the text tokens size their
 * clickable boxes with it.
 */
public class CgmTkCharacterHeight extends CgmToken {
    private double height;

    public void extractParameters() {
        // Read as VDC, so it follows whichever VDC type and precision were set earlier in the
        // file.
        height = readVdc();
        cgmDocument.setCharHeight(height);
    }

    public void draw(Graphics2D g) {
        cgmDocument.setCharHeight(height);
    }

    public void print() {
        message = "CHARACTER HEIGHT " + height;
        super.print();
    }
}
