package com.dornevan.pub;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button of the search dialog's control panel; its tool tip tells what it does.
 */
public class ToolTipButton extends JButton
{
    /**
     * Only passes the text or icon on; no tool tip is set here.
     */
    public ToolTipButton(String text)
    {
        super(text);
    }

    public ToolTipButton(Icon icon)
    {
        super(icon);
    }
}
