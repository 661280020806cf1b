package com.dornevan.viewer.cgm.tokens;

/**
 * INTEGER PRECISION
 */
public class CgmTkIntPrecision extends CgmToken {

    // extracts parameters from parameter list, sets the precision in bytes
    public void extractParameters() {
        cgmDocument.setIntPrecision(readPrec());
    }

    /**
     * print token information to stdout
     */
    public void print() {
        // This reads the document, so a later INTEGER PRECISION changes what is printed here.
        message = "INTPREC = " + cgmDocument.getIntPrecision();
        super.print();
    }

}
