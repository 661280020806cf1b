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
 * Class BindXmlDescriptor.
 * 
 * @version $Revision$ $Date$
 */
public class BindXmlDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public BindXmlDescriptor() {
        super();
        // The namespace URI this descriptor reports for the bind-xml element; nsPrefix is left
        // unset, so getNameSpacePrefix returns null.
        nsURI = "http://castor.exolab.org/";
        // The element name getXMLName returns; the attributes below are the ones matched inside
        // this element.
        xmlName = "bind-xml";
        // These three locals are reused for each attribute in turn: build the descriptor, attach
        // its handler, register it, then attach the field validator. Because desc is reassigned at
        // the start of each block, setValidator must stay after that block's own constructor call,
        // or the validator would land on the previous attribute.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The name attribute is marked immutable, as location and matches are below, while type,
        // reference, QName-prefix and transient are not.
        desc.setImmutable(true);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            // Reads the attribute value from the object; the cast is not inside a try, so an
            // object that is not a BindXml fails here with a ClassCastException.
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure while setting, such as a value that is not a String, is rethrown as
                // an IllegalStateException that carries only the text of the original exception.
                try {
                    BindXml target = (BindXml) object;
                    target.setName( (java.lang.String) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null, so this handler supplies no fresh value for the field; the type and
            // QName-prefix handlers return an empty String instead.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        // The handler is attached before the descriptor is registered, so the registered
        // descriptor already knows how to read and write BindXml.getName and setName.
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // With whitespace set to preserve, the name text is validated as written, so a value
            // such as " a b " keeps its spaces rather than being trimmed or collapsed.
            StringValidator typeValidator = new StringValidator();
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as name, but through getType and setType on the type attribute.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    BindXml target = (BindXml) object;
                    target.setType( (java.lang.String) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the name handler, this returns a new empty String as the field's fresh
                // instance.
                return new java.lang.String();
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // The type value must be an XML name token: "string" or "java.util.List" passes, while
            // "my type" fails because a space is not allowed in an NMTOKEN.
            NameValidator typeValidator = new NameValidator(NameValidator.NMTOKEN);
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _autoNaming
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType.class, "_autoNaming", "auto-naming", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler moves only the already typed BindXmlAutoNamingType value; text
        // conversion happens in the wrapper set below.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                return target.getAutoNaming();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    BindXml target = (BindXml) object;
                    target.setAutoNaming( (com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        // The plain handler is wrapped in an EnumFieldHandler for BindXmlAutoNamingType, which
        // converts between the auto-naming attribute text and the enumerated type before the inner
        // handler is called.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType.class, handler));
        // Here immutability is set after the handler, the reverse of the order used for name; both
        // calls act on the same desc, so the order has no effect on the result.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _autoNaming
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
        }
        // No type validator is set for auto-naming; the allowed values are those the enumerated
        // type accepts during conversion.
        desc.setValidator(fieldValidator);
        //-- _location
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_location", "location", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Handles location through getLocation and setLocation, with the same null newInstance as
        // name.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                return target.getLocation();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    BindXml target = (BindXml) object;
                    target.setLocation( (java.lang.String) value);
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
        
        //-- validation code for: _location
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            StringValidator typeValidator = new StringValidator();
            // Location text is kept exactly as written, so a path such as "a/b" is matched without
            // whitespace changes.
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _matches
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_matches", "matches", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Handles matches through getMatches and setMatches.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                return target.getMatches();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    BindXml target = (BindXml) object;
                    target.setMatches( (java.lang.String) value);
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
        
        //-- validation code for: _matches
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            StringValidator typeValidator = new StringValidator();
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _reference
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_reference", "reference", org.exolab.castor.xml.NodeType.Attribute);
        // The reference field is a primitive boolean, so its handler has to report and accept
        // "absent" separately from false.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                // When no value was ever set, getValue returns null rather than false, so the
                // marshaller is handed no value for an unset flag.
                if(!target.hasReference())
                    return null;
                // A set flag is boxed: reference="true" in the XML ends up here as Boolean.TRUE
                // after setReference(true) was called.
                return new Boolean(target.getReference());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    BindXml target = (BindXml) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A null value clears only the has-flag; _reference keeps whatever it
                        // held, and hasReference then reports false.
                        target.deleteReference();
                        return;
                    }
                    // Unboxing needs a Boolean; any other value type throws ClassCastException,
                    // which the catch below turns into IllegalStateException.
                    target.setReference( ((Boolean)value).booleanValue());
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
        
        //-- validation code for: _reference
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // The BooleanValidator checks the reference value as a boolean.
            BooleanValidator typeValidator = new BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _node
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.castor.mapping.types.NodeType.class, "_node", "node", org.exolab.castor.xml.NodeType.Attribute);
        // Handles the node attribute as a NodeType value; conversion from text is done by the
        // wrapper set below.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                return target.getNode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    BindXml target = (BindXml) object;
                    target.setNode( (com.dornevan.webapp.castor.mapping.types.NodeType) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        // As with auto-naming, the EnumFieldHandler turns the node attribute text into a NodeType
        // for the inner handler, and back when writing.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.dornevan.webapp.castor.mapping.types.NodeType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _node
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
        }
        // The node validator has no type validator; its values are limited by NodeType's
        // conversion.
        desc.setValidator(fieldValidator);
        //-- _QNamePrefix
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_QNamePrefix", "QName-prefix", org.exolab.castor.xml.NodeType.Attribute);
        // The Java field is _QNamePrefix while the XML attribute, set in the line above, is
        // spelled "QName-prefix"; both names are needed for the mapping to match.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                return target.getQNamePrefix();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    BindXml target = (BindXml) object;
                    target.setQNamePrefix( (java.lang.String) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Like type, the fresh instance is an empty String.
                return new java.lang.String();
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _QNamePrefix
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // The prefix must be a name token, so "xs" passes and "x s" fails.
            NameValidator typeValidator = new NameValidator(NameValidator.NMTOKEN);
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _transient
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_transient", "transient", org.exolab.castor.xml.NodeType.Attribute);
        // Mirrors the reference handler: a primitive boolean with a separate has-flag.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                BindXml target = (BindXml) object;
                // An unset transient flag is reported as null, not false.
                if(!target.hasTransient())
                    return null;
                return new Boolean(target.getTransient());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    BindXml target = (BindXml) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // A null value clears _has_transient and leaves _transient unchanged.
                        target.deleteTransient();
                        return;
                    }
                    // Setting the value also sets _has_transient, so hasTransient returns true
                    // from here on.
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
            BooleanValidator typeValidator = new BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        // No element descriptors follow, so the nine attributes above are everything this
        // descriptor describes for bind-xml.
        desc.setValidator(fieldValidator);
        //-- initialize element descriptors
        
    } //-- com.dornevan.webapp.castor.mapping.BindXmlDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is given for bind-xml objects.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // The descriptor does not extend another class descriptor, so only the fields registered
        // in the constructor apply.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // The identity field is not set in the constructor, so this returns null.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        // The class every handler above casts its object to.
        return com.dornevan.webapp.castor.mapping.BindXml.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix()
    {
        // Returns nsPrefix, which nothing in this class assigns, so the result is null.
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI()
    {
        // Returns the namespace URI set in the constructor.
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor serves as its own type validator, so validating a BindXml runs the field
        // validators attached in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName()
    {
        // Returns "bind-xml", as set in the constructor.
        return xmlName;
    } //-- java.lang.String getXMLName() 

}
