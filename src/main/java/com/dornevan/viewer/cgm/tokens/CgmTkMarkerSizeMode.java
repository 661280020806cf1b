package com.dornevan.viewer.cgm.tokens;

/**
 * MARKER SIZE SPECIFICATION MODE: 0 absolute, 1 scaled. The grammar has no marker, so it is only
 * read.
 */
public class CgmTkMarkerSizeMode extends CgmToken {
    private int mode;

    public void extractParameters() {
        // The default 1 is scaled; the mode is kept only for print.
        mode = readEnum("0ABS 1SCALED 2FRACTIONAL 3MM", 1);
    }

    public void print() {
        message = "MARKER SIZE SPECIFICATION MODE " + mode;
        super.print();
    }
}
