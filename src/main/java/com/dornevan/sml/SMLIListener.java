package com.dornevan.sml;

/**
 * Told of the warnings, errors and other events of the SML runtime.
 */
public interface SMLIListener
{
    public void warningEncountered(SMLEvent e);

    /**
     * Called for the events the context passes through fireSMLError.
     */
    public void errorEncountered(SMLEvent e);

    /**
     * Events of any other type: 2 when a window is shown or activated, 3 when the application
     * finishes.
     */
    public void smlInfo(SMLEvent e);
}
