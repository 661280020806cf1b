package com.dornevan.viewer.cgm.tokens;

/**
 * INDEX PRECISION
 */
public class CgmTkIndexPrecision extends CgmToken {

    // extracts parameters from parameter list, sets the precision in bytes
    public void extractParameters() {
        // print reads the document, so it shows the precision current then, which may come from a
        // later element.
        cgmDocument.setIndexPrecision(readPrec());
    }

    /**
     * print token information to stdout
     */
    public void print() {
        message = "INDEXPREC = " + cgmDocument.getIndexPrecision();
        super.print();
    }

}
