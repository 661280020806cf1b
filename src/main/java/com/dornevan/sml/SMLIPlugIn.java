package com.dornevan.sml;

/**
 * An object an SML document creates (from Classes or as a component) that is handed the context.
 */
public interface SMLIPlugIn
{
    /**
     * SMLObject calls this just after creating the object, before any attribute is applied.
     */
    public void setContext(SMLIContext context);

    public SMLIContext getContext();
}
