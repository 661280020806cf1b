/*
 * Unparsed entity that records its notation name; both constructors set the inherited type to
 * TYPE_UNPARSED.
 */
package com.dornevan.xml.schema.converter;

public class UnparsedEntity extends Entity
{
    /** The Entity's notation */
    public String notation = null;
    
    // C'tor
    public UnparsedEntity()
    {
        type = TYPE_UNPARSED;
    }
    
    // C'tor
    public UnparsedEntity( String vname )
    {
        super( vname );
        type = TYPE_UNPARSED;
    }
}
