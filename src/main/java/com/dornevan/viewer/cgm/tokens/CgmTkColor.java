package com.dornevan.viewer.cgm.tokens;

import java.awt.Color;

/**
 * Base of the colour attributes: one colour in the current colour selection mode.
 */
public class CgmTkColor extends CgmToken {
    protected Color color;

    public void extractParameters() {
        // Indexed or direct according to the mode in force when this token is parsed, not when it
        // is drawn.
        color = readColor();
    }

    public void print() {
        message = cgmTokenClass.getName() + " " + color;
        super.print();
    }
}
