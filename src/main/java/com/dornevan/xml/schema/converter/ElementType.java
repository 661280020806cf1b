package com.dornevan.xml.schema.converter;

import java.util.Hashtable;

/**
 * One element type of a DTD. children and parents hold the element types this one references in
 * its content model and the ones that reference it, attributes its declared attributes; all three
 * are keyed by qualified name.
 */
public class ElementType
{
    /**
     * These values index DTDToQDML.CONTENTS and are switched on by serialize and the DDML writer,
     * so they must stay 0 to 5 in this order.
     */
    public static final int CONTENT_UNKNOWN = 0;
    public static final int CONTENT_EMPTY   = 1;
    public static final int CONTENT_ANY     = 2;
    public static final int CONTENT_PCDATA  = 3;
    public static final int CONTENT_MIXED   = 4;
    public static final int CONTENT_ELEMENT = 5;
    
    /** The name of the element type */
    public XMLName name = null;
    
    /** One of the CONTENT_ constants; stays CONTENT_UNKNOWN for a referenced but undeclared type */
    public int contentType = CONTENT_UNKNOWN;
    
    /**
     * The content model for element content; for mixed content a repeatable, optional choice of the
     * element types allowed; null otherwise.
     */
    public Group content = null;
    
    /** Attributes keyed by name */
    public Hashtable attributes = new Hashtable();
    
    /** Child element types keyed by name */
    public Hashtable children = new Hashtable();
    
    /** Parent element types keyed by name */
    public Hashtable parents = new Hashtable();
    
    // C'tor
    public ElementType( XMLName name )
    {
        // The content type stays unknown and the three tables stay empty until a declaration or
        // reference fills them.
        this.name = name;
    }
}
