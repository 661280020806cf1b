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
 * Class SqlDirtyType.
 * 
 * @version $Revision$ $Date$
 */
public class SqlDirtyType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The check type
     */
    public static final int CHECK_TYPE = 0;

    /**
     * The instance of the check type
     */
    public static final SqlDirtyType CHECK = new SqlDirtyType(CHECK_TYPE, "check");

    /**
     * The ignore type
     */
    public static final int IGNORE_TYPE = 1;

    /**
     * The instance of the ignore type
     */
    public static final SqlDirtyType IGNORE = new SqlDirtyType(IGNORE_TYPE, "ignore");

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

    private SqlDirtyType(int type, java.lang.String value) {
        // Private, so no code outside this class can construct further values. The type code and
        // string are fixed here and never reassigned.
        super();
        this.type = type;
        this.stringValue = value;
    } //-- com.dornevan.webapp.castor.mapping.types.SqlDirtyType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerateReturns an enumeration of all possible
     * instances of SqlDirtyType
     */
    public static java.util.Enumeration enumerate()
    {
        // Yields CHECK and IGNORE in the hash table's internal order, which may differ from
        // declaration order.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getTypeReturns the type of this SqlDirtyType
     */
    public int getType()
    {
        // Returns 0 for CHECK and 1 for IGNORE.
        return this.type;
    } //-- int getType() 

    /**
     * Method init
     */
    private static java.util.Hashtable init()
    {
        // _memberTable is declared after both constants, so they already exist here. Moving that
        // field above them would pass null to put, Hashtable would throw NullPointerException, and
        // class loading would fail.
        Hashtable members = new Hashtable();
        // Each key must equal the constructor string, so that valueOf(x.toString()) returns x
        // itself.
        members.put("check", CHECK);
        members.put("ignore", IGNORE);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toStringReturns the String representation of this
     * SqlDirtyType
     */
    public java.lang.String toString()
    {
        // Gives the exact key held in _memberTable: "check" or "ignore".
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOfReturns a new SqlDirtyType based on the given
     * String value.
     * 
     * @param string
     */
    public static com.dornevan.webapp.castor.mapping.types.SqlDirtyType valueOf(java.lang.String string)
    {
        java.lang.Object obj = null;
        // A null string skips the lookup, because Hashtable.get(null) throws NullPointerException.
        // It reaches the error below instead.
        if (string != null) obj = _memberTable.get(string);
        // Matching is exact and case-sensitive: "CHECK" or "Ignore" is rejected.
        if (obj == null) {
            String err = "'" + string + "' is not a valid SqlDirtyType";
            throw new IllegalArgumentException(err);
        }
        // Returns the shared constant from the table, not a new object.
        return (SqlDirtyType) obj;
    } //-- com.dornevan.webapp.castor.mapping.types.SqlDirtyType valueOf(java.lang.String) 

}
