package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

//**************************************
/**
This class represents an encoding dictionary.
This class is actually just a dictionary.
*/
public class PEncoding extends PDictionary {
    public PEncoding(HashMap dictMap) {
        super(dictMap);
    }
    public PName getBaseEncoding() {
        // An absent entry gives null; an entry of another type throws ClassCastException.
        return (PName) get(BASEENCODING);
    }
    public PArray getDifferences() {
        return (PArray) get(DIFFERENCES);
    }
}
