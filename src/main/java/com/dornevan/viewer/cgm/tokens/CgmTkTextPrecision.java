package com.dornevan.viewer.cgm.tokens;

/**
 * TEXT PRECISION: string, character or stroke. Text is always drawn with Java fonts, so it is
 * only read.
 */
public class CgmTkTextPrecision extends CgmToken {
    private int precision;

    public void extractParameters() {
        // This is kept for print only; nothing reads it when drawing.
        precision = readEnum("0STRING 1CHAR 2STROKE", 0);
    }

    public void print() {
        message = "TEXT PRECISION " + precision;
        super.print();
    }
}
