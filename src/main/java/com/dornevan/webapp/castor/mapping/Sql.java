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

import com.dornevan.webapp.castor.mapping.types.SqlDirtyType;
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
 * Class Sql.
 * 
 * @version $Revision$ $Date$
 */
public class Sql implements java.io.Serializable {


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
     * Field _manyTable
     */
    private java.lang.String _manyTable;

    /**
     * Field _manyKey
     */
    private java.lang.String _manyKey;

    /**
     * Field _index
     */
    private boolean _index;

    /**
     * keeps track of state for field: _index
     */
    private boolean _has_index;

    /**
     * Field _length
     */
    private int _length;

    /**
     * keeps track of state for field: _length
     */
    private boolean _has_length;

    /**
     * Field _readOnly
     */
    private boolean _readOnly = false;

    /**
     * keeps track of state for field: _readOnly
     */
    private boolean _has_readOnly;

    /**
     * Field _transient
     */
    private boolean _transient;

    /**
     * keeps track of state for field: _transient
     */
    private boolean _has_transient;

    /**
     * Field _dirty
     */
    private com.dornevan.webapp.castor.mapping.types.SqlDirtyType _dirty = com.dornevan.webapp.castor.mapping.types.SqlDirtyType.valueOf("check");


      //----------------/
     //- Constructors -/
    //----------------/

    public Sql() {
        // index, length, readOnly and transient are primitives, which cannot be null. Each is
        // paired with a _has_ flag so that "set to false or 0" can be told apart from "never set".
        super();
        // dirty starts as "check". setDirty performs no check, so a caller can later replace it
        // with any value, including null.
        setDirty(com.dornevan.webapp.castor.mapping.types.SqlDirtyType.valueOf("check"));
    } //-- com.dornevan.webapp.castor.mapping.Sql()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteIndex
     */
    public void deleteIndex()
    {
        // Clears only the flag. _index keeps its last value, so getIndex still returns it; check
        // hasIndex first.
        this._has_index= false;
    } //-- void deleteIndex() 

    /**
     * Method deleteLength
     */
    public void deleteLength()
    {
        // The value is not reset. For example, setLength(40) then deleteLength() leaves
        // getLength() at 40 and hasLength() false.
        this._has_length= false;
    } //-- void deleteLength() 

    /**
     * Method deleteReadOnly
     */
    public void deleteReadOnly()
    {
        // readOnly keeps its last value; only hasReadOnly changes to false.
        this._has_readOnly= false;
    } //-- void deleteReadOnly() 

    /**
     * Method deleteTransient
     */
    public void deleteTransient()
    {
        // transient keeps its last value; only hasTransient changes to false.
        this._has_transient= false;
    } //-- void deleteTransient() 

    /**
     * Returns the value of field 'dirty'.
     * 
     * @return the value of field 'dirty'.
     */
    public com.dornevan.webapp.castor.mapping.types.SqlDirtyType getDirty()
    {
        return this._dirty;
    } //-- com.dornevan.webapp.castor.mapping.types.SqlDirtyType getDirty() 

    /**
     * Returns the value of field 'index'.
     * 
     * @return the value of field 'index'.
     */
    public boolean getIndex()
    {
        return this._index;
    } //-- boolean getIndex() 

    /**
     * Returns the value of field 'length'.
     * 
     * @return the value of field 'length'.
     */
    public int getLength()
    {
        // Returns 0 when never set, so use hasLength to tell that apart from an explicit 0.
        return this._length;
    } //-- int getLength() 

    /**
     * Returns the value of field 'manyKey'.
     * 
     * @return the value of field 'manyKey'.
     */
    public java.lang.String getManyKey()
    {
        return this._manyKey;
    } //-- java.lang.String getManyKey() 

    /**
     * Returns the value of field 'manyTable'.
     * 
     * @return the value of field 'manyTable'.
     */
    public java.lang.String getManyTable()
    {
        return this._manyTable;
    } //-- java.lang.String getManyTable() 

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
     * Returns the value of field 'readOnly'.
     * 
     * @return the value of field 'readOnly'.
     */
    public boolean getReadOnly()
    {
        // Returns false both when never set and when set to false; hasReadOnly separates the two
        // cases.
        return this._readOnly;
    } //-- boolean getReadOnly() 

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
     * Method hasIndex
     */
    public boolean hasIndex()
    {
        return this._has_index;
    } //-- boolean hasIndex() 

    /**
     * Method hasLength
     */
    public boolean hasLength()
    {
        return this._has_length;
    } //-- boolean hasLength() 

    /**
     * Method hasReadOnly
     */
    public boolean hasReadOnly()
    {
        return this._has_readOnly;
    } //-- boolean hasReadOnly() 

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
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException turns into false; other runtime exceptions propagate.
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
     * Sets the value of field 'dirty'.
     * 
     * @param dirty the value of field 'dirty'.
     */
    public void setDirty(com.dornevan.webapp.castor.mapping.types.SqlDirtyType dirty)
    {
        this._dirty = dirty;
    } //-- void setDirty(com.dornevan.webapp.castor.mapping.types.SqlDirtyType) 

    /**
     * Sets the value of field 'index'.
     * 
     * @param index the value of field 'index'.
     */
    public void setIndex(boolean index)
    {
        this._index = index;
        // The flag is set on every call, so setIndex(false) still makes hasIndex true.
        this._has_index = true;
    } //-- void setIndex(boolean) 

    /**
     * Sets the value of field 'length'.
     * 
     * @param length the value of field 'length'.
     */
    public void setLength(int length)
    {
        this._length = length;
        this._has_length = true;
    } //-- void setLength(int) 

    /**
     * Sets the value of field 'manyKey'.
     * 
     * @param manyKey the value of field 'manyKey'.
     */
    public void setManyKey(java.lang.String manyKey)
    {
        // The String fields have no _has_ flag; null stands for unset.
        this._manyKey = manyKey;
    } //-- void setManyKey(java.lang.String) 

    /**
     * Sets the value of field 'manyTable'.
     * 
     * @param manyTable the value of field 'manyTable'.
     */
    public void setManyTable(java.lang.String manyTable)
    {
        this._manyTable = manyTable;
    } //-- void setManyTable(java.lang.String) 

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
     * Sets the value of field 'readOnly'.
     * 
     * @param readOnly the value of field 'readOnly'.
     */
    public void setReadOnly(boolean readOnly)
    {
        this._readOnly = readOnly;
        this._has_readOnly = true;
    } //-- void setReadOnly(boolean) 

    /**
     * Sets the value of field 'transient'.
     * 
     * @param _transient
     * @param transient the value of field 'transient'.
     */
    public void setTransient(boolean _transient)
    {
        // The parameter is named _transient because transient is a Java keyword.
        this._transient = _transient;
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
     * Method unmarshalSql
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.Sql unmarshalSql(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (com.dornevan.webapp.castor.mapping.Sql) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.Sql.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.Sql unmarshalSql(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Validator is built on every call, and failures are thrown as ValidationException.
        validator.validate(this);
    } //-- void validate() 

}
