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
import java.util.ArrayList;
import java.util.Enumeration;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * Class KeyGeneratorDef.
 * 
 * @version $Revision$ $Date$
 */
public class KeyGeneratorDef implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _name
     */
    private java.lang.String _name;

    /**
     * Field _alias
     */
    private java.lang.String _alias;

    /**
     * Field _paramList
     */
    private java.util.ArrayList _paramList;


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyGeneratorDef() {
        super();
        // The list is created up front so that add, get, count and enumerate never see null; a new
        // object has zero params.
        _paramList = new ArrayList();
    } //-- com.dornevan.webapp.castor.mapping.KeyGeneratorDef()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addParam
     * 
     * @param vParam
     */
    public void addParam(com.dornevan.webapp.castor.mapping.Param vParam)
        throws java.lang.IndexOutOfBoundsException
    {
        // No null or duplicate check is made: the same Param can be added twice, and null entries
        // are kept.
        _paramList.add(vParam);
    } //-- void addParam(com.dornevan.webapp.castor.mapping.Param) 

    /**
     * Method addParam
     * 
     * @param index
     * @param vParam
     */
    public void addParam(int index, com.dornevan.webapp.castor.mapping.Param vParam)
        throws java.lang.IndexOutOfBoundsException
    {
        // index may range from 0 to the current size inclusive; later entries shift one place
        // right, so with 3 params, inserting at 1 moves the old entries 1 and 2 to positions 2 and
        // 3.
        _paramList.add(index, vParam);
    } //-- void addParam(int, com.dornevan.webapp.castor.mapping.Param) 

    /**
     * Method clearParam
     */
    public void clearParam()
    {
        _paramList.clear();
    } //-- void clearParam() 

    /**
     * Method enumerateParam
     */
    public java.util.Enumeration enumerateParam()
    {
        // The enumeration walks the live list; adding or removing params while it is in use makes
        // the ArrayList iterator throw ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_paramList.iterator());
    } //-- java.util.Enumeration enumerateParam() 

    /**
     * Returns the value of field 'alias'.
     * 
     * @return the value of field 'alias'.
     */
    public java.lang.String getAlias()
    {
        return this._alias;
    } //-- java.lang.String getAlias() 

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
     * Method getParam
     * 
     * @param index
     */
    public com.dornevan.webapp.castor.mapping.Param getParam(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _paramList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.dornevan.webapp.castor.mapping.Param) _paramList.get(index);
    } //-- com.dornevan.webapp.castor.mapping.Param getParam(int) 

    /**
     * Method getParam
     */
    public com.dornevan.webapp.castor.mapping.Param[] getParam()
    {
        int size = _paramList.size();
        // A fresh array is returned, never null: an empty list gives length 0. Changing the array
        // does not change the list, but the Param objects themselves are shared.
        com.dornevan.webapp.castor.mapping.Param[] mArray = new com.dornevan.webapp.castor.mapping.Param[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dornevan.webapp.castor.mapping.Param) _paramList.get(index);
        }
        return mArray;
    } //-- com.dornevan.webapp.castor.mapping.Param[] getParam() 

    /**
     * Method getParamCount
     */
    public int getParamCount()
    {
        return _paramList.size();
    } //-- int getParamCount() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Only a ValidationException is turned into false; other runtime exceptions still
            // propagate.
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
     * Method removeParam
     * 
     * @param vParam
     */
    public boolean removeParam(com.dornevan.webapp.castor.mapping.Param vParam)
    {
        // Only the first entry equal to vParam is removed; the result is false when none matches.
        boolean removed = _paramList.remove(vParam);
        return removed;
    } //-- boolean removeParam(com.dornevan.webapp.castor.mapping.Param) 

    /**
     * Sets the value of field 'alias'.
     * 
     * @param alias the value of field 'alias'.
     */
    public void setAlias(java.lang.String alias)
    {
        this._alias = alias;
    } //-- void setAlias(java.lang.String) 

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
     * Method setParam
     * 
     * @param index
     * @param vParam
     */
    public void setParam(int index, com.dornevan.webapp.castor.mapping.Param vParam)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _paramList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // set replaces an existing entry and never grows the list.
        _paramList.set(index, vParam);
    } //-- void setParam(int, com.dornevan.webapp.castor.mapping.Param) 

    /**
     * Method setParam
     * 
     * @param paramArray
     */
    public void setParam(com.dornevan.webapp.castor.mapping.Param[] paramArray)
    {
        //-- copy array
        _paramList.clear();
        // The list is already cleared at this point, so a null array leaves it empty and then
        // throws NullPointerException. Elements are copied one by one, so later changes to the
        // array do not affect this object.
        for (int i = 0; i < paramArray.length; i++) {
            _paramList.add(paramArray[i]);
        }
    } //-- void setParam(com.dornevan.webapp.castor.mapping.Param) 

    /**
     * Method unmarshalKeyGeneratorDef
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.KeyGeneratorDef unmarshalKeyGeneratorDef(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because KeyGeneratorDef.class is the requested target; a missing name
        // attribute surfaces as ValidationException.
        return (com.dornevan.webapp.castor.mapping.KeyGeneratorDef) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.KeyGeneratorDef.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.KeyGeneratorDef unmarshalKeyGeneratorDef(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // For this class the rule that must hold is that name is present; alias and params are
        // optional.
        validator.validate(this);
    } //-- void validate() 

}
