package com.dornevan.viewer.cgm.tokens;

/**
 * VDC_REAL_PREC
 */
public class CgmTkVdcRealPrec extends CgmToken {

    // extracts parameters from paramter list and sets format of real vdc values
    public void extractParameters() {
        // The first two-byte value is read only to advance past it.
        readInt(2);
        int exponentWidth = readInt(getIntPrec());
        // The fraction width is stored as the real type that readFloat_E switches on. Widths 9+23
        // give 4 bytes and 12+52 give 8.
        cgmDocument.setVdcRealType(readInt(getIntPrec()));
        // total bit width converted to bytes
        cgmDocument.setVdcRealPrec((exponentWidth + cgmDocument.getVdcRealType()) >> 3);
    }

    /**
     * print token information to stdout
     */
    public void print() {
        message =
            "VDCREALPREC( " + cgmDocument.getVdcRealPrec() + "," + cgmDocument.getVdcRealType() + " )";
        super.print();
    }

}
