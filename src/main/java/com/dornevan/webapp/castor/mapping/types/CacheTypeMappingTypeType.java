/*
 * This class was automatically generated with 
 * <a href="http://www.castor.org">Castor 0.9.4.3</a>, using an XML
 * Schema.
 * $Id$
 */

package com.dornevan.webapp.castor.mapping.types;

  //---------------------------------/
 //- Imported classes and packages -/
//---------------------------------/

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class CacheTypeMappingTypeType.
 * 
 * @version $Revision$ $Date$
 */
public class CacheTypeMappingTypeType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The none type
     */
    public static final int VALUE_0_TYPE = 0;

    /**
     * The instance of the none type
     */
    public static final CacheTypeMappingTypeType VALUE_0 = new CacheTypeMappingTypeType(VALUE_0_TYPE, "none");

    /**
     * The count-limited type
     */
    public static final int VALUE_1_TYPE = 1;

    /**
     * The instance of the count-limited type
     */
    public static final CacheTypeMappingTypeType VALUE_1 = new CacheTypeMappingTypeType(VALUE_1_TYPE, "count-limited");

    /**
     * The time-limited type
     */
    public static final int VALUE_2_TYPE = 2;

    /**
     * The instance of the time-limited type
     */
    public static final CacheTypeMappingTypeType VALUE_2 = new CacheTypeMappingTypeType(VALUE_2_TYPE, "time-limited");

    /**
     * The unlimited type
     */
    public static final int VALUE_3_TYPE = 3;

    /**
     * The instance of the unlimited type
     */
    public static final CacheTypeMappingTypeType VALUE_3 = new CacheTypeMappingTypeType(VALUE_3_TYPE, "unlimited");

    /**
     * Field _memberTable
     */
    private static java.util.Hashtable _memberTable = init();

    /**
     * Field type
     */
    private int type = -1;

    /**
     * Field stringValue
     */
    private java.lang.String stringValue = null;


      //----------------/
     //- Constructors -/
    //----------------/

    private CacheTypeMappingTypeType(int type, java.lang.String value) {
        // Private, so no code outside this class can construct further values. The type code and
        // string are fixed here and never reassigned.
        super();
        this.type = type;
        this.stringValue = value;
    } //-- com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerateReturns an enumeration of all possible
     * instances of CacheTypeMappingTypeType
     */
    public static java.util.Enumeration enumerate()
    {
        // The enumeration follows the hash table's internal order, not the declaration order of
        // VALUE_0 to VALUE_3, so callers should not rely on its order.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getTypeReturns the type of this
     * CacheTypeMappingTypeType
     */
    public int getType()
    {
        // Returns 0 to 3, matching this instance's VALUE_n_TYPE constant, so it can drive a switch
        // over those constants.
        return this.type;
    } //-- int getType() 

    /**
     * Method init
     */
    private static java.util.Hashtable init()
    {
        // _memberTable is declared after the four constants, so they are already built when this
        // runs. If that field moved above them, each put would receive null, Hashtable would throw
        // NullPointerException, and the class would fail to load.
        Hashtable members = new Hashtable();
        // Each key must equal the string given to the constructor, so that valueOf(x.toString())
        // returns x itself.
        members.put("none", VALUE_0);
        members.put("count-limited", VALUE_1);
        members.put("time-limited", VALUE_2);
        members.put("unlimited", VALUE_3);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toStringReturns the String representation of this
     * CacheTypeMappingTypeType
     */
    public java.lang.String toString()
    {
        // Gives the exact key held in _memberTable, e.g. "count-limited" for VALUE_1.
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOfReturns a new CacheTypeMappingTypeType based
     * on the given String value.
     * 
     * @param string
     */
    public static com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType valueOf(java.lang.String string)
    {
        java.lang.Object obj = null;
        // A null string skips the lookup, because Hashtable.get(null) throws NullPointerException.
        // It falls through to the error below instead.
        if (string != null) obj = _memberTable.get(string);
        // Matching is exact and case-sensitive, so "Unlimited" or " none" is rejected here.
        if (obj == null) {
            String err = "'" + string + "' is not a valid CacheTypeMappingTypeType";
            throw new IllegalArgumentException(err);
        }
        // Returns the shared constant from the table, not a new object.
        return (CacheTypeMappingTypeType) obj;
    } //-- com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType valueOf(java.lang.String) 

}
