package com.dornevan.io;

import java.io.PrintStream;

/**
 * A {@code PrintStream} for which directed output will be discarded.
 * 
 */
public class NullPrintStream extends PrintStream
{
    /**
     * Construct print stream. Output to this print stream will be discarded.
     * 
     */
    public NullPrintStream()
    {
        // All output, including flushes, is handed to a NullStream and discarded.
        super(new NullStream());
    }
    
} // NullPrintStream
