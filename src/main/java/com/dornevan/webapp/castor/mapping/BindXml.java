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

import com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType;
import com.dornevan.webapp.castor.mapping.types.NodeType;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * The 'bind-xml' element is used for specifying XML specific
 * databinding
 *  properties and behavior for a specific field. 'bind-xml' may
 * only appear
 *  as a child of a 'field' element.
 *  
 * 
 * @version $Revision$ $Date$
 */
public class BindXml implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * An optional attribute used for specifying the XML name for
     * the
     *  field associated with the 'bind-xml' element.
     *  
     */
    private java.lang.String _name;

    /**
     * Field _type
     */
    private java.lang.String _type;

    /**
     * Allows specifying how Castor should automatically determines
     *  the XML name of this field when no name has been specified.
     *  In most cases the XML name is determined by using the field
     * name,
     *  but in some cases the user may want to use the Class name
     * of
     *  the field type. This attribute allows choosing between the
     *  two approaches. If this attribute is not specified, the
     * field
     *  name is used as the XML name.
     *  
     */
    private com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType _autoNaming;

    /**
     * Allows specifying a nested location path for this field,
     *  the value should just be a simplified XPath like value
     *  where names are separated by "/".
     *  
     */
    private java.lang.String _location;

    /**
     * Field _matches
     */
    private java.lang.String _matches;

    /**
     * Field _reference
     */
    private boolean _reference;

    /**
     * keeps track of state for field: _reference
     */
    private boolean _has_reference;

    /**
     * Field _node
     */
    private com.dornevan.webapp.castor.mapping.types.NodeType _node;

    /**
     * Field _QNamePrefix
     */
    private java.lang.String _QNamePrefix;

    /**
     * Field _transient
     */
    private boolean _transient;

    /**
     * keeps track of state for field: _transient
     */
    private boolean _has_transient;


      //----------------/
     //- Constructors -/
    //----------------/

    public BindXml() {
        super();
    } //-- com.dornevan.webapp.castor.mapping.BindXml()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteReference
     */
    public void deleteReference()
    {
        // Clears only the flag; _reference keeps its value. BindXmlDescriptor then reports the
        // attribute as absent (null).
        this._has_reference= false;
    } //-- void deleteReference() 

    /**
     * Method deleteTransient
     */
    public void deleteTransient()
    {
        // Clears only the flag; _transient keeps its value, and the descriptor then reports the
        // attribute as absent.
        this._has_transient= false;
    } //-- void deleteTransient() 

    /**
     * Returns the value of field 'autoNaming'. The field
     * 'autoNaming' has the following description: Allows
     * specifying how Castor should automatically determines
     *  the XML name of this field when no name has been specified.
     *  In most cases the XML name is determined by using the field
     * name,
     *  but in some cases the user may want to use the Class name
     * of
     *  the field type. This attribute allows choosing between the
     *  two approaches. If this attribute is not specified, the
     * field
     *  name is used as the XML name.
     *  
     * 
     * @return the value of field 'autoNaming'.
     */
    public com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType getAutoNaming()
    {
        return this._autoNaming;
    } //-- com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType getAutoNaming() 

    /**
     * Returns the value of field 'location'. The field 'location'
     * has the following description: Allows specifying a nested
     * location path for this field,
     *  the value should just be a simplified XPath like value
     *  where names are separated by "/".
     *  
     * 
     * @return the value of field 'location'.
     */
    public java.lang.String getLocation()
    {
        return this._location;
    } //-- java.lang.String getLocation() 

    /**
     * Returns the value of field 'matches'.
     * 
     * @return the value of field 'matches'.
     */
    public java.lang.String getMatches()
    {
        return this._matches;
    } //-- java.lang.String getMatches() 

    /**
     * Returns the value of field 'name'. The field 'name' has the
     * following description: An optional attribute used for
     * specifying the XML name for the
     *  field associated with the 'bind-xml' element.
     *  
     * 
     * @return the value of field 'name'.
     */
    public java.lang.String getName()
    {
        return this._name;
    } //-- java.lang.String getName() 

    /**
     * Returns the value of field 'node'.
     * 
     * @return the value of field 'node'.
     */
    public com.dornevan.webapp.castor.mapping.types.NodeType getNode()
    {
        return this._node;
    } //-- com.dornevan.webapp.castor.mapping.types.NodeType getNode() 

    /**
     * Returns the value of field 'QNamePrefix'.
     * 
     * @return the value of field 'QNamePrefix'.
     */
    public java.lang.String getQNamePrefix()
    {
        return this._QNamePrefix;
    } //-- java.lang.String getQNamePrefix() 

    /**
     * Returns the value of field 'reference'.
     * 
     * @return the value of field 'reference'.
     */
    public boolean getReference()
    {
        // Returns false both when reference was set to false and when it was never set. Use
        // hasReference to tell the two apart.
        return this._reference;
    } //-- boolean getReference() 

    /**
     * Returns the value of field 'transient'.
     * 
     * @return the value of field 'transient'.
     */
    public boolean getTransient()
    {
        // Returns false both when transient was set to false and when it was never set. Use
        // hasTransient to tell the two apart.
        return this._transient;
    } //-- boolean getTransient() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public java.lang.String getType()
    {
        // The descriptor checks this value as an XML NMTOKEN, so it may not contain whitespace.
        return this._type;
    } //-- java.lang.String getType() 

    /**
     * Method hasReference
     */
    public boolean hasReference()
    {
        // True only after setReference, and false again after deleteReference.
        return this._has_reference;
    } //-- boolean hasReference() 

    /**
     * Method hasTransient
     */
    public boolean hasTransient()
    {
        // True only after setTransient, and false again after deleteTransient.
        return this._has_transient;
    } //-- boolean hasTransient() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Any validation failure becomes false, and the message of the ValidationException is
            // dropped.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        // Reached only when validate threw nothing.
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        // Uses Castor's static Marshaller, which looks up BindXmlDescriptor for this class.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'autoNaming'. The field 'autoNaming'
     * has the following description: Allows specifying how Castor
     * should automatically determines
     *  the XML name of this field when no name has been specified.
     *  In most cases the XML name is determined by using the field
     * name,
     *  but in some cases the user may want to use the Class name
     * of
     *  the field type. This attribute allows choosing between the
     *  two approaches. If this attribute is not specified, the
     * field
     *  name is used as the XML name.
     *  
     * 
     * @param autoNaming the value of field 'autoNaming'.
     */
    public void setAutoNaming(com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType autoNaming)
    {
        // Null leaves the attribute absent, and the field name is then used as the XML name.
        this._autoNaming = autoNaming;
    } //-- void setAutoNaming(com.dornevan.webapp.castor.mapping.types.BindXmlAutoNamingType) 

    /**
     * Sets the value of field 'location'. The field 'location' has
     * the following description: Allows specifying a nested
     * location path for this field,
     *  the value should just be a simplified XPath like value
     *  where names are separated by "/".
     *  
     * 
     * @param location the value of field 'location'.
     */
    public void setLocation(java.lang.String location)
    {
        // Stored as given. The descriptor keeps its whitespace exactly as read.
        this._location = location;
    } //-- void setLocation(java.lang.String) 

    /**
     * Sets the value of field 'matches'.
     * 
     * @param matches the value of field 'matches'.
     */
    public void setMatches(java.lang.String matches)
    {
        this._matches = matches;
    } //-- void setMatches(java.lang.String) 

    /**
     * Sets the value of field 'name'. The field 'name' has the
     * following description: An optional attribute used for
     * specifying the XML name for the
     *  field associated with the 'bind-xml' element.
     *  
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name)
    {
        // No check here. The descriptor preserves whitespace when the name is read from XML.
        this._name = name;
    } //-- void setName(java.lang.String) 

    /**
     * Sets the value of field 'node'.
     * 
     * @param node the value of field 'node'.
     */
    public void setNode(com.dornevan.webapp.castor.mapping.types.NodeType node)
    {
        this._node = node;
    } //-- void setNode(com.dornevan.webapp.castor.mapping.types.NodeType) 

    /**
     * Sets the value of field 'QNamePrefix'.
     * 
     * @param QNamePrefix the value of field 'QNamePrefix'.
     */
    public void setQNamePrefix(java.lang.String QNamePrefix)
    {
        // The descriptor checks this value as an NMTOKEN, like type.
        this._QNamePrefix = QNamePrefix;
    } //-- void setQNamePrefix(java.lang.String) 

    /**
     * Sets the value of field 'reference'.
     * 
     * @param reference the value of field 'reference'.
     */
    public void setReference(boolean reference)
    {
        this._reference = reference;
        // Setting the flag is what makes a false value count as present rather than unset.
        this._has_reference = true;
    } //-- void setReference(boolean) 

    /**
     * Sets the value of field 'transient'.
     * 
     * @param _transient
     * @param transient the value of field 'transient'.
     */
    public void setTransient(boolean _transient)
    {
        // The parameter cannot be named transient, because that is a Java keyword.
        this._transient = _transient;
        // Setting the flag makes a false value count as present rather than unset.
        this._has_transient = true;
    } //-- void setTransient(boolean) 

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(java.lang.String type)
    {
        this._type = type;
    } //-- void setType(java.lang.String) 

    /**
     * Method unmarshalBindXml
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.BindXml unmarshalBindXml(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads one bind-xml element from reader. The cast holds because BindXml is the class
        // passed to unmarshal.
        return (com.dornevan.webapp.castor.mapping.BindXml) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.BindXml.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.BindXml unmarshalBindXml(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call, and it runs the field validators set up in
        // BindXmlDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
