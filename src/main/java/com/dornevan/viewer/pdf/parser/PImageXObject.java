/*
 * Image XObject dictionary whose getters each read one key through PDictionary.get, which resolves
 * reference chains first; absent keys give null, and a mistyped value throws ClassCastException on
 * the cast.
 */
package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

//**************************************
/**
This class represents an image XObject dictionary.
This class is actually just a dictionary.
*/
public class PImageXObject extends PXObject {
    public PImageXObject(HashMap dictMap) {
        super(dictMap);
    }
    public PNumber getWidth() {
        return (PNumber) get(WIDTH);
    }
    public PNumber getHeight() {
        return (PNumber) get(HEIGHT);
    }
    public PNumber getBitsPerComponent() {
        return (PNumber) get(BITSPERCOMPONENT);
    }
    /**
     * Left uncast, so callers must test the type themselves.
     */
    public PObject getColorSpace() {
        return get(COLORSPACE);
    }
    public PObject getMask() {
        return get(MASK);
    }
    public PArray getDecode() {
        return (PArray) get(DECODE);
    }
    public PBoolean getImageMask() {
        return (PBoolean) get(IMAGEMASK);
    }
}
