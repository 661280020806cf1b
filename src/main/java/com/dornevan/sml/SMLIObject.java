package com.dornevan.sml;

import java.awt.Container;

/**
 * An object built from one element of an SML document.
 */
public interface SMLIObject
{
    /**
     * The container the built object will go into; set before buildObject.
     */
    public void setParent(Container parent);

    /**
     * Creates the object, applies the attributes and builds the child elements.
     */
    public boolean buildObject();
}
