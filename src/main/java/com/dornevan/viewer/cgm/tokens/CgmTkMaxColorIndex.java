/*
 * Reads the highest colour index at the colour index precision and passes it to the document while
 * parsing, not when drawn.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * MAXIMUM COLOUR INDEX: sizes the colour table.
 */
public class CgmTkMaxColorIndex extends CgmToken {
    private int max;

    public void extractParameters() {
        max = readInt(cgmDocument.getColorIndexPrecision());
        cgmDocument.setMaxColorIndex(max);
    }

    public void print() {
        message = "MAX COLOUR INDEX " + max;
        super.print();
    }
}
