package com.dornevan.xml.schema.converter;

public class ParameterEntity extends Entity
{
    /** The value of the entity */
    public String value = null;
    
    // C'tor
    public ParameterEntity()
    {
        // Type code 2 marks a parameter entity; the subclasses use 1, 2 and 3 so callers can tell
        // entity kinds apart.
        type = 2;
    }
    
    // C'tor
    public ParameterEntity( String vname )
    {
        super( vname );
        type = 2;
    }
}
