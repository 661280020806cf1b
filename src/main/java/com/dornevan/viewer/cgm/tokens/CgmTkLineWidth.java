package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * LINE WIDTH: VDC in absolute mode, else a real scale of the nominal width.
 */
public class CgmTkLineWidth extends CgmToken {
    private double width;

    public void extractParameters() {
        int mode = cgmDocument.getLineWidthMode();
        // The mode has to be set before this element: absolute widths are read as VDC, others as
        // reals.
        width = cgmDocument.toVdcWidth(mode == 0 ? readVdc() : readFloat(), mode);
    }

    public void draw(Graphics2D g) {
        cgmDocument.setLineWidth(width);
    }

    public void print() {
        message = "LINE WIDTH " + width;
        super.print();
    }
}
