/*
 * This class was automatically generated with 
 * <a href="http://www.castor.org">Castor 0.9.4.3</a>, using an XML
 * Schema.
 * $Id$
 */

package com.dornevan.webapp.castor.mapping;

  //---------------------------------/
 //- Imported classes and packages -/
//---------------------------------/

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.validators.*;

/**
 * Class SqlDescriptor.
 * 
 * @version $Revision$ $Date$
 */
public class SqlDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI;

    /**
     * Field xmlName
     */
    private java.lang.String xmlName;

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public SqlDescriptor() {
        // The base constructor sets up the field list that addFieldDescriptor appends to. Every
        // attribute descriptor built below is registered on that list in the order written: name,
        // type, many-table, many-key, index, length, read-only, transient, dirty.
        super();
        // This URI is what getNameSpaceURI returns. Nothing in this class assigns nsPrefix, so
        // getNameSpacePrefix stays null.
        nsURI = "http://castor.exolab.org/";
        // The local XML name "sql" is the element this descriptor binds to Sql, and getXMLName
        // returns it.
        xmlName = "sql";
        // The constructor reuses desc, handler and fieldValidator for each attribute in turn. Each
        // block must finish configuring desc before desc is reassigned, because later calls such
        // as setValidator only reach the descriptor the variable currently points to.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The handler for the "name" attribute turns the generic Object calls the descriptor makes
        // into Sql's typed getName and setName calls.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The cast to Sql is not inside a try block here, so a non-Sql object raises
                // ClassCastException straight out of getValue.
                Sql target = (Sql) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure in the cast or the setter is rethrown as IllegalStateException. Only
                // the original exception's toString text is carried over, not the exception
                // itself.
                try {
                    Sql target = (Sql) object;
                    target.setName( (java.lang.String) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // A fresh value for this String-typed field is an empty String.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new java.lang.String();
            }
        } );
        desc.setHandler(handler);
        // The descriptor is added after its handler is set. The validator attached below still
        // takes effect, because the list holds this same desc object.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // NMTOKEN restricts the value to a single XML name token. For example, "order_id"
            // passes but "order id" fails because of the space.
            NameValidator typeValidator = new NameValidator(NameValidator.NMTOKEN);
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // The "type" attribute follows the same String pattern as "name", delegating to getType
        // and setType on Sql.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Sql target = (Sql) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Sql target = (Sql) object;
                    target.setType( (java.lang.String) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new java.lang.String();
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // "type" gets the same NMTOKEN check as "name".
            NameValidator typeValidator = new NameValidator(NameValidator.NMTOKEN);
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _manyTable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_manyTable", "many-table", org.exolab.castor.xml.NodeType.Attribute);
        // The hyphenated XML attribute "many-table" maps to Sql's getManyTable and setManyTable.
        // The Java field name _manyTable is what the descriptor records internally.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Sql target = (Sql) object;
                return target.getManyTable();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Sql target = (Sql) object;
                    target.setManyTable( (java.lang.String) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new java.lang.String();
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _manyTable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // This third NMTOKEN check means a table name containing whitespace is rejected.
            NameValidator typeValidator = new NameValidator(NameValidator.NMTOKEN);
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _manyKey
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_manyKey", "many-key", org.exolab.castor.xml.NodeType.Attribute);
        // "many-key" follows the same String pattern, through getManyKey and setManyKey.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Sql target = (Sql) object;
                return target.getManyKey();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Sql target = (Sql) object;
                    target.setManyKey( (java.lang.String) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new java.lang.String();
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _manyKey
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // The many-key value is also limited to a single name token.
            NameValidator typeValidator = new NameValidator(NameValidator.NMTOKEN);
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _index
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_index", "index", org.exolab.castor.xml.NodeType.Attribute);
        // "index" is a primitive boolean on Sql, so absence cannot be null in the object itself.
        // This handler uses the hasIndex and deleteIndex pair to stand for an unset value.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Sql target = (Sql) object;
                // When the flag was never set, getValue yields null rather than the primitive
                // default false. This keeps "unset" distinct from an explicit false.
                if(!target.hasIndex())
                    return null;
                // The primitive is boxed because the handler contract returns Object. For example,
                // true becomes Boolean.TRUE-equivalent.
                return new Boolean(target.getIndex());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Sql target = (Sql) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A null value clears the has-flag through deleteIndex and returns early.
                        // Unboxing null on the next line would throw NullPointerException.
                        target.deleteIndex();
                        return;
                    }
                    // A value that is not a Boolean fails the cast. The catch block below converts
                    // that ClassCastException into IllegalStateException.
                    target.setIndex( ((Boolean)value).booleanValue());
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // No default instance is supplied for the primitive field, so newInstance returns
                // null.
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _index
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // BooleanValidator checks that the attribute's value is a valid boolean.
            BooleanValidator typeValidator = new BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _length
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_length", "length", org.exolab.castor.xml.NodeType.Attribute);
        // "length" is a primitive int handled like "index", using hasLength, deleteLength and
        // Integer boxing.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Sql target = (Sql) object;
                if(!target.hasLength())
                    return null;
                // A set length of 255 comes back as Integer 255. An unset length comes back as
                // null.
                return new Integer(target.getLength());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Sql target = (Sql) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A null value unsets length instead of storing 0, so hasLength turns
                        // false again.
                        target.deleteLength();
                        return;
                    }
                    // The value must be an Integer. Any other type ends in the
                    // IllegalStateException thrown below.
                    target.setLength( ((Integer)value).intValue());
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _length
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // The IntegerValidator is created without any minimum or maximum configured here.
            IntegerValidator typeValidator= new IntegerValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _readOnly
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_readOnly", "read-only", org.exolab.castor.xml.NodeType.Attribute);
        // "read-only" is another optional primitive boolean. It uses hasReadOnly, deleteReadOnly
        // and getReadOnly with the same null-for-unset rule as "index".
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Sql target = (Sql) object;
                if(!target.hasReadOnly())
                    return null;
                // Boxing happens only after hasReadOnly confirmed a value was set.
                return new Boolean(target.getReadOnly());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Sql target = (Sql) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A null value clears read-only rather than setting it false.
                        target.deleteReadOnly();
                        return;
                    }
                    target.setReadOnly( ((Boolean)value).booleanValue());
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _readOnly
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // The same BooleanValidator check applies to read-only.
            BooleanValidator typeValidator = new BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _transient
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_transient", "transient", org.exolab.castor.xml.NodeType.Attribute);
        // "transient" repeats the optional-boolean pattern through hasTransient, deleteTransient,
        // getTransient and setTransient.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Sql target = (Sql) object;
                if(!target.hasTransient())
                    return null;
                return new Boolean(target.getTransient());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Sql target = (Sql) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A null value clears the transient flag so hasTransient reports false.
                        target.deleteTransient();
                        return;
                    }
                    target.setTransient( ((Boolean)value).booleanValue());
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transient
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // The same boolean validation applies to "transient".
            BooleanValidator typeValidator = new BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _dirty
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.castor.mapping.types.SqlDirtyType.class, "_dirty", "dirty", org.exolab.castor.xml.NodeType.Attribute);
        // This handler works only with SqlDirtyType objects. It is not installed directly but
        // wrapped below.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Sql target = (Sql) object;
                return target.getDirty();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Sql target = (Sql) object;
                    // The value is cast to SqlDirtyType. A plain String reaching this method would
                    // fail the cast and surface as IllegalStateException.
                    target.setDirty( (com.dornevan.webapp.castor.mapping.types.SqlDirtyType) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // No default SqlDirtyType is created, so newInstance returns null.
                return null;
            }
        } );
        // The typed handler is wrapped in EnumFieldHandler, which converts between the attribute's
        // text and SqlDirtyType and passes typed values to the inner handler. This setHandler call
        // is the handler the dirty descriptor actually uses.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.dornevan.webapp.castor.mapping.types.SqlDirtyType.class, handler));
        // The immutable flag is set on the dirty descriptor before it is added to the field list.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dirty
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
        }
        // This FieldValidator has no type validator attached, so no per-value check is configured
        // for "dirty" here.
        desc.setValidator(fieldValidator);
        //-- initialize element descriptors
        
    } //-- com.dornevan.webapp.castor.mapping.SqlDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is given for Sql; this method returns null.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No parent class descriptor is declared, so Sql is described on its own.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // The private identity field is never assigned in this class, so this always returns null.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        // Sql is the class every handler above casts its target to. Pairing this descriptor with
        // any other class would make those casts fail.
        return com.dornevan.webapp.castor.mapping.Sql.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix()
    {
        // The prefix is always null, since nsPrefix is never set here.
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI()
    {
        // This returns the URI fixed in the constructor.
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor itself serves as the type validator. Validation therefore runs through
        // the inherited XMLClassDescriptorImpl logic, which works from the field descriptors and
        // validators registered in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName()
    {
        // This returns "sql", the element name set in the constructor.
        return xmlName;
    } //-- java.lang.String getXMLName() 

}
