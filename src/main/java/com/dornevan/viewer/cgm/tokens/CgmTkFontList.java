package com.dornevan.viewer.cgm.tokens;

import java.util.ArrayList;
import java.util.List;

/**
 * FONT LIST: font names, read until the parameters end.
 */
public class CgmTkFontList extends CgmToken {
    private List fonts = new ArrayList();

    public void extractParameters() {
        String s;
        // readString answers a "cgmVA:" text once no string is left
        while (!(s = readString()).startsWith("cgmVA:"))
            fonts.add(s);
        // This is set even when no name was read, which gives an empty font array.
        cgmDocument.setFontList((String[]) fonts.toArray(new String[fonts.size()]));
    }

    public void print() {
        message = "FONT LIST " + fonts;
        super.print();
    }
}
