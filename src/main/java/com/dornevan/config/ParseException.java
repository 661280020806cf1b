package com.dornevan.config;

/**
 * Thrown when a configuration can't be read.
 */
public class ParseException extends Exception {
    public ParseException() {
    }

    public ParseException(String message) {
        super(message);
    }
}
