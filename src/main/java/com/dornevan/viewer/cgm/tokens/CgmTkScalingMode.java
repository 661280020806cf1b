package com.dornevan.viewer.cgm.tokens;

/**
 * SCALING MODE: abstract, or metric with a scale factor that readVdc applies.
 */
public class CgmTkScalingMode extends CgmToken {
    private int mode;
    private double factor = 1D;

    public void extractParameters() {
        mode = readEnum("0ABSTRACT 1METRIC", 0);
        // in clear text the factor follows only in metric mode
        if (mode == 1 || !m_isAscii)
            factor = getScalingMode();
        // Abstract mode leaves the document scaling unchanged; a factor read in binary is kept
        // only for print.
        if (mode == 1)
            cgmDocument.setScaling(factor);
    }

    public void print() {
        message = "SCALING MODE " + (mode == 1 ? "METRIC " + factor : "ABSTRACT");
        super.print();
    }
}
