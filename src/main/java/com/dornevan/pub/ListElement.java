package com.dornevan.pub;

import java.util.Map;

/**
 * An entry of a selection box: the value searched for (name) and the text shown, taken from a
 * map of the list, from the country codes, or else the label.
 */
public class ListElement
{
    protected String m_name;
    protected String m_label;

    public ListElement(String name, String label)
    {
        m_name = name;
        m_label = label;
    }

    /**
     * mappings must not be null; a mapped value that is not a String throws ClassCastException.
     */
    public ListElement(String name, String label, Map mappings)
    {
        this(name, label);
        if (mappings.get(name) != null)
            m_label = (String) mappings.get(name);
    }

    public ListElement(String name, String label, CountryCodes countryCodes, String lang)
    {
        this(name, label);
        // A missing country or language keeps the given label.
        if (countryCodes.getText(name, lang) != null)
            m_label = countryCodes.getText(name, lang);
    }

    public String getName()
    {
        return m_name;
    }

    public String toString()
    {
        // The text a combo box shows; null when no label was given and nothing matched.
        return m_label;
    }
}
