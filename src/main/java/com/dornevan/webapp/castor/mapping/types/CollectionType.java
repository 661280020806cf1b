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
 * Class CollectionType.
 * 
 * @version $Revision$ $Date$
 */
public class CollectionType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The array type
     */
    public static final int ARRAY_TYPE = 0;

    /**
     * The instance of the array type
     */
    public static final CollectionType ARRAY = new CollectionType(ARRAY_TYPE, "array");

    /**
     * The vector type
     */
    public static final int VECTOR_TYPE = 1;

    /**
     * The instance of the vector type
     */
    public static final CollectionType VECTOR = new CollectionType(VECTOR_TYPE, "vector");

    /**
     * The arraylist type
     */
    public static final int ARRAYLIST_TYPE = 2;

    /**
     * The instance of the arraylist type
     */
    public static final CollectionType ARRAYLIST = new CollectionType(ARRAYLIST_TYPE, "arraylist");

    /**
     * The hashtable type
     */
    public static final int HASHTABLE_TYPE = 3;

    /**
     * The instance of the hashtable type
     */
    public static final CollectionType HASHTABLE = new CollectionType(HASHTABLE_TYPE, "hashtable");

    /**
     * The collection type
     */
    public static final int COLLECTION_TYPE = 4;

    /**
     * The instance of the collection type
     */
    public static final CollectionType COLLECTION = new CollectionType(COLLECTION_TYPE, "collection");

    /**
     * The set type
     */
    public static final int SET_TYPE = 5;

    /**
     * The instance of the set type
     */
    public static final CollectionType SET = new CollectionType(SET_TYPE, "set");

    /**
     * The map type
     */
    public static final int MAP_TYPE = 6;

    /**
     * The instance of the map type
     */
    public static final CollectionType MAP = new CollectionType(MAP_TYPE, "map");

    /**
     * The enumerate type
     */
    public static final int ENUMERATE_TYPE = 7;

    /**
     * The instance of the enumerate type
     */
    public static final CollectionType ENUMERATE = new CollectionType(ENUMERATE_TYPE, "enumerate");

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

    private CollectionType(int type, java.lang.String value) {
        // Private, so no code outside this class can construct further values. The type code and
        // string are fixed here and never reassigned.
        super();
        this.type = type;
        this.stringValue = value;
    } //-- com.dornevan.webapp.castor.mapping.types.CollectionType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerateReturns an enumeration of all possible
     * instances of CollectionType
     */
    public static java.util.Enumeration enumerate()
    {
        // The enumeration follows the hash table's internal order, not the declaration order ARRAY
        // to ENUMERATE, so callers should not rely on its order.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getTypeReturns the type of this CollectionType
     */
    public int getType()
    {
        // Returns 0 to 7, matching this instance's _TYPE constant; for example, 5 for SET and 7
        // for ENUMERATE.
        return this.type;
    } //-- int getType() 

    /**
     * Method init
     */
    private static java.util.Hashtable init()
    {
        // _memberTable is declared after all eight constants, so they already exist here. If that
        // field moved above any of them, put would receive null, Hashtable would throw
        // NullPointerException, and class loading would fail.
        Hashtable members = new Hashtable();
        // Each key must equal the constructor string, so that valueOf(x.toString()) returns x
        // itself. A new constant needs both a field above and a put here, or valueOf will reject
        // its string.
        members.put("array", ARRAY);
        members.put("vector", VECTOR);
        members.put("arraylist", ARRAYLIST);
        members.put("hashtable", HASHTABLE);
        members.put("collection", COLLECTION);
        members.put("set", SET);
        members.put("map", MAP);
        members.put("enumerate", ENUMERATE);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toStringReturns the String representation of this
     * CollectionType
     */
    public java.lang.String toString()
    {
        // Gives the exact key held in _memberTable, e.g. "arraylist" for ARRAYLIST.
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOfReturns a new CollectionType based on the
     * given String value.
     * 
     * @param string
     */
    public static com.dornevan.webapp.castor.mapping.types.CollectionType valueOf(java.lang.String string)
    {
        java.lang.Object obj = null;
        // A null string skips the lookup, because Hashtable.get(null) throws NullPointerException.
        // It reaches the error below instead.
        if (string != null) obj = _memberTable.get(string);
        // Matching is exact and case-sensitive: "ArrayList" or "list" is rejected.
        if (obj == null) {
            String err = "'" + string + "' is not a valid CollectionType";
            throw new IllegalArgumentException(err);
        }
        // Returns the shared constant from the table, not a new object.
        return (CollectionType) obj;
    } //-- com.dornevan.webapp.castor.mapping.types.CollectionType valueOf(java.lang.String) 

}
