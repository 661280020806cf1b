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
 * Class ClassMappingAccessType.
 * 
 * @version $Revision$ $Date$
 */
public class ClassMappingAccessType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The read-only type
     */
    public static final int VALUE_0_TYPE = 0;

    /**
     * The instance of the read-only type
     */
    public static final ClassMappingAccessType VALUE_0 = new ClassMappingAccessType(VALUE_0_TYPE, "read-only");

    /**
     * The shared type
     */
    public static final int VALUE_1_TYPE = 1;

    /**
     * The instance of the shared type
     */
    public static final ClassMappingAccessType VALUE_1 = new ClassMappingAccessType(VALUE_1_TYPE, "shared");

    /**
     * The exclusive type
     */
    public static final int VALUE_2_TYPE = 2;

    /**
     * The instance of the exclusive type
     */
    public static final ClassMappingAccessType VALUE_2 = new ClassMappingAccessType(VALUE_2_TYPE, "exclusive");

    /**
     * The db-locked type
     */
    public static final int VALUE_3_TYPE = 3;

    /**
     * The instance of the db-locked type
     */
    public static final ClassMappingAccessType VALUE_3 = new ClassMappingAccessType(VALUE_3_TYPE, "db-locked");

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

    private ClassMappingAccessType(int type, java.lang.String value) {
        // Private, so no code outside this class can construct further values. The type code and
        // string are fixed here and never reassigned.
        super();
        this.type = type;
        this.stringValue = value;
    } //-- com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerateReturns an enumeration of all possible
     * instances of ClassMappingAccessType
     */
    public static java.util.Enumeration enumerate()
    {
        // The enumeration follows the hash table's internal order, not the order VALUE_0 to
        // VALUE_3, so callers should not rely on its order.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getTypeReturns the type of this ClassMappingAccessType
     */
    public int getType()
    {
        // Returns 0 to 3, matching this instance's VALUE_n_TYPE constant; for example, 2 for
        // "exclusive".
        return this.type;
    } //-- int getType() 

    /**
     * Method init
     */
    private static java.util.Hashtable init()
    {
        // _memberTable is declared after the four constants, so they already exist here. Moving
        // that field above them would pass null to put, Hashtable would throw
        // NullPointerException, and class loading would fail.
        Hashtable members = new Hashtable();
        // Each key must equal the constructor string, so that valueOf(x.toString()) returns x
        // itself.
        members.put("read-only", VALUE_0);
        members.put("shared", VALUE_1);
        members.put("exclusive", VALUE_2);
        members.put("db-locked", VALUE_3);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toStringReturns the String representation of this
     * ClassMappingAccessType
     */
    public java.lang.String toString()
    {
        // Gives the exact key held in _memberTable, e.g. "db-locked" for VALUE_3.
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOfReturns a new ClassMappingAccessType based on
     * the given String value.
     * 
     * @param string
     */
    public static com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType valueOf(java.lang.String string)
    {
        java.lang.Object obj = null;
        // A null string skips the lookup, because Hashtable.get(null) throws NullPointerException.
        // It reaches the error below instead.
        if (string != null) obj = _memberTable.get(string);
        // Matching is exact and case-sensitive: "Shared" or "readonly" is rejected.
        if (obj == null) {
            String err = "'" + string + "' is not a valid ClassMappingAccessType";
            throw new IllegalArgumentException(err);
        }
        // Returns the shared constant from the table, not a new object.
        return (ClassMappingAccessType) obj;
    } //-- com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType valueOf(java.lang.String) 

}
