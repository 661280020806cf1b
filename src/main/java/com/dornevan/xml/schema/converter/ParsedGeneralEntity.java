/*
 * Parsed general entity holding its replacement text in value; both constructors set the inherited
 * type to TYPE_PARSEDGENERAL.
 */
package com.dornevan.xml.schema.converter;

public class ParsedGeneralEntity extends Entity
{
    /** The entity value */
    public String value = null;
    
    // C'tor
    public ParsedGeneralEntity()
    {
        type = TYPE_PARSEDGENERAL;
    }
    
    // C'tor
    public ParsedGeneralEntity( String vname )
    {
        super( vname );
        type = TYPE_PARSEDGENERAL;
    }
}
