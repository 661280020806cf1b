package com.dornevan.pub;

/**
 * A search field that tells whether its input can be searched with.
 */
public interface Valid
{
    /**
     * Answers for the input as it stands at the call.
     */
    public boolean isValid();
}
