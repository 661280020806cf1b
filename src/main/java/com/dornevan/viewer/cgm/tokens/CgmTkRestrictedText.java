package com.dornevan.viewer.cgm.tokens;

/**
 * RESTRICTED TEXT: TEXT fitted into an extent of delta width and delta height.
 */
public class CgmTkRestrictedText extends CgmTkText {

    public void extractParameters() {
        // The extent comes before the point and must be set before super.extractParameters locates
        // the text.
        extW = readVdc();
        extH = readVdc();
        super.extractParameters();
    }

    protected String describe() {
        return "RESTRICTED TEXT " + extW + "x" + extH + " (" + x + "," + y + ") '" + text + "'";
    }
}
