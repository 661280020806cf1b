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
 * Class MappingRootDescriptor.
 * 
 * @version $Revision$ $Date$
 */
public class MappingRootDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public MappingRootDescriptor() {
        super();
        nsURI = "http://castor.exolab.org/";
        xmlName = "mapping";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // The three locals are reused for every field: each block replaces desc, handler and
        // fieldValidator, so one block must finish wiring its own descriptor before the next block
        // starts.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors
        
        //-- initialize element descriptors
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Element);
        // description is a single String taken from the element text, and it is marked immutable,
        // so the newInstance below returns null instead of creating an object.
        desc.setImmutable(true);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The cast assumes the framework passes a MappingRoot; getValue has no catch, so
                // any other object type ends with an uncaught ClassCastException.
                MappingRoot target = (MappingRoot) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any exception from the cast or the setter, for example a ClassCastException when
                // value is not a String, is rethrown as IllegalStateException carrying only its
                // toString text.
                try {
                    MappingRoot target = (MappingRoot) object;
                    target.setDescription( (java.lang.String) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // There is no object to build for a String field; the text value goes straight to
            // setValue.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        } );
        desc.setHandler(handler);
        // Child elements use the same namespace URI as the root element named in the constructor.
        desc.setNameSpaceURI("http://castor.exolab.org/");
        // Single-valued, unlike the three list fields registered after it.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _description
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // Only a string type check is attached to description; whitespace "preserve" keeps the
            // text exactly as read, with no trimming or collapsing.
            StringValidator typeValidator = new StringValidator();
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        // desc still refers to the descriptor already passed to addFieldDescriptor, so attaching
        // the validator after registration still applies to that registered field.
        desc.setValidator(fieldValidator);
        //-- _includeList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.castor.mapping.Include.class, "_includeList", "include", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MappingRoot target = (MappingRoot) object;
                return target.getInclude();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MappingRoot target = (MappingRoot) object;
                    // Multivalued: each include element read calls setValue once, so addInclude
                    // appends one Include for every occurrence.
                    target.addInclude( (com.dornevan.webapp.castor.mapping.Include) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // include holds an object rather than text, so newInstance supplies an empty
                // Include for the unmarshaller to fill before it reaches setValue.
                return new com.dornevan.webapp.castor.mapping.Include();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://castor.exolab.org/");
        // Marked multivalued so repeated include elements are all collected instead of one
        // replacing another.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _includeList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero means a mapping with no include elements still passes validation; no
        // maximum is set.
        fieldValidator.setMinOccurs(0);
        { //-- local scope
        }
        desc.setValidator(fieldValidator);
        //-- _classMappingList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.castor.mapping.ClassMapping.class, "_classMappingList", "class", org.exolab.castor.xml.NodeType.Element);
        // class elements follow the same list pattern as include, with ClassMapping objects in
        // place of Include.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MappingRoot target = (MappingRoot) object;
                return target.getClassMapping();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MappingRoot target = (MappingRoot) object;
                    // Every class element is appended through addClassMapping, one call per
                    // element.
                    target.addClassMapping( (com.dornevan.webapp.castor.mapping.ClassMapping) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.dornevan.webapp.castor.mapping.ClassMapping();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://castor.exolab.org/");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _classMappingList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero minimum: a mapping without any class element is still valid.
        fieldValidator.setMinOccurs(0);
        { //-- local scope
        }
        desc.setValidator(fieldValidator);
        //-- _keyGeneratorDefList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.castor.mapping.KeyGeneratorDef.class, "_keyGeneratorDefList", "key-generator", org.exolab.castor.xml.NodeType.Element);
        // key-generator elements are collected into a third list in the same way, with
        // KeyGeneratorDef objects.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MappingRoot target = (MappingRoot) object;
                return target.getKeyGeneratorDef();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MappingRoot target = (MappingRoot) object;
                    target.addKeyGeneratorDef( (com.dornevan.webapp.castor.mapping.KeyGeneratorDef) value);
                }
                catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh KeyGeneratorDef is created for each key-generator element before it is
                // filled and added.
                return new com.dornevan.webapp.castor.mapping.KeyGeneratorDef();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://castor.exolab.org/");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _keyGeneratorDefList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(0);
        { //-- local scope
        }
        // With the sequence compositor set at the start, the registration order (description,
        // include, class, key-generator) is the expected child order.
        desc.setValidator(fieldValidator);
    } //-- com.dornevan.webapp.castor.mapping.MappingRootDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null: no access mode is declared for MappingRoot.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null: there is no parent class descriptor, so MappingRoot is described only by
        // the fields registered in the constructor.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned in this class, so this always returns null and no field
        // serves as identity.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to MappingRoot, the type every handler above casts its target to.
        return com.dornevan.webapp.castor.mapping.MappingRoot.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix()
    {
        // nsPrefix is never assigned, so this returns null and no prefix is fixed for the mapping
        // element.
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor acts as its own TypeValidator, so validating a MappingRoot runs the field
        // validators attached in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName()
    {
        // Returns "mapping", the root element name set in the constructor.
        return xmlName;
    } //-- java.lang.String getXMLName() 

}
