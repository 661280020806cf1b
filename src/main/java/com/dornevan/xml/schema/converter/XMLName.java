package com.dornevan.xml.schema.converter;

/**
 * The name of an element type or attribute as written in the DTD, prefix included
 * (for example "xsd:element").
 */
public class XMLName
{
    /** The qualified name */
    public String qualified = null;
    
    // C'tor
    public XMLName( String qualified )
    {
        // The name is stored as given, prefix and all; nothing here splits it into prefix and
        // local part.
        this.qualified = qualified;
    }
}
