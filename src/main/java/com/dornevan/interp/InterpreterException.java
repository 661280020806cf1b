package com.dornevan.interp;

/**
 * Unchecked wrapper of what an interpreter throws; code 1 with the token names an undefined symbol.
 */
public class InterpreterException extends RuntimeException {
    private int code;
    private String token;

    public InterpreterException(Exception ex) {
        // The message comes from the wrapped exception. This constructor leaves code 0 and token
        // null.
        super(ex.getMessage(), ex);
    }

    public InterpreterException(Exception ex, int code, String token) {
        this(ex);
        this.code = code;
        this.token = token;
    }

    /** The exception the interpreter threw. */
    public Throwable unwrap() {
        return getCause();
    }
}
