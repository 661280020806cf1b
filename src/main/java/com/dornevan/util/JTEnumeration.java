package com.dornevan.util;

/**
 * Basic enumeration of text data with lookahead
 */

public interface JTEnumeration {

    /**
     * Go to next and return current element.
     */

    public Object nextElement();

    /**
     * Check for next element.
     */

    public boolean hasMoreElements();

    /**
     * Undo previous nextElement() call.
     */

    public void putBack();

}
