package com.dornevan.xml.schema.converter;

/**
 * Plain holder for a declared notation; every field starts null until the DTD reader fills it.
 */
public class Notation
{
    /** The name of the notation */
    public String name = null;
    
    /** The notation's public ID */
    public String publicID = null;
    
    /** The notation's system ID */
    public String systemID = null;
}
