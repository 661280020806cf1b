package com.dornevan.viewer.cgm.tokens;

/**
 * An element the grammar does not know; its parameters are skipped.
 */
public class CgmTkUnknown extends CgmToken {
    private String name;

    public CgmTkUnknown() {
        this("");
    }

    public CgmTkUnknown(String keyword) {
        name = keyword;
    }

    public CgmTkUnknown(int elementClass, int elementID) {
        // The class and id are kept in the name so that print can show them.
        this("class " + elementClass + " id " + elementID);
    }

    public void print() {
        message = "UNKNOWN " + name;
        super.print();
    }
}
