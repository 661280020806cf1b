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

import com.dornevan.webapp.castor.mapping.types.CollectionType;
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
 * Class FieldMapping.
 * 
 * @version $Revision$ $Date$
 */
public class FieldMapping implements java.io.Serializable {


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
     * Field _transient
     */
    private boolean _transient = false;

    /**
     * keeps track of state for field: _transient
     */
    private boolean _has_transient;

    /**
     * Field _direct
     */
    private boolean _direct = false;

    /**
     * keeps track of state for field: _direct
     */
    private boolean _has_direct;

    /**
     * Field _lazy
     */
    private boolean _lazy = false;

    /**
     * keeps track of state for field: _lazy
     */
    private boolean _has_lazy;

    /**
     * Field _container
     */
    private boolean _container;

    /**
     * keeps track of state for field: _container
     */
    private boolean _has_container;

    /**
     * Field _getMethod
     */
    private java.lang.String _getMethod;

    /**
     * Field _hasMethod
     */
    private java.lang.String _hasMethod;

    /**
     * Field _setMethod
     */
    private java.lang.String _setMethod;

    /**
     * Field _createMethod
     */
    private java.lang.String _createMethod;

    /**
     * Field _handler
     */
    private java.lang.String _handler;

    /**
     * Field _collection
     */
    private com.dornevan.webapp.castor.mapping.types.CollectionType _collection;

    /**
     * Field _pattern
     */
    private java.lang.String _pattern;

    /**
     * Field _minlength
     */
    private int _minlength;

    /**
     * keeps track of state for field: _minlength
     */
    private boolean _has_minlength;

    /**
     * Field _maxlength
     */
    private int _maxlength;

    /**
     * keeps track of state for field: _maxlength
     */
    private boolean _has_maxlength;

    /**
     * Field _constraint
     */
    private java.lang.String _constraint;

    /**
     * Field _description
     */
    private java.lang.String _description;

    /**
     * Field _sql
     */
    private com.dornevan.webapp.castor.mapping.Sql _sql;

    /**
     * The 'bind-xml' element is used for specifying XML specific
     * databinding
     *  properties and behavior for a specific field. 'bind-xml'
     * may only appear
     *  as a child of a 'field' element.
     *  
     */
    private com.dornevan.webapp.castor.mapping.BindXml _bindXml;

    /**
     * Field _ldap
     */
    private com.dornevan.webapp.castor.mapping.Ldap _ldap;


      //----------------/
     //- Constructors -/
    //----------------/

    public FieldMapping() {
        super();
    } //-- com.dornevan.webapp.castor.mapping.FieldMapping()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteContainer
     */
    public void deleteContainer()
    {
        // Only the presence flag is cleared; _container keeps its last value, so getContainer()
        // still returns it and callers must check hasContainer() first.
        this._has_container= false;
    } //-- void deleteContainer() 

    /**
     * Method deleteDirect
     */
    public void deleteDirect()
    {
        // Clears only the presence flag; getDirect() still returns the last stored value.
        this._has_direct= false;
    } //-- void deleteDirect() 

    /**
     * Method deleteLazy
     */
    public void deleteLazy()
    {
        // Clears only the presence flag; getLazy() still returns the last stored value.
        this._has_lazy= false;
    } //-- void deleteLazy() 

    /**
     * Method deleteMaxlength
     */
    public void deleteMaxlength()
    {
        // Clears the presence flag but leaves _maxlength untouched: after setMaxlength(40) then
        // deleteMaxlength(), getMaxlength() still returns 40 while hasMaxlength() returns false.
        this._has_maxlength= false;
    } //-- void deleteMaxlength() 

    /**
     * Method deleteMinlength
     */
    public void deleteMinlength()
    {
        // Clears only the presence flag; getMinlength() keeps returning the last stored value
        // until setMinlength() is called again.
        this._has_minlength= false;
    } //-- void deleteMinlength() 

    /**
     * Method deleteRequired
     */
    public void deleteRequired()
    {
        // Clears only the presence flag; getRequired() still returns the last stored value.
        this._has_required= false;
    } //-- void deleteRequired() 

    /**
     * Method deleteTransient
     */
    public void deleteTransient()
    {
        // Clears only the presence flag; getTransient() still returns the last stored value.
        this._has_transient= false;
    } //-- void deleteTransient() 

    /**
     * Returns the value of field 'bindXml'. The field 'bindXml'
     * has the following description: The 'bind-xml' element is
     * used for specifying XML specific databinding
     *  properties and behavior for a specific field. 'bind-xml'
     * may only appear
     *  as a child of a 'field' element.
     *  
     * 
     * @return the value of field 'bindXml'.
     */
    public com.dornevan.webapp.castor.mapping.BindXml getBindXml()
    {
        // Returns the stored reference itself, so changes made through it affect this mapping.
        return this._bindXml;
    } //-- com.dornevan.webapp.castor.mapping.BindXml getBindXml() 

    /**
     * Returns the value of field 'collection'.
     * 
     * @return the value of field 'collection'.
     */
    public com.dornevan.webapp.castor.mapping.types.CollectionType getCollection()
    {
        return this._collection;
    } //-- com.dornevan.webapp.castor.mapping.types.CollectionType getCollection() 

    /**
     * Returns the value of field 'constraint'.
     * 
     * @return the value of field 'constraint'.
     */
    public java.lang.String getConstraint()
    {
        return this._constraint;
    } //-- java.lang.String getConstraint() 

    /**
     * Returns the value of field 'container'.
     * 
     * @return the value of field 'container'.
     */
    public boolean getContainer()
    {
        return this._container;
    } //-- boolean getContainer() 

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
        return this._direct;
    } //-- boolean getDirect() 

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
     * Returns the value of field 'handler'.
     * 
     * @return the value of field 'handler'.
     */
    public java.lang.String getHandler()
    {
        return this._handler;
    } //-- java.lang.String getHandler() 

    /**
     * Returns the value of field 'hasMethod'.
     * 
     * @return the value of field 'hasMethod'.
     */
    public java.lang.String getHasMethod()
    {
        return this._hasMethod;
    } //-- java.lang.String getHasMethod() 

    /**
     * Returns the value of field 'lazy'.
     * 
     * @return the value of field 'lazy'.
     */
    public boolean getLazy()
    {
        return this._lazy;
    } //-- boolean getLazy() 

    /**
     * Returns the value of field 'ldap'.
     * 
     * @return the value of field 'ldap'.
     */
    public com.dornevan.webapp.castor.mapping.Ldap getLdap()
    {
        return this._ldap;
    } //-- com.dornevan.webapp.castor.mapping.Ldap getLdap() 

    /**
     * Returns the value of field 'maxlength'.
     * 
     * @return the value of field 'maxlength'.
     */
    public int getMaxlength()
    {
        // Returns 0 when maxlength was never set or was deleted after being 0, so hasMaxlength()
        // must be checked before treating 0 as a real limit.
        return this._maxlength;
    } //-- int getMaxlength() 

    /**
     * Returns the value of field 'minlength'.
     * 
     * @return the value of field 'minlength'.
     */
    public int getMinlength()
    {
        return this._minlength;
    } //-- int getMinlength() 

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
     * Returns the value of field 'pattern'.
     * 
     * @return the value of field 'pattern'.
     */
    public java.lang.String getPattern()
    {
        return this._pattern;
    } //-- java.lang.String getPattern() 

    /**
     * Returns the value of field 'required'.
     * 
     * @return the value of field 'required'.
     */
    public boolean getRequired()
    {
        // Returns false both when required was never set and when it was set to false;
        // hasRequired() is the only way to tell the two apart.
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
     * Returns the value of field 'sql'.
     * 
     * @return the value of field 'sql'.
     */
    public com.dornevan.webapp.castor.mapping.Sql getSql()
    {
        return this._sql;
    } //-- com.dornevan.webapp.castor.mapping.Sql getSql() 

    /**
     * Returns the value of field 'transient'.
     * 
     * @return the value of field 'transient'.
     */
    public boolean getTransient()
    {
        return this._transient;
    } //-- boolean getTransient() 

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
     * Method hasContainer
     */
    public boolean hasContainer()
    {
        // Starts false and turns true on the first setContainer() call, whichever value is passed.
        return this._has_container;
    } //-- boolean hasContainer() 

    /**
     * Method hasDirect
     */
    public boolean hasDirect()
    {
        return this._has_direct;
    } //-- boolean hasDirect() 

    /**
     * Method hasLazy
     */
    public boolean hasLazy()
    {
        return this._has_lazy;
    } //-- boolean hasLazy() 

    /**
     * Method hasMaxlength
     */
    public boolean hasMaxlength()
    {
        return this._has_maxlength;
    } //-- boolean hasMaxlength() 

    /**
     * Method hasMinlength
     */
    public boolean hasMinlength()
    {
        return this._has_minlength;
    } //-- boolean hasMinlength() 

    /**
     * Method hasRequired
     */
    public boolean hasRequired()
    {
        return this._has_required;
    } //-- boolean hasRequired() 

    /**
     * Method hasTransient
     */
    public boolean hasTransient()
    {
        return this._has_transient;
    } //-- boolean hasTransient() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // isValid turns only a ValidationException into false; any other exception thrown by
            // validate() reaches the caller.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        // Reached only when validate() returned normally.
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
        
        // Writes this object as XML to the writer; unlike isValid(), a validation failure surfaces
        // here as a thrown ValidationException.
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
        
        // Sends the same content as SAX events to the given handler instead of a writer; this
        // overload also declares IOException.
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'bindXml'. The field 'bindXml' has
     * the following description: The 'bind-xml' element is used
     * for specifying XML specific databinding
     *  properties and behavior for a specific field. 'bind-xml'
     * may only appear
     *  as a child of a 'field' element.
     *  
     * 
     * @param bindXml the value of field 'bindXml'.
     */
    public void setBindXml(com.dornevan.webapp.castor.mapping.BindXml bindXml)
    {
        // Object-valued fields have no presence flag; the reference is stored as given and null is
        // the only unset state.
        this._bindXml = bindXml;
    } //-- void setBindXml(com.dornevan.webapp.castor.mapping.BindXml) 

    /**
     * Sets the value of field 'collection'.
     * 
     * @param collection the value of field 'collection'.
     */
    public void setCollection(com.dornevan.webapp.castor.mapping.types.CollectionType collection)
    {
        // Stored as given; null leaves the collection type unset.
        this._collection = collection;
    } //-- void setCollection(com.dornevan.webapp.castor.mapping.types.CollectionType) 

    /**
     * Sets the value of field 'constraint'.
     * 
     * @param constraint the value of field 'constraint'.
     */
    public void setConstraint(java.lang.String constraint)
    {
        this._constraint = constraint;
    } //-- void setConstraint(java.lang.String) 

    /**
     * Sets the value of field 'container'.
     * 
     * @param container the value of field 'container'.
     */
    public void setContainer(boolean container)
    {
        this._container = container;
        // Setting the value always marks it present; only deleteContainer() clears the flag again.
        this._has_container = true;
    } //-- void setContainer(boolean) 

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
        // Setting direct marks it present regardless of the value passed.
        this._has_direct = true;
    } //-- void setDirect(boolean) 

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
     * Sets the value of field 'handler'.
     * 
     * @param handler the value of field 'handler'.
     */
    public void setHandler(java.lang.String handler)
    {
        this._handler = handler;
    } //-- void setHandler(java.lang.String) 

    /**
     * Sets the value of field 'hasMethod'.
     * 
     * @param hasMethod the value of field 'hasMethod'.
     */
    public void setHasMethod(java.lang.String hasMethod)
    {
        this._hasMethod = hasMethod;
    } //-- void setHasMethod(java.lang.String) 

    /**
     * Sets the value of field 'lazy'.
     * 
     * @param lazy the value of field 'lazy'.
     */
    public void setLazy(boolean lazy)
    {
        this._lazy = lazy;
        // Setting lazy marks it present regardless of the value passed.
        this._has_lazy = true;
    } //-- void setLazy(boolean) 

    /**
     * Sets the value of field 'ldap'.
     * 
     * @param ldap the value of field 'ldap'.
     */
    public void setLdap(com.dornevan.webapp.castor.mapping.Ldap ldap)
    {
        // Stored as given; null leaves the ldap settings unset.
        this._ldap = ldap;
    } //-- void setLdap(com.dornevan.webapp.castor.mapping.Ldap) 

    /**
     * Sets the value of field 'maxlength'.
     * 
     * @param maxlength the value of field 'maxlength'.
     */
    public void setMaxlength(int maxlength)
    {
        // No range check is made here; a negative value or one below minlength is stored as given.
        this._maxlength = maxlength;
        // Marks maxlength present even when the value equals the int default of 0.
        this._has_maxlength = true;
    } //-- void setMaxlength(int) 

    /**
     * Sets the value of field 'minlength'.
     * 
     * @param minlength the value of field 'minlength'.
     */
    public void setMinlength(int minlength)
    {
        this._minlength = minlength;
        // Marks minlength present, so setMinlength(0) is distinguishable from never calling it.
        this._has_minlength = true;
    } //-- void setMinlength(int) 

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
     * Sets the value of field 'pattern'.
     * 
     * @param pattern the value of field 'pattern'.
     */
    public void setPattern(java.lang.String pattern)
    {
        this._pattern = pattern;
    } //-- void setPattern(java.lang.String) 

    /**
     * Sets the value of field 'required'.
     * 
     * @param required the value of field 'required'.
     */
    public void setRequired(boolean required)
    {
        this._required = required;
        // Setting required marks it present regardless of the value passed.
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
     * Sets the value of field 'sql'.
     * 
     * @param sql the value of field 'sql'.
     */
    public void setSql(com.dornevan.webapp.castor.mapping.Sql sql)
    {
        // Stored as given; null leaves the sql settings unset.
        this._sql = sql;
    } //-- void setSql(com.dornevan.webapp.castor.mapping.Sql) 

    /**
     * Sets the value of field 'transient'.
     * 
     * @param _transient
     * @param transient the value of field 'transient'.
     */
    public void setTransient(boolean _transient)
    {
        // The parameter is named _transient because transient is a reserved word in Java; the
        // this. prefix is what makes the assignment reach the field rather than the parameter
        // itself.
        this._transient = _transient;
        // As with every primitive field, setting the value also marks it present, so even
        // setTransient(false) makes hasTransient() true, which separates an explicit false from
        // the unset default.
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
     * Method unmarshalFieldMapping
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.FieldMapping unmarshalFieldMapping(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Unmarshaller.unmarshal returns Object, so the cast is needed; because the target is
        // FieldMapping.class the result is an instance of this class.
        return (com.dornevan.webapp.castor.mapping.FieldMapping) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.FieldMapping.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.FieldMapping unmarshalFieldMapping(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built on every call, so no validation state is shared between calls
        // or between instances.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
