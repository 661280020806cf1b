/*
 * Receives parser problems, each as one formatted message prefixed with its location.
 */
package com.dornevan.sml.xml;

public interface XMLIParserListener {
    public void parserWarning(String warning);

    public void parserError(String error);
}
