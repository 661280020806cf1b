package com.dornevan.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@code OutputStream} that discards all directed data.
 */
class NullStream extends OutputStream
{
    /**
     * Only the single-byte write is overridden; OutputStream's array writes route through it.
     */
    @Override
    public void write(int b) throws IOException
    {
        // a null stream...
    }
    
} // NullStream
