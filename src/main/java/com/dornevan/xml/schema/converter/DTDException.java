/*
 * Checked exception carrying only a message, for DTD processing failures.
 */
package com.dornevan.xml.schema.converter;

public class DTDException extends Exception {

    public DTDException(String message) {
        super(message);
    }
}
