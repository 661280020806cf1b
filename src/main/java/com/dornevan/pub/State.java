package com.dornevan.pub;

/**
 * A search field whose input can be cleared, read and restored (CdromConfiguration keeps it in a
 * SearchFieldState).
 */
public interface State
{
    /**
     * Clears the input.
     */
    public void reset();

    /**
     * The input as strings, in the form setState takes back.
     */
    public String[] getState();

    public void setState(String[] state);
}
