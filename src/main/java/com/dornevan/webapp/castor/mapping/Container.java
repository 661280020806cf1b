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
 * Class Container.
 * 
 * @version $Revision$ $Date$
 */
public class Container implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _name
     */
    private java.lang.String _name;

    /**
     * Field _type
     */
    private java.lang.String _type;

    /**
     * Field _required
     */
    private boolean _required = false;

    /**
     * keeps track of state for field: _required
     */
    private boolean _has_required;

    /**
     * Field _direct
     */
    private boolean _direct = false;

    /**
     * keeps track of state for field: _direct
     */
    private boolean _has_direct;

    /**
     * Field _getMethod
     */
    private java.lang.String _getMethod;

    /**
     * Field _setMethod
     */
    private java.lang.String _setMethod;

    /**
     * Field _createMethod
     */
    private java.lang.String _createMethod;

    /**
     * Field _description
     */
    private java.lang.String _description;

    /**
     * Field _fieldMapping
     */
    private com.dornevan.webapp.castor.mapping.FieldMapping _fieldMapping;


      //----------------/
     //- Constructors -/
    //----------------/

    public Container() {
        super();
    } //-- com.dornevan.webapp.castor.mapping.Container()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteDirect
     */
    public void deleteDirect()
    {
        // Only the presence flag is cleared and _direct keeps its last value, so getDirect still
        // returns it. With hasDirect false, the descriptor's getValue returns null and the direct
        // attribute is left out when marshalling.
        this._has_direct= false;
    } //-- void deleteDirect() 

    /**
     * Method deleteRequired
     */
    public void deleteRequired()
    {
        // Only the presence flag is cleared and _required keeps its last value. With hasRequired
        // false, the required attribute is left out when marshalling.
        this._has_required= false;
    } //-- void deleteRequired() 

    /**
     * Returns the value of field 'createMethod'.
     * 
     * @return the value of field 'createMethod'.
     */
    public java.lang.String getCreateMethod()
    {
        return this._createMethod;
    } //-- java.lang.String getCreateMethod() 

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'description'.
     */
    public java.lang.String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription() 

    /**
     * Returns the value of field 'direct'.
     * 
     * @return the value of field 'direct'.
     */
    public boolean getDirect()
    {
        // This returns false both when direct was never set and when it was set to false. Use
        // hasDirect to tell the two apart.
        return this._direct;
    } //-- boolean getDirect() 

    /**
     * Returns the value of field 'fieldMapping'.
     * 
     * @return the value of field 'fieldMapping'.
     */
    public com.dornevan.webapp.castor.mapping.FieldMapping getFieldMapping()
    {
        return this._fieldMapping;
    } //-- com.dornevan.webapp.castor.mapping.FieldMapping getFieldMapping() 

    /**
     * Returns the value of field 'getMethod'.
     * 
     * @return the value of field 'getMethod'.
     */
    public java.lang.String getGetMethod()
    {
        return this._getMethod;
    } //-- java.lang.String getGetMethod() 

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public java.lang.String getName()
    {
        return this._name;
    } //-- java.lang.String getName() 

    /**
     * Returns the value of field 'required'.
     * 
     * @return the value of field 'required'.
     */
    public boolean getRequired()
    {
        // This returns false both when required was never set and when it was set to false. Use
        // hasRequired to tell the two apart.
        return this._required;
    } //-- boolean getRequired() 

    /**
     * Returns the value of field 'setMethod'.
     * 
     * @return the value of field 'setMethod'.
     */
    public java.lang.String getSetMethod()
    {
        return this._setMethod;
    } //-- java.lang.String getSetMethod() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public java.lang.String getType()
    {
        return this._type;
    } //-- java.lang.String getType() 

    /**
     * Method hasDirect
     */
    public boolean hasDirect()
    {
        return this._has_direct;
    } //-- boolean hasDirect() 

    /**
     * Method hasRequired
     */
    public boolean hasRequired()
    {
        return this._has_required;
    } //-- boolean hasRequired() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Only ValidationException is turned into false. Any other exception thrown during
        // validation still reaches the caller.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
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
        
        // Castor finds the mapping for this class in ContainerDescriptor by its class name, so
        // renaming either class breaks marshalling.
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
     * Sets the value of field 'createMethod'.
     * 
     * @param createMethod the value of field 'createMethod'.
     */
    public void setCreateMethod(java.lang.String createMethod)
    {
        this._createMethod = createMethod;
    } //-- void setCreateMethod(java.lang.String) 

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(java.lang.String description)
    {
        this._description = description;
    } //-- void setDescription(java.lang.String) 

    /**
     * Sets the value of field 'direct'.
     * 
     * @param direct the value of field 'direct'.
     */
    public void setDirect(boolean direct)
    {
        this._direct = direct;
        // The flag is set even for false, so setDirect(false) writes direct="false", while a
        // never-set value writes no attribute at all.
        this._has_direct = true;
    } //-- void setDirect(boolean) 

    /**
     * Sets the value of field 'fieldMapping'.
     * 
     * @param fieldMapping the value of field 'fieldMapping'.
     */
    public void setFieldMapping(com.dornevan.webapp.castor.mapping.FieldMapping fieldMapping)
    {
        // Passing null here makes validate fail, because the field element must occur at least
        // once.
        this._fieldMapping = fieldMapping;
    } //-- void setFieldMapping(com.dornevan.webapp.castor.mapping.FieldMapping) 

    /**
     * Sets the value of field 'getMethod'.
     * 
     * @param getMethod the value of field 'getMethod'.
     */
    public void setGetMethod(java.lang.String getMethod)
    {
        this._getMethod = getMethod;
    } //-- void setGetMethod(java.lang.String) 

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name)
    {
        // Passing null here makes validate fail, because name is a required attribute.
        this._name = name;
    } //-- void setName(java.lang.String) 

    /**
     * Sets the value of field 'required'.
     * 
     * @param required the value of field 'required'.
     */
    public void setRequired(boolean required)
    {
        this._required = required;
        // The flag is set even for false, so setRequired(false) writes required="false", while a
        // never-set value writes no attribute at all.
        this._has_required = true;
    } //-- void setRequired(boolean) 

    /**
     * Sets the value of field 'setMethod'.
     * 
     * @param setMethod the value of field 'setMethod'.
     */
    public void setSetMethod(java.lang.String setMethod)
    {
        this._setMethod = setMethod;
    } //-- void setSetMethod(java.lang.String) 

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
     * Method unmarshalContainer
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.Container unmarshalContainer(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because the unmarshaller is asked for a Container. The input's root must
        // be the container element in the descriptor's namespace.
        return (com.dornevan.webapp.castor.mapping.Container) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.Container.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.Container unmarshalContainer(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // The Validator applies the rules in ContainerDescriptor. The name attribute and the field
        // element are required, and the name-like attributes must be NMTOKENs.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
