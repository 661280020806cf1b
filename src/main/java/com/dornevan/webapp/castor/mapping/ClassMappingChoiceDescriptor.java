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
 * Class ClassMappingChoiceDescriptor.
 * 
 * @version $Revision$ $Date$
 */
public class ClassMappingChoiceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ClassMappingChoiceDescriptor() {
        super();
        // Only the namespace is set; xmlName stays null because ClassMappingDescriptor nests this
        // group as a container inside its own element rather than as a named element of its own.
        nsURI = "http://castor.exolab.org/";
        
        //-- set grouping compositor
        setCompositorAsChoice();
        // These three locals are reused for each of the two element fields in turn, so each
        // field's descriptor gets its handler, is added and gets its validator before the next
        // block reassigns them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors
        
        //-- initialize element descriptors
        
        //-- _fieldMappingList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.castor.mapping.FieldMapping.class, "_fieldMappingList", "field", org.exolab.castor.xml.NodeType.Element);
        // The handler links Castor to ClassMappingChoice for field elements: getValue returns a
        // copied array of all mappings, and setValue is called once per parsed element.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ClassMappingChoice target = (ClassMappingChoice) object;
                return target.getFieldMapping();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ClassMappingChoice target = (ClassMappingChoice) object;
                    // Adds a single item, so unmarshalling N field elements calls this N times and
                    // the list grows in document order.
                    target.addFieldMapping( (com.dornevan.webapp.castor.mapping.FieldMapping) value);
                }
                catch (java.lang.Exception ex) {
                    // Any failure, for example a ClassCastException from a value of another type,
                    // is rethrown as IllegalStateException carrying only the original exception's
                    // toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Castor asks for an empty FieldMapping, fills it from the element's content and
                // then passes it to setValue.
                return new com.dornevan.webapp.castor.mapping.FieldMapping();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://castor.exolab.org/");
        // Multivalued tells Castor that getValue yields many items and that each setValue call
        // adds one item rather than replacing the field.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fieldMappingList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 0 lets the list be empty and still pass validation.
        fieldValidator.setMinOccurs(0);
        { //-- local scope
        }
        desc.setValidator(fieldValidator);
        //-- _containerList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.castor.mapping.Container.class, "_containerList", "container", org.exolab.castor.xml.NodeType.Element);
        // Mirrors the field handler for container elements: getValue returns a copied Container
        // array and setValue appends one Container per element.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ClassMappingChoice target = (ClassMappingChoice) object;
                return target.getContainer();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ClassMappingChoice target = (ClassMappingChoice) object;
                    target.addContainer( (com.dornevan.webapp.castor.mapping.Container) value);
                }
                catch (java.lang.Exception ex) {
                    // Same wrapping as the field handler: the cause survives only as its toString
                    // text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // An empty Container for Castor to fill before it is handed to setValue.
                return new com.dornevan.webapp.castor.mapping.Container();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://castor.exolab.org/");
        // Both element kinds are collections, so any number of container elements may be read.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _containerList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Like the field list, an empty container list is valid.
        fieldValidator.setMinOccurs(0);
        { //-- local scope
        }
        desc.setValidator(fieldValidator);
    } //-- com.dornevan.webapp.castor.mapping.ClassMappingChoiceDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is given; null is returned.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // This descriptor names no parent descriptor.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned in this class, so this returns null: no field identifies a
        // ClassMappingChoice.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to the ClassMappingChoice class it describes.
        return com.dornevan.webapp.castor.mapping.ClassMappingChoice.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix()
    {
        // nsPrefix is never assigned here, so this is null.
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI()
    {
        // The namespace set in the constructor.
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor serves as its own TypeValidator, so validating a ClassMappingChoice
        // checks the field validators registered in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName()
    {
        // xmlName is never assigned here, so this returns null.
        return xmlName;
    } //-- java.lang.String getXMLName() 

}
