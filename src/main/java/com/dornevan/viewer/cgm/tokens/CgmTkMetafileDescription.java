/*
 * Reads the description string while parsing; it is used only in the printed token message.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * METAFILE DESCRIPTION
 */
public class CgmTkMetafileDescription extends CgmToken {
    private String description;

    public void extractParameters() {
        description = readString();
    }

    public void print() {
        message = "METAFILE DESCRIPTION " + description;
        super.print();
    }
}
