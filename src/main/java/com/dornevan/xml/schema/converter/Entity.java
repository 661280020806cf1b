package com.dornevan.xml.schema.converter;

/**
 * Describes one entity declaration; type holds one of the TYPE_ constants and starts as
 * TYPE_UNKNOWN.
 */
public class Entity {
    public static final int TYPE_UNKNOWN        =0;
    public static final int TYPE_PARSEDGENERAL  =1;
    public static final int TYPE_PARAMETER      =2;
    public static final int TYPE_UNPARSED       =3;
    // Is the entity parsed, parameter or unparsed
    public int type                  =TYPE_UNKNOWN;
    // The name of the entity
    public String name                      =null;
    // the system id of the entity
    public String systemID                  =null;
    // The public id of the entity
    public String publicID                  =null;
    public Entity (){ super();
    }
    /**
     * Sets only the name; type stays TYPE_UNKNOWN and both IDs stay null.
     */
    public Entity(String name){
	this.name = name;
    }
}
