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
 * Class BindXmlAutoNamingType.
 * 
 * @version $Revision$ $Date$
 */
public class BindXmlAutoNamingType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The deriveByClass type
     */
    public static final int DERIVEBYCLASS_TYPE = 0;

    /**
     * The instance of the deriveByClass type
     */
    public static final BindXmlAutoNamingType DERIVEBYCLASS = new BindXmlAutoNamingType(DERIVEBYCLASS_TYPE, "deriveByClass");

    /**
     * The deriveByField type
     */
    public static final int DERIVEBYFIELD_TYPE = 1;

    /**
     * The instance of the deriveByField type
     */
    public static final BindXmlAutoNamingType DERIVEBYFIELD = new BindXmlAutoNamingType(DERIVEBYFIELD_TYPE, "deriveByField");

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

    private BindXmlAutoNamingType(int type, java.lang.String value) {
        // The constructor is private, so the two constants are the only instances and can be
        // compared with ==.
        super();
        this.type = type;
        this.stringValue = value;
    } //-- com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerateReturns an enumeration of all possible
     * instances of BindXmlAutoNamingType
     */
    public static java.util.Enumeration enumerate()
    {
        // Elements come in Hashtable order, which need not match declaration order.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getTypeReturns the type of this BindXmlAutoNamingType
     */
    public int getType()
    {
        return this.type;
    } //-- int getType() 

    /**
     * Method init
     */
    private static java.util.Hashtable init()
    {
        // Called while _memberTable is being initialized. Both constants are declared above it, so
        // they are already set here. Moving _memberTable above them would pass null to put, which
        // throws NullPointerException.
        Hashtable members = new Hashtable();
        members.put("deriveByClass", DERIVEBYCLASS);
        members.put("deriveByField", DERIVEBYFIELD);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toStringReturns the String representation of this
     * BindXmlAutoNamingType
     */
    public java.lang.String toString()
    {
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOfReturns a new BindXmlAutoNamingType based on
     * the given String value.
     * 
     * @param string
     */
    public static com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType valueOf(java.lang.String string)
    {
        java.lang.Object obj = null;
        // Lookup is exact and case-sensitive: "deriveByField" matches, "DeriveByField" does not. A
        // null string skips the lookup and is rejected below.
        if (string != null) obj = _memberTable.get(string);
        if (obj == null) {
            // Both null and unknown strings end here, so callers never get a null result.
            String err = "'" + string + "' is not a valid BindXmlAutoNamingType";
            throw new IllegalArgumentException(err);
        }
        return (BindXmlAutoNamingType) obj;
    } //-- com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType valueOf(java.lang.String) 

}
