package com.dornevan.viewer.cgm.tokens;

/**
 * COLOUR INDEX PRECISION
 */
public class CgmTkColorIndexPrecision extends CgmToken {

    // extracts parameters from parameter list, sets the precision in bytes
    public void extractParameters() {
        // This takes effect at once: every later colour index in the file is read with it.
        cgmDocument.setColorIndexPrecision(readPrec());
    }

    /**
     * print token information to stdout
     */
    public void print() {
        // Shows the precision in force when print runs, which a later precision token may already
        // have changed.
        message = "COLORINDEXPREC = " + cgmDocument.getColorIndexPrecision();
        super.print();
    }

}
