/*
 * Marks the start of the metafile; its only parameter is a name string, kept for print.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * BEGIN METAFILE
 */
public class CgmTkBeginMetafile extends CgmToken {
    private String name;

    public void extractParameters() {
        name = readString();
    }

    public void print() {
        message = "BEGIN METAFILE " + name;
        super.print();
    }
}
