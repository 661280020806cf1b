/*
 * Typed view over a font dictionary: each getter looks up one key through PDictionary.get, which
 * follows references to the stored object, then casts it, so a missing key gives null and a value
 * of another type throws ClassCastException.
 */
package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

//**************************************
/**
This class represents a font dictionary.
This class is actually just a dictionary.
*/
public class PFont extends PDictionary {
    public PFont(HashMap dictMap) {
        super(dictMap);
    }
    public PName getBaseFont() {
        return (PName) get(BASEFONT);
    }
    public PName getSubtype() {
        return (PName) get(SUBTYPE);
    }
    public PNumber getFirstChar() {
        return (PNumber) get(FIRSTCHAR);
    }
    public PNumber getLastChar() {
        return (PNumber) get(LASTCHAR);
    }
    public PArray getWidths() {
        return (PArray) get(WIDTHS);
    }
    public PObject getEncoding() {
        return get(ENCODING);
    }
    public PDictionary getFontDescriptor() {
        return (PDictionary) get(FONTDESCRIPTOR);
    }

}
