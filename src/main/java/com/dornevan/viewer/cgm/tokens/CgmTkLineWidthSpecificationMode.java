package com.dornevan.viewer.cgm.tokens;

/**
 * LINE WIDTH SPECIFICATION MODE: 0 absolute (VDC), 1 scaled; it decides how later widths are read.
 */
public class CgmTkLineWidthSpecificationMode extends CgmToken {
    private int mode;

    public void extractParameters() {
        mode = readEnum("0ABS 1SCALED 2FRACTIONAL 3MM", 1);
        // This is stored at parse time because LINE WIDTH reads the mode while parsing, not while
        // drawing.
        cgmDocument.setLineWidthMode(mode);
    }

    public void print() {
        message = "LINE WIDTH SPECIFICATION MODE " + mode;
        super.print();
    }
}
