package com.dornevan.viewer.cgm.tokens;

/**
 * COLOUR PRECISION
 */
public class CgmTkColorPrecision extends CgmToken {

    // extracts parameters from parameter list, sets the precision in bytes
    public void extractParameters() {
        // This takes effect at once: every later direct colour is read with it.
        cgmDocument.setColorPrecision(readPrec());
    }

    /**
     * print token information to stdout
     */
    public void print() {
        // Shows the document's current value, which a later token may have changed.
        message = "COLORPREC = " + cgmDocument.getColorPrecision();
        super.print();
    }

}
