package com.dornevan.pub;

import com.dornevan.sml.SMLIContext;
import com.dornevan.sml.SMLIPlugIn;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Plug-in (SML Classes section, before the screens) that fetches the server's data description
 * (RemoteLayer:getDataDescription) and publishes each entry as a context property:
 * searchDialogConfigs, tableConfigs, lists, maps ... The country codes become the CountryCodes
 * "countryCodes", and "locale" is the Locale of "lang" unless it is set.
 */
public class DataDescriptionLoader implements SMLIPlugIn
{
    protected SMLIContext m_context;

    public void setContext(SMLIContext context)
    {
        m_context = context;
        try
        {
            Map dd = m_context.invoke("com.dornevan.pub.RemoteLayer:getDataDescription", new HashMap());
            for (Iterator it = dd.keySet().iterator(); it.hasNext();)
            {
                String key = (String) it.next();
                // Each entry goes under its own key, replacing any property of that name already
                // set.
                m_context.setProperty(key, dd.get(key));
            }
            // Set after the loop, so it overrides an entry named countryCodes; a missing
            // countrycodes entry gives a CountryCodes whose getText throws.
            m_context.setProperty("countryCodes", new CountryCodes((Map) dd.get("countrycodes")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Properties set before the failure stay set.
            m_context.errorDialog(e.getMessage());
        }
        // Runs after an error too; a locale already set is kept.
        if (m_context.getProperty("locale") == null && m_context.getProperty("lang") != null)
            m_context.setProperty("locale", new Locale((String) m_context.getProperty("lang")));
    }

    public SMLIContext getContext()
    {
        return m_context;
    }
}
