package com.dornevan.viewer.cgm.tokens;

/**
 * VDC_TYPE
 */
    public class CgmTkVdcIsInt extends CgmToken {

    private boolean vdcIsInt = false;

    // extracts parameters from parameter list and sets vdc to int or real
    public void extractParameters() {
        // A two-byte enumeration where 0 selects integer VDC values and any other value selects
        // real ones.
        vdcIsInt = (readInt(2) == 0);
        cgmDocument.setVdcIsInt(vdcIsInt);
    }

    /**
     * print token information to stdout
     */
    public void print() {
        if (vdcIsInt)
            message = "VDC IS INT";
        else
            message = "VDC IS REAL";
        super.print();
    }

}
