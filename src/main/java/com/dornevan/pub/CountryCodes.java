package com.dornevan.pub;

import java.util.Map;

/**
 * The country names by code and language (getDataDescription's "countrycodes": code to (language
 * to name)).
 */
public class CountryCodes
{
    protected Map m_codes;

    public CountryCodes(Map codes)
    {
        // Kept as given, not copied; with a null map getText throws NullPointerException.
        m_codes = codes;
    }

    /**
     * The name of the country in that language; null when there is none.
     */
    public String getText(String code, String lang)
    {
        Map names = (Map) m_codes.get(code);
        return (names == null) ? null : (String) names.get(lang);
    }
}
