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

import com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType;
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
 * Class CacheTypeMapping.
 * 
 * @version $Revision$ $Date$
 */
public class CacheTypeMapping implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _type
     */
    private com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType _type = com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType.valueOf("count-limited");

    /**
     * Field _capacity
     */
    private int _capacity;

    /**
     * keeps track of state for field: _capacity
     */
    private boolean _has_capacity;


      //----------------/
     //- Constructors -/
    //----------------/

    public CacheTypeMapping() {
        super();
        // Re-applies the "count-limited" default from the field initializer, so a new instance
        // always starts with that type until setType is called.
        setType(com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType.valueOf("count-limited"));
    } //-- com.dornevan.webapp.castor.mapping.CacheTypeMapping()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteCapacity
     */
    public void deleteCapacity()
    {
        // Only the presence flag is cleared; _capacity keeps its last value, so getCapacity still
        // returns it afterwards.
        this._has_capacity= false;
    } //-- void deleteCapacity() 

    /**
     * Returns the value of field 'capacity'.
     * 
     * @return the value of field 'capacity'.
     */
    public int getCapacity()
    {
        // Returns 0 when capacity was never set, which looks the same as an explicit 0; call
        // hasCapacity to tell them apart.
        return this._capacity;
    } //-- int getCapacity() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType getType()
    {
        return this._type;
    } //-- com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType getType() 

    /**
     * Method hasCapacity
     */
    public boolean hasCapacity()
    {
        // True only after setCapacity, and false again after deleteCapacity.
        return this._has_capacity;
    } //-- boolean hasCapacity() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is turned into false; any other exception from validate
            // propagates to the caller.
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
     * Sets the value of field 'capacity'.
     * 
     * @param capacity the value of field 'capacity'.
     */
    public void setCapacity(int capacity)
    {
        this._capacity = capacity;
        // Setting the flag here is what lets an explicit 0 be told apart from an unset capacity.
        this._has_capacity = true;
    } //-- void setCapacity(int) 

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType type)
    {
        // Accepts null, which replaces the "count-limited" default.
        this._type = type;
    } //-- void setType(com.dornevan.webapp.castor.mapping.types.CacheTypeMappingTypeType) 

    /**
     * Method unmarshalCacheTypeMapping
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.CacheTypeMapping unmarshalCacheTypeMapping(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Unmarshaller.unmarshal returns Object, so the result is cast to this class.
        return (com.dornevan.webapp.castor.mapping.CacheTypeMapping) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.CacheTypeMapping.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.CacheTypeMapping unmarshalCacheTypeMapping(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built on every call, and nothing is kept between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
