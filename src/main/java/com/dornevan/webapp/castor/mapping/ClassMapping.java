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

import com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType;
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
 * Class ClassMapping.
 * 
 * @version $Revision$ $Date$
 */
public class ClassMapping implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _name
     */
    private java.lang.String _name;

    /**
     * Field _extends
     */
    private java.lang.Object _extends;

    /**
     * Field _depends
     */
    private java.lang.String _depends;

    /**
     * Field _identity
     */
    private java.lang.String _identity;

    /**
     * Field _timestamp
     */
    private java.lang.String _timestamp;

    /**
     * Field _access
     */
    private com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType _access = com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType.valueOf("shared");

    /**
     * Field _keyGenerator
     */
    private java.lang.String _keyGenerator;

    /**
     * Field _autoComplete
     */
    private boolean _autoComplete = false;

    /**
     * keeps track of state for field: _autoComplete
     */
    private boolean _has_autoComplete;

    /**
     * Field _verifyConstructable
     */
    private boolean _verifyConstructable = true;

    /**
     * keeps track of state for field: _verifyConstructable
     */
    private boolean _has_verifyConstructable;

    /**
     * Field _description
     */
    private java.lang.String _description;

    /**
     * Field _cacheTypeMapping
     */
    private com.dornevan.webapp.castor.mapping.CacheTypeMapping _cacheTypeMapping;

    /**
     * Field _mapTo
     */
    private com.dornevan.webapp.castor.mapping.MapTo _mapTo;

    /**
     * Field _classMappingChoice
     */
    private com.dornevan.webapp.castor.mapping.ClassMappingChoice _classMappingChoice;


      //----------------/
     //- Constructors -/
    //----------------/

    public ClassMapping() {
        super();
        // Re-applies the "shared" default from the field initializer, so a new instance always
        // starts with that access until setAccess is called.
        setAccess(com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType.valueOf("shared"));
    } //-- com.dornevan.webapp.castor.mapping.ClassMapping()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteAutoComplete
     */
    public void deleteAutoComplete()
    {
        // Only the presence flag is cleared; _autoComplete keeps its last value and is not reset
        // to false.
        this._has_autoComplete= false;
    } //-- void deleteAutoComplete() 

    /**
     * Method deleteVerifyConstructable
     */
    public void deleteVerifyConstructable()
    {
        // Only the presence flag is cleared; _verifyConstructable keeps its last value and is not
        // reset to true.
        this._has_verifyConstructable= false;
    } //-- void deleteVerifyConstructable() 

    /**
     * Returns the value of field 'access'.
     * 
     * @return the value of field 'access'.
     */
    public com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType getAccess()
    {
        return this._access;
    } //-- com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType getAccess() 

    /**
     * Returns the value of field 'autoComplete'.
     * 
     * @return the value of field 'autoComplete'.
     */
    public boolean getAutoComplete()
    {
        // Returns false when never set, the same as an explicit false; call hasAutoComplete to
        // tell them apart.
        return this._autoComplete;
    } //-- boolean getAutoComplete() 

    /**
     * Returns the value of field 'cacheTypeMapping'.
     * 
     * @return the value of field 'cacheTypeMapping'.
     */
    public com.dornevan.webapp.castor.mapping.CacheTypeMapping getCacheTypeMapping()
    {
        // Null unless setCacheTypeMapping was called; there is no default cache-type object.
        return this._cacheTypeMapping;
    } //-- com.dornevan.webapp.castor.mapping.CacheTypeMapping getCacheTypeMapping() 

    /**
     * Returns the value of field 'classMappingChoice'.
     * 
     * @return the value of field 'classMappingChoice'.
     */
    public com.dornevan.webapp.castor.mapping.ClassMappingChoice getClassMappingChoice()
    {
        // Null unless setClassMappingChoice was called.
        return this._classMappingChoice;
    } //-- com.dornevan.webapp.castor.mapping.ClassMappingChoice getClassMappingChoice() 

    /**
     * Returns the value of field 'depends'.
     * 
     * @return the value of field 'depends'.
     */
    public java.lang.String getDepends()
    {
        return this._depends;
    } //-- java.lang.String getDepends() 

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
     * Returns the value of field 'extends'.
     * 
     * @return the value of field 'extends'.
     */
    public java.lang.Object getExtends()
    {
        // The field is typed Object, so callers must check or cast the stored value themselves.
        return this._extends;
    } //-- java.lang.Object getExtends() 

    /**
     * Returns the value of field 'identity'.
     * 
     * @return the value of field 'identity'.
     */
    public java.lang.String getIdentity()
    {
        return this._identity;
    } //-- java.lang.String getIdentity() 

    /**
     * Returns the value of field 'keyGenerator'.
     * 
     * @return the value of field 'keyGenerator'.
     */
    public java.lang.String getKeyGenerator()
    {
        return this._keyGenerator;
    } //-- java.lang.String getKeyGenerator() 

    /**
     * Returns the value of field 'mapTo'.
     * 
     * @return the value of field 'mapTo'.
     */
    public com.dornevan.webapp.castor.mapping.MapTo getMapTo()
    {
        // Null unless setMapTo was called.
        return this._mapTo;
    } //-- com.dornevan.webapp.castor.mapping.MapTo getMapTo() 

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
     * Returns the value of field 'timestamp'.
     * 
     * @return the value of field 'timestamp'.
     */
    public java.lang.String getTimestamp()
    {
        return this._timestamp;
    } //-- java.lang.String getTimestamp() 

    /**
     * Returns the value of field 'verifyConstructable'.
     * 
     * @return the value of field 'verifyConstructable'.
     */
    public boolean getVerifyConstructable()
    {
        // Returns true when never set, because of the field initializer; call
        // hasVerifyConstructable to tell that apart from an explicit true.
        return this._verifyConstructable;
    } //-- boolean getVerifyConstructable() 

    /**
     * Method hasAutoComplete
     */
    public boolean hasAutoComplete()
    {
        // True only after setAutoComplete, and false again after deleteAutoComplete.
        return this._has_autoComplete;
    } //-- boolean hasAutoComplete() 

    /**
     * Method hasVerifyConstructable
     */
    public boolean hasVerifyConstructable()
    {
        // True only after setVerifyConstructable, and false again after deleteVerifyConstructable.
        return this._has_verifyConstructable;
    } //-- boolean hasVerifyConstructable() 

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
        
        // Declares ValidationException, so writing can fail on an object that does not pass
        // validation.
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
        
        // Writes SAX events to the handler instead of text; it declares the same exceptions as the
        // Writer form, plus IOException.
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'access'.
     * 
     * @param access the value of field 'access'.
     */
    public void setAccess(com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType access)
    {
        // Accepts null, which replaces the "shared" default.
        this._access = access;
    } //-- void setAccess(com.dornevan.webapp.castor.mapping.types.ClassMappingAccessType) 

    /**
     * Sets the value of field 'autoComplete'.
     * 
     * @param autoComplete the value of field 'autoComplete'.
     */
    public void setAutoComplete(boolean autoComplete)
    {
        this._autoComplete = autoComplete;
        // Setting the flag here is what lets an explicit false be told apart from an unset value.
        this._has_autoComplete = true;
    } //-- void setAutoComplete(boolean) 

    /**
     * Sets the value of field 'cacheTypeMapping'.
     * 
     * @param cacheTypeMapping the value of field 'cacheTypeMapping'
     */
    public void setCacheTypeMapping(com.dornevan.webapp.castor.mapping.CacheTypeMapping cacheTypeMapping)
    {
        this._cacheTypeMapping = cacheTypeMapping;
    } //-- void setCacheTypeMapping(com.dornevan.webapp.castor.mapping.CacheTypeMapping) 

    /**
     * Sets the value of field 'classMappingChoice'.
     * 
     * @param classMappingChoice the value of field
     * 'classMappingChoice'.
     */
    public void setClassMappingChoice(com.dornevan.webapp.castor.mapping.ClassMappingChoice classMappingChoice)
    {
        this._classMappingChoice = classMappingChoice;
    } //-- void setClassMappingChoice(com.dornevan.webapp.castor.mapping.ClassMappingChoice) 

    /**
     * Sets the value of field 'depends'.
     * 
     * @param depends the value of field 'depends'.
     */
    public void setDepends(java.lang.String depends)
    {
        this._depends = depends;
    } //-- void setDepends(java.lang.String) 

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
     * Sets the value of field 'extends'.
     * 
     * @param _extends
     * @param extends the value of field 'extends'.
     */
    public void setExtends(java.lang.Object _extends)
    {
        // The parameter is named _extends because extends is a reserved word in Java.
        this._extends = _extends;
    } //-- void setExtends(java.lang.Object) 

    /**
     * Sets the value of field 'identity'.
     * 
     * @param identity the value of field 'identity'.
     */
    public void setIdentity(java.lang.String identity)
    {
        this._identity = identity;
    } //-- void setIdentity(java.lang.String) 

    /**
     * Sets the value of field 'keyGenerator'.
     * 
     * @param keyGenerator the value of field 'keyGenerator'.
     */
    public void setKeyGenerator(java.lang.String keyGenerator)
    {
        this._keyGenerator = keyGenerator;
    } //-- void setKeyGenerator(java.lang.String) 

    /**
     * Sets the value of field 'mapTo'.
     * 
     * @param mapTo the value of field 'mapTo'.
     */
    public void setMapTo(com.dornevan.webapp.castor.mapping.MapTo mapTo)
    {
        this._mapTo = mapTo;
    } //-- void setMapTo(com.dornevan.webapp.castor.mapping.MapTo) 

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name)
    {
        this._name = name;
    } //-- void setName(java.lang.String) 

    /**
     * Sets the value of field 'timestamp'.
     * 
     * @param timestamp the value of field 'timestamp'.
     */
    public void setTimestamp(java.lang.String timestamp)
    {
        this._timestamp = timestamp;
    } //-- void setTimestamp(java.lang.String) 

    /**
     * Sets the value of field 'verifyConstructable'.
     * 
     * @param verifyConstructable the value of field
     * 'verifyConstructable'.
     */
    public void setVerifyConstructable(boolean verifyConstructable)
    {
        this._verifyConstructable = verifyConstructable;
        // Setting the flag marks the value as given, even when it equals the default true.
        this._has_verifyConstructable = true;
    } //-- void setVerifyConstructable(boolean) 

    /**
     * Method unmarshalClassMapping
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.ClassMapping unmarshalClassMapping(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Unmarshaller.unmarshal returns Object, so the result is cast to this class.
        return (com.dornevan.webapp.castor.mapping.ClassMapping) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.ClassMapping.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.ClassMapping unmarshalClassMapping(java.io.Reader) 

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
