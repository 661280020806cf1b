package com.dornevan.pub;

import javax.swing.JLabel;

/**
 * The label of a search field.
 */
public class BLabel extends JLabel
{
    /**
     * Shows the text exactly as passed; no other setup is done.
     */
    public BLabel(String text)
    {
        super(text);
    }
}
