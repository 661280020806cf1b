package com.dornevan.xml.schema.converter;

/**
 * Attribute type names as QDML writes them (the "type" of a QDML attribute element), one for each
 * Attribute.TYPE_ code.
 */
public interface QDMLConst {
    /**
     * Interface fields are implicitly static. DTDToQDML.TYPES lists them in Attribute.TYPE_ order,
     * so any new type needs an entry there.
     */
    public final String ENUM_CDATA = "CDATA";
    public final String ENUM_ID = "ID";
    public final String ENUM_IDREF = "IDREF";
    public final String ENUM_IDREFS = "IDREFS";
    public final String ENUM_ENTITY = "ENTITY";
    public final String ENUM_ENTITIES = "ENTITIES";
    public final String ENUM_NMTOKEN = "NMTOKEN";
    public final String ENUM_NMTOKENS = "NMTOKENS";
    public final String ENUM_ENUMERATED = "ENUMERATED";
    public final String ENUM_NOTATION = "NOTATION";
}
