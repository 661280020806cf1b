package com.dornevan.xml.schema.converter;

public class ParsedGeneralEntity extends Entity
{
    /** The entity value */
    public String value = null;
    
    // C'tor
    public ParsedGeneralEntity()
    {
        // Type code 1 marks a parsed general entity, distinct from parameter (2) and unparsed (3).
        type = 1;
    }
    
    // C'tor
    public ParsedGeneralEntity( String vname )
    {
        super( vname );
        type = 1;
    }
}
