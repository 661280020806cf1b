/*
 * Reads the version number at the integer precision and shows it only in the printed message.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * METAFILE VERSION
 */
public class CgmTkMetafileVersion extends CgmToken {
    private int version;

    public void extractParameters() {
        version = readInt(getIntPrec());
    }

    public void print() {
        message = "METAFILE VERSION " + version;
        super.print();
    }
}
