package com.dornevan.xml.schema.converter;

import java.util.Vector;

/**
 * One attribute declared for an element type. type holds one of the TYPE_ constants (the codes
 * ToSQL reads), required one of the REQUIRED_ constants.
 */
public class Attribute
{
    /**
     * Each code is an index into TYPE_NAMES, and DDMLToDTD builds its keyword table from that
     * order. Renumbering one constant breaks both.
     */
    public static final int TYPE_UNKNOWN    = 0;
    public static final int TYPE_CDATA      = 1;
    public static final int TYPE_ID         = 2;
    public static final int TYPE_IDREF      = 3;
    public static final int TYPE_IDREFS     = 4;
    public static final int TYPE_ENTITY     = 5;
    public static final int TYPE_ENTITIES   = 6;
    public static final int TYPE_NMTOKEN    = 7;
    public static final int TYPE_NMTOKENS   = 8;
    public static final int TYPE_ENUMERATED = 9;
    /**
     * The highest code, so TYPE_NAMES has 11 entries. The keyword for TYPE_ENUMERATED is
     * "ENUMERATION", not "ENUMERATED".
     */
    public static final int TYPE_NOTATION   = 10;
    
    /** Type keywords indexed by type code; enumerated and notation types also carry enums. */
    static final String[] TYPE_NAMES = { null, "CDATA", "ID", "IDREF", "IDREFS", "ENTITY",
            "ENTITIES", "NMTOKEN", "NMTOKENS", "ENUMERATION", "NOTATION" };
    
    /**
     * Means "not yet set". DDMLToDTD always replaces it with one of the four values below.
     */
    public static final int REQUIRED_UNKNOWN = 0;
    /** #REQUIRED */
    public static final int REQUIRED         = 1;
    /** #IMPLIED */
    public static final int OPTIONAL         = 2;
    /** #FIXED "value" */
    public static final int FIXED            = 3;
    /** "value" */
    public static final int DEFAULT          = 4;
    
    /** The name of the attribute */
    public XMLName name = null;
    
    /** The type of the attribute */
    public int type = TYPE_UNKNOWN;
    
    /** Whether the attribute is required, optional, fixed or has a default */
    public int required = REQUIRED_UNKNOWN;
    
    /** The fixed or default value, else null */
    public String defaultValue = null;
    
    /** The allowed values (Strings) of an enumerated or notation type */
    public Vector enums = new Vector();
    
    // C'tor
    public Attribute( XMLName name )
    {
        // The other fields start at "unknown", "not set", no value and no enums.
        this.name = name;
    }
}
