/*
 * Holds the infobus ids as string constants, so code that implements or references this interface
 * can use the names instead of repeating the literal values.
 */
package com.dornevan.pub;

public interface PubSysConsts {
    /* infobus ids */
    
    public static final String INFOBUS_DATAIN         = "datain";
    public static final String INFOBUS_DATAOUT        = "dataout";
    /**
     * DATAOUT, DATAOUT1 and DATAOUT2 hold three distinct values, so each names a separate id.
     */
    public static final String INFOBUS_DATAOUT1       = "dataout1";
    public static final String INFOBUS_DATAOUT2       = "dataout2";
    public static final String INFOBUS_CLEAR          = "clear";
    public static final String INFOBUS_ENABLE         = "enable";
    /**
     * The constant's name differs from its value, which is "click".
     */
    public static final String INFOBUS_SDCLICK        = "click";
    public static final String INFOBUS_PROPSET        = "propset";
    public static final String INFOBUS_SEARCHSET      = "searchset";
    public static final String INFOBUS_SORT           = "sort";
    public static final String INFOBUS_DELETE         = "delete";
    public static final String INFOBUS_AGGREGATE      = "aggregate";

    public static final String INFOBUS_ID_SEARCHFIELDS = "searchfields";
 }
