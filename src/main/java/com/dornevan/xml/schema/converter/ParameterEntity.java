package com.dornevan.xml.schema.converter;

public class ParameterEntity extends Entity
{
    /** The value of the entity */
    public String value = null;
    
    // C'tor
    public ParameterEntity()
    {
        type = TYPE_PARAMETER;
    }
    
    // C'tor
    public ParameterEntity( String vname )
    {
        super( vname );
        type = TYPE_PARAMETER;
    }
}
