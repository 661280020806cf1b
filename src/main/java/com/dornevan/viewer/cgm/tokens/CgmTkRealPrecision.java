package com.dornevan.viewer.cgm.tokens;

/**
 * REAL PRECISION: the same parameters as VDC REAL PRECISION. readFloat reads every real in the
 * one real format the document keeps, so both elements set it.
 */
public class CgmTkRealPrecision extends CgmToken {

    // extracts parameters from paramter list and sets format of real values
    public void extractParameters() {
        // The leading two-byte value is read only to move past it.
        readInt(2);
        int exponentWidth = readInt(getIntPrec());
        // For example, widths 12 and 52 give 64 bits, which is a precision of 8 bytes.
        cgmDocument.setVdcRealType(readInt(getIntPrec()));
        // total bit width converted to bytes
        cgmDocument.setVdcRealPrec((exponentWidth + cgmDocument.getVdcRealType()) >> 3);
    }

    /**
     * print token information to stdout
     */
    public void print() {
        message =
            "REALPREC( " + cgmDocument.getVdcRealPrec() + "," + cgmDocument.getVdcRealType() + " )";
        super.print();
    }

}
