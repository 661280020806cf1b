package com.dornevan.viewer.cgm.tokens;

import java.awt.Color;

/**
 * COLOUR TABLE: a start index, then direct colours for the following indexes.
 */
public class CgmTkColorTable extends CgmToken {
    /**
     * count starts at 0 and ends as the number of colours read.
     */
    private int start, count;

    public void extractParameters() {
        start = readInt(cgmDocument.getColorIndexPrecision());
        Color c;
        // Reading stops when readColor returns null; each colour goes to the next index, starting
        // from start.
        while ((c = readColor(COLOR_MODE_DIRECT)) != null)
            cgmDocument.setColorTableEntry(start + count++, c);
    }

    public void print() {
        message = "COLOUR TABLE " + start + " (" + count + " colours)";
        super.print();
    }
}
