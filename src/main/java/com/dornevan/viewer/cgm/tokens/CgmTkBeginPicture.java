/*
 * Starts a picture by restoring the document's default drawing attributes.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Graphics2D;

/**
 * BEGIN PICTURE: each picture starts with the default attributes.
 */
public class CgmTkBeginPicture extends CgmToken {
    private String name;

    public void extractParameters() {
        name = readString();
        // Reset at parse time as well, so values read while parsing, such as the character height
        // for text boxes, start fresh in each picture.
        cgmDocument.resetAttributes();
    }

    public void draw(Graphics2D g) {
        cgmDocument.resetAttributes();
    }

    public void print() {
        message = "BEGIN PICTURE " + name;
        super.print();
    }
}
