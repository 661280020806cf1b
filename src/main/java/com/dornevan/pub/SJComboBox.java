package com.dornevan.pub;

import javax.swing.JComboBox;

/**
 * The combo box of a "combobox" search field; its state is the selected index.
 */
public class SJComboBox extends JComboBox implements State, Valid
{
    public SJComboBox()
    {
        super();
    }

    public void reset()
    {
        // An empty box gets -1, no selection.
        setSelectedIndex(getItemCount() > 0 ? 0 : -1);
    }

    public String[] getState()
    {
        return new String[] { String.valueOf(getSelectedIndex()) };
    }

    public void setState(String[] state)
    {
        int index = (state.length > 0) ? Utils.getInt(state[0], -1) : -1;
        // An index past the last item is ignored, and the selection stays.
        if (index < getItemCount())
            setSelectedIndex(index);
    }
}
