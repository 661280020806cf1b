/*
 * Stores the flag while parsing and sets the document's edge visibility only during draw.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * EDGE VISIBILITY
 */
public class CgmTkEdgeVisibility extends CgmToken {
    private boolean visible;

    public void extractParameters() {
        // Only a value of 1 turns edges on; any other value means off.
        visible = readEnum("1ON 0OFF", 0) == 1;
    }

    public void draw(Graphics2D g) {
        cgmDocument.setEdgeVisibility(visible);
    }

    public void print() {
        message = "EDGE VISIBILITY " + (visible ? "ON" : "OFF");
        super.print();
    }
}
