package com.dornevan.xml.schema.converter;

/**
 * Base of the content-model tree; subclasses set type so callers can cast by checking it instead
 * of using instanceof.
 */
public class Particle
{
    //----------------------------------------
    //
    // Public constants
    //
    //----------------------------------------
    
    /** Unknown particle type */
    public static final int PARTICLE_UNKNOWN = 0;
    
    /** Particle is a reference to an element type */
    public static final int PARTICLE_ELEMENTTYPEREF = 1;
    
    /** Particle is a choice group */
    public static final int PARTICLE_CHOICE = 2;
    
    /** Particle is a sequence group */
    public static final int PARTICLE_SEQUENCE = 3;
    
    //----------------------------------------
    //
    // Public variables
    //
    //----------------------------------------
    
    /** The type of the particle */
    public int type = PARTICLE_UNKNOWN;
    
    /** Is the particle required (occurs at least once)? */
    public boolean isRequired = true;
    
    /** Is the particle repeatable (occurs more than once)? */
    public boolean isRepeatable = false;
}
