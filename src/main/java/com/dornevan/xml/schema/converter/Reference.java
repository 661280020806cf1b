/*
 * Particle that points at a single element type; both constructors set its type to
 * PARTICLE_ELEMENTTYPEREF.
 */
package com.dornevan.xml.schema.converter;

public class Reference extends Particle
{
    /** The element type referenced */
    public ElementType elementType = null;
    
    // C'tor
    public Reference()
    {
        type = PARTICLE_ELEMENTTYPEREF;
    }
    
    // C'tor
    public Reference( ElementType elementType )
    {
        type = PARTICLE_ELEMENTTYPEREF;
        
        this.elementType  = elementType;
    }
    
    /**
     * Renders the referenced element's qualified name, so a:b becomes "<Ref:a:b>"; elementType
     * must be set before this is called.
     */
    public String toString()
    {
        StringBuffer results = new StringBuffer();
        
        results.append( "<Ref:" );
        results.append( elementType.name.qualified );
        results.append( ">" );
        
        return results.toString();
    }
}
