/*
 * Reads six components, three minimums then three maximums. They go to the document at parse time,
 * so later direct colours are scaled into 0..255.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * COLOUR VALUE EXTENT: the raw minimum and maximum direct colour, which readColor maps to 0..255.
 */
public class CgmTkDefineColor extends CgmToken {
    private double[] min = new double[3];
    private double[] max = new double[3];

    public void extractParameters() {
        for (int i = 0; i < 3; i++)
            min[i] = readComponent();
        for (int i = 0; i < 3; i++)
            max[i] = readComponent();
        // With a minimum of 0 and a maximum of 100, the red scale becomes 255/100 = 2.55.
        cgmDocument.setColorValueExtent(min, max);
    }

    private double readComponent() {
        // Text encoding gives reals; binary encoding gives integers of the colour precision in
        // bytes.
        if (m_isAscii)
            return readFloat();
        return readInt(cgmDocument.getColorPrecision());
    }

    public void print() {
        message = "COLOUR VALUE EXTENT " + min[0] + " " + min[1] + " " + min[2] + " "
            + max[0] + " " + max[1] + " " + max[2];
        super.print();
    }
}
