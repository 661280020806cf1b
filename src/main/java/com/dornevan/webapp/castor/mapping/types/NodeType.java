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
 * Class NodeType.
 * 
 * @version $Revision$ $Date$
 */
public class NodeType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The attribute type
     */
    public static final int ATTRIBUTE_TYPE = 0;

    /**
     * The instance of the attribute type
     */
    public static final NodeType ATTRIBUTE = new NodeType(ATTRIBUTE_TYPE, "attribute");

    /**
     * The element type
     */
    public static final int ELEMENT_TYPE = 1;

    /**
     * The instance of the element type
     */
    public static final NodeType ELEMENT = new NodeType(ELEMENT_TYPE, "element");

    /**
     * The namespace type
     */
    public static final int NAMESPACE_TYPE = 2;

    /**
     * The instance of the namespace type
     */
    public static final NodeType NAMESPACE = new NodeType(NAMESPACE_TYPE, "namespace");

    /**
     * The text type
     */
    public static final int TEXT_TYPE = 3;

    /**
     * The instance of the text type
     */
    public static final NodeType TEXT = new NodeType(TEXT_TYPE, "text");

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

    private NodeType(int type, java.lang.String value) {
        // Private, so no code outside this class can construct further values. The type code and
        // string are fixed here and never reassigned.
        super();
        this.type = type;
        this.stringValue = value;
    } //-- com.dornevan.webapp.castor.mapping.types.NodeType(int, java.lang.String)


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerateReturns an enumeration of all possible
     * instances of NodeType
     */
    public static java.util.Enumeration enumerate()
    {
        // The enumeration follows the hash table's internal order, not the declaration order
        // ATTRIBUTE to TEXT, so callers should not rely on its order.
        return _memberTable.elements();
    } //-- java.util.Enumeration enumerate() 

    /**
     * Method getTypeReturns the type of this NodeType
     */
    public int getType()
    {
        // Returns 0 to 3, matching this instance's _TYPE constant; for example, 1 for ELEMENT.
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
        members.put("attribute", ATTRIBUTE);
        members.put("element", ELEMENT);
        members.put("namespace", NAMESPACE);
        members.put("text", TEXT);
        return members;
    } //-- java.util.Hashtable init() 

    /**
     * Method toStringReturns the String representation of this
     * NodeType
     */
    public java.lang.String toString()
    {
        // Gives the exact key held in _memberTable, e.g. "namespace" for NAMESPACE.
        return this.stringValue;
    } //-- java.lang.String toString() 

    /**
     * Method valueOfReturns a new NodeType based on the given
     * String value.
     * 
     * @param string
     */
    public static com.dornevan.webapp.castor.mapping.types.NodeType valueOf(java.lang.String string)
    {
        java.lang.Object obj = null;
        // A null string skips the lookup, because Hashtable.get(null) throws NullPointerException.
        // It reaches the error below instead.
        if (string != null) obj = _memberTable.get(string);
        // Matching is exact and case-sensitive: "Element" or "attr" is rejected.
        if (obj == null) {
            String err = "'" + string + "' is not a valid NodeType";
            throw new IllegalArgumentException(err);
        }
        // Returns the shared constant from the table, not a new object.
        return (NodeType) obj;
    } //-- com.dornevan.webapp.castor.mapping.types.NodeType valueOf(java.lang.String) 

}
