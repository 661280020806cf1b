/*
 * Switches how later colour parameters are read. The mode goes to the document at parse time, so
 * readColor in the tokens that follow uses it.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * COLOUR SELECTION MODE: 0 indexed, 1 direct.
 */
public class CgmTkColorSelectionMode extends CgmToken {
    private int mode;

    public void extractParameters() {
        mode = readEnum("0INDEXED 1DIRECT", 0);
        // Any value other than 1 selects indexed.
        cgmDocument.setColorMode(mode == 1 ? COLOR_MODE_DIRECT : COLOR_MODE_INDEXED);
    }

    public void print() {
        message = "COLOUR SELECTION MODE " + (mode == 1 ? "DIRECT" : "INDEXED");
        super.print();
    }
}
