package com.dornevan.sml;

import java.util.EventObject;

/**
 * An event of the SML runtime. Types: 0 warning, 1 error, 2 a window shown or activated,
 * 3 the application finishes.
 */
public class SMLEvent extends EventObject
{
    private int m_type;
    private String m_message;

    public SMLEvent(Object source, int type, String msg)
    {
        // EventObject refuses a null source, and several callers pass an attribute node that may be null
        super(source == null ? "SML" : source);
        // Returns one of the type numbers listed on the class. The constructor does not check the
        // range, so any int can come back.
        m_type = type;
        m_message = msg;
    }

    public int getType()
    {
        return m_type;
    }

    public String getMessage()
    {
        return m_message;
    }
}
