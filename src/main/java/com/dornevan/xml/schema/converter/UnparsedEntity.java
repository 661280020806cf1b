package com.dornevan.xml.schema.converter;

public class UnparsedEntity extends Entity
{
    /** The Entity's notation */
    public String notation = null;
    
    // C'tor
    public UnparsedEntity()
    {
        // Type code 3 marks an unparsed entity, which carries a notation name instead of a value.
        type = 3;
    }
    
    // C'tor
    public UnparsedEntity( String vname )
    {
        super( vname );
        type = 3;
    }
}
