/*
 * Reads the up and base vectors. Only the up vector reaches the document, at draw time, where
 * getCharOrientation gives atan2(upX, upY): up (0,1) is 0 and up (1,0) a quarter turn.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * CHARACTER ORIENTATION: the up vector and the base vector, in VDC.
 */
public class CgmTkCharacterOrientation extends CgmToken {
    private double upX, upY, baseX, baseY;

    public void extractParameters() {
        upX = readVdc();
        upY = readVdc();
        baseX = readVdc();
        baseY = readVdc();
    }

    /**
     * The base vector is kept for print only.
     */
    public void draw(Graphics2D g) {
        cgmDocument.setCharUp(upX, upY);
    }

    public void print() {
        message = "CHARACTER ORIENTATION up(" + upX + "," + upY + ") base(" + baseX + "," + baseY + ")";
        super.print();
    }
}
