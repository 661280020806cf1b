/*
 * Carries a target URL that callers read back through getURL.
 */
package com.dornevan.webapp.util;

public class RedirectException extends Exception
{
    private String m_url;
    public RedirectException( String url )
    {
        m_url = url;
    }

    public String getURL()
    {
        return m_url;
    }
}
