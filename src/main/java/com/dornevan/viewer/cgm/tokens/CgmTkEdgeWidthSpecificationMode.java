package com.dornevan.viewer.cgm.tokens;

/**
 * EDGE WIDTH SPECIFICATION MODE: 0 absolute (VDC), 1 scaled; it decides how later widths are read.
 */
public class CgmTkEdgeWidthSpecificationMode extends CgmToken {
    private int mode;

    public void extractParameters() {
        // The fractional and millimetre modes are stored as read, but toVdcWidth treats them as
        // scaled.
        mode = readEnum("0ABS 1SCALED 2FRACTIONAL 3MM", 1);
        cgmDocument.setEdgeWidthMode(mode);
    }

    public void print() {
        message = "EDGE WIDTH SPECIFICATION MODE " + mode;
        super.print();
    }
}
