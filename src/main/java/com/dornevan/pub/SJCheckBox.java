package com.dornevan.pub;

import javax.swing.JCheckBox;

/**
 * A check box of a "checkboxes" search field. Valid as long as it is laid out.
 */
public class SJCheckBox extends JCheckBox implements State, Valid
{
    public SJCheckBox(String text, boolean selected)
    {
        super(text, selected);
    }

    public void reset()
    {
        // Always unchecks, whatever was selected at construction.
        setSelected(false);
    }

    public String[] getState()
    {
        return new String[] { String.valueOf(isSelected()) };
    }

    public void setState(String[] state)
    {
        // An empty state, or anything but exactly "true", unchecks; a null array throws
        // NullPointerException.
        setSelected(state.length > 0 && "true".equals(state[0]));
    }
}
