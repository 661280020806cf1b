/*
 * Wraps a byte array without copying it and returns either that same array or a new stream over it
 * on each call.
 */
package com.dornevan.sml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Resource {
    private byte[] m_byteArray;

    public Resource(byte[] buffer) {
        m_byteArray = buffer;
    }

    public InputStream getAsInputStream() {
        return new ByteArrayInputStream(m_byteArray);
    }

    public byte[] getAsByteArray() {
        return m_byteArray;
    }
}
