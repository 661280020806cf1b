package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * EDGE WIDTH: VDC in absolute mode, else a real scale of the nominal width.
 */
public class CgmTkEdgeWidth extends CgmToken {
    private double width;

    public void extractParameters() {
        int mode = cgmDocument.getEdgeWidthMode();
        // The mode in force at parse time decides both how the value is read and whether it is
        // scaled. For example, scale 1.5 with a nominal width of 32.767 gives about 49.15 VDC.
        width = cgmDocument.toVdcWidth(mode == 0 ? readVdc() : readFloat(), mode);
    }

    public void draw(Graphics2D g) {
        cgmDocument.setEdgeWidth(width);
    }

    public void print() {
        message = "EDGE WIDTH " + width;
        super.print();
    }
}
