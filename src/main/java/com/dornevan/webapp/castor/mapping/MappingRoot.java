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
 * Class MappingRoot.
 * 
 * @version $Revision$ $Date$
 */
public class MappingRoot implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _description
     */
    private java.lang.String _description;

    /**
     * Field _includeList
     */
    private java.util.ArrayList _includeList;

    /**
     * Field _classMappingList
     */
    private java.util.ArrayList _classMappingList;

    /**
     * Field _keyGeneratorDefList
     */
    private java.util.ArrayList _keyGeneratorDefList;


      //----------------/
     //- Constructors -/
    //----------------/

    public MappingRoot() {
        super();
        // All three lists are created up front, so the getters, counts and enumerations never meet
        // null. An empty root reports counts of 0 and returns arrays of length 0.
        _includeList = new ArrayList();
        _classMappingList = new ArrayList();
        _keyGeneratorDefList = new ArrayList();
    } //-- com.dornevan.webapp.castor.mapping.MappingRoot()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addClassMapping
     * 
     * @param vClassMapping
     */
    public void addClassMapping(com.dornevan.webapp.castor.mapping.ClassMapping vClassMapping)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end. Duplicates are kept, and ArrayList also accepts null.
        _classMappingList.add(vClassMapping);
    } //-- void addClassMapping(com.dornevan.webapp.castor.mapping.ClassMapping) 

    /**
     * Method addClassMapping
     * 
     * @param index
     * @param vClassMapping
     */
    public void addClassMapping(int index, com.dornevan.webapp.castor.mapping.ClassMapping vClassMapping)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserts at index and shifts later entries up. ArrayList allows 0 to size inclusive;
        // anything else throws IndexOutOfBoundsException.
        _classMappingList.add(index, vClassMapping);
    } //-- void addClassMapping(int, com.dornevan.webapp.castor.mapping.ClassMapping) 

    /**
     * Method addInclude
     * 
     * @param vInclude
     */
    public void addInclude(com.dornevan.webapp.castor.mapping.Include vInclude)
        throws java.lang.IndexOutOfBoundsException
    {
        _includeList.add(vInclude);
    } //-- void addInclude(com.dornevan.webapp.castor.mapping.Include) 

    /**
     * Method addInclude
     * 
     * @param index
     * @param vInclude
     */
    public void addInclude(int index, com.dornevan.webapp.castor.mapping.Include vInclude)
        throws java.lang.IndexOutOfBoundsException
    {
        _includeList.add(index, vInclude);
    } //-- void addInclude(int, com.dornevan.webapp.castor.mapping.Include) 

    /**
     * Method addKeyGeneratorDef
     * 
     * @param vKeyGeneratorDef
     */
    public void addKeyGeneratorDef(com.dornevan.webapp.castor.mapping.KeyGeneratorDef vKeyGeneratorDef)
        throws java.lang.IndexOutOfBoundsException
    {
        _keyGeneratorDefList.add(vKeyGeneratorDef);
    } //-- void addKeyGeneratorDef(com.dornevan.webapp.castor.mapping.KeyGeneratorDef) 

    /**
     * Method addKeyGeneratorDef
     * 
     * @param index
     * @param vKeyGeneratorDef
     */
    public void addKeyGeneratorDef(int index, com.dornevan.webapp.castor.mapping.KeyGeneratorDef vKeyGeneratorDef)
        throws java.lang.IndexOutOfBoundsException
    {
        _keyGeneratorDefList.add(index, vKeyGeneratorDef);
    } //-- void addKeyGeneratorDef(int, com.dornevan.webapp.castor.mapping.KeyGeneratorDef) 

    /**
     * Method clearClassMapping
     */
    public void clearClassMapping()
    {
        // Empties the list in place. The count drops to 0 and the list stays usable.
        _classMappingList.clear();
    } //-- void clearClassMapping() 

    /**
     * Method clearInclude
     */
    public void clearInclude()
    {
        _includeList.clear();
    } //-- void clearInclude() 

    /**
     * Method clearKeyGeneratorDef
     */
    public void clearKeyGeneratorDef()
    {
        _keyGeneratorDefList.clear();
    } //-- void clearKeyGeneratorDef() 

    /**
     * Method enumerateClassMapping
     */
    public java.util.Enumeration enumerateClassMapping()
    {
        // Walks the live list, not a copy. Adding or removing class mappings while enumerating
        // disturbs the iteration.
        return new org.exolab.castor.util.IteratorEnumeration(_classMappingList.iterator());
    } //-- java.util.Enumeration enumerateClassMapping() 

    /**
     * Method enumerateInclude
     */
    public java.util.Enumeration enumerateInclude()
    {
        return new org.exolab.castor.util.IteratorEnumeration(_includeList.iterator());
    } //-- java.util.Enumeration enumerateInclude() 

    /**
     * Method enumerateKeyGeneratorDef
     */
    public java.util.Enumeration enumerateKeyGeneratorDef()
    {
        return new org.exolab.castor.util.IteratorEnumeration(_keyGeneratorDefList.iterator());
    } //-- java.util.Enumeration enumerateKeyGeneratorDef() 

    /**
     * Method getClassMapping
     * 
     * @param index
     */
    public com.dornevan.webapp.castor.mapping.ClassMapping getClassMapping(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _classMappingList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        // Returns the stored object itself, so changes made to it show in this root.
        return (com.dornevan.webapp.castor.mapping.ClassMapping) _classMappingList.get(index);
    } //-- com.dornevan.webapp.castor.mapping.ClassMapping getClassMapping(int) 

    /**
     * Method getClassMapping
     */
    public com.dornevan.webapp.castor.mapping.ClassMapping[] getClassMapping()
    {
        // Builds a new array on each call. Reordering the array leaves the list unchanged, but the
        // elements are shared with it.
        int size = _classMappingList.size();
        com.dornevan.webapp.castor.mapping.ClassMapping[] mArray = new com.dornevan.webapp.castor.mapping.ClassMapping[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dornevan.webapp.castor.mapping.ClassMapping) _classMappingList.get(index);
        }
        return mArray;
    } //-- com.dornevan.webapp.castor.mapping.ClassMapping[] getClassMapping() 

    /**
     * Method getClassMappingCount
     */
    public int getClassMappingCount()
    {
        // Count of class mappings currently held; 0 when empty.
        return _classMappingList.size();
    } //-- int getClassMappingCount() 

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
     * Method getInclude
     * 
     * @param index
     */
    public com.dornevan.webapp.castor.mapping.Include getInclude(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _includeList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.dornevan.webapp.castor.mapping.Include) _includeList.get(index);
    } //-- com.dornevan.webapp.castor.mapping.Include getInclude(int) 

    /**
     * Method getInclude
     */
    public com.dornevan.webapp.castor.mapping.Include[] getInclude()
    {
        int size = _includeList.size();
        com.dornevan.webapp.castor.mapping.Include[] mArray = new com.dornevan.webapp.castor.mapping.Include[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dornevan.webapp.castor.mapping.Include) _includeList.get(index);
        }
        return mArray;
    } //-- com.dornevan.webapp.castor.mapping.Include[] getInclude() 

    /**
     * Method getIncludeCount
     */
    public int getIncludeCount()
    {
        return _includeList.size();
    } //-- int getIncludeCount() 

    /**
     * Method getKeyGeneratorDef
     * 
     * @param index
     */
    public com.dornevan.webapp.castor.mapping.KeyGeneratorDef getKeyGeneratorDef(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _keyGeneratorDefList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.dornevan.webapp.castor.mapping.KeyGeneratorDef) _keyGeneratorDefList.get(index);
    } //-- com.dornevan.webapp.castor.mapping.KeyGeneratorDef getKeyGeneratorDef(int) 

    /**
     * Method getKeyGeneratorDef
     */
    public com.dornevan.webapp.castor.mapping.KeyGeneratorDef[] getKeyGeneratorDef()
    {
        int size = _keyGeneratorDefList.size();
        com.dornevan.webapp.castor.mapping.KeyGeneratorDef[] mArray = new com.dornevan.webapp.castor.mapping.KeyGeneratorDef[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dornevan.webapp.castor.mapping.KeyGeneratorDef) _keyGeneratorDefList.get(index);
        }
        return mArray;
    } //-- com.dornevan.webapp.castor.mapping.KeyGeneratorDef[] getKeyGeneratorDef() 

    /**
     * Method getKeyGeneratorDefCount
     */
    public int getKeyGeneratorDefCount()
    {
        return _keyGeneratorDefList.size();
    } //-- int getKeyGeneratorDefCount() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Only ValidationException maps to false, and the reason is discarded. Other exceptions
        // still propagate.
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
        
        // Writes this root and its include, class-mapping and key-generator lists as XML.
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
     * Method removeClassMapping
     * 
     * @param vClassMapping
     */
    public boolean removeClassMapping(com.dornevan.webapp.castor.mapping.ClassMapping vClassMapping)
    {
        // Removes only the first entry equal to the argument. Returns false, leaving the list
        // unchanged, when there is no match.
        boolean removed = _classMappingList.remove(vClassMapping);
        return removed;
    } //-- boolean removeClassMapping(com.dornevan.webapp.castor.mapping.ClassMapping) 

    /**
     * Method removeInclude
     * 
     * @param vInclude
     */
    public boolean removeInclude(com.dornevan.webapp.castor.mapping.Include vInclude)
    {
        boolean removed = _includeList.remove(vInclude);
        return removed;
    } //-- boolean removeInclude(com.dornevan.webapp.castor.mapping.Include) 

    /**
     * Method removeKeyGeneratorDef
     * 
     * @param vKeyGeneratorDef
     */
    public boolean removeKeyGeneratorDef(com.dornevan.webapp.castor.mapping.KeyGeneratorDef vKeyGeneratorDef)
    {
        boolean removed = _keyGeneratorDefList.remove(vKeyGeneratorDef);
        return removed;
    } //-- boolean removeKeyGeneratorDef(com.dornevan.webapp.castor.mapping.KeyGeneratorDef) 

    /**
     * Method setClassMapping
     * 
     * @param index
     * @param vClassMapping
     */
    public void setClassMapping(int index, com.dornevan.webapp.castor.mapping.ClassMapping vClassMapping)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _classMappingList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry at index without changing the list size.
        _classMappingList.set(index, vClassMapping);
    } //-- void setClassMapping(int, com.dornevan.webapp.castor.mapping.ClassMapping) 

    /**
     * Method setClassMapping
     * 
     * @param classMappingArray
     */
    public void setClassMapping(com.dornevan.webapp.castor.mapping.ClassMapping[] classMappingArray)
    {
        //-- copy array
        _classMappingList.clear();
        // The list is cleared before copying. A null array therefore throws NullPointerException
        // with the list already emptied. Null elements inside the array are copied as they are.
        for (int i = 0; i < classMappingArray.length; i++) {
            _classMappingList.add(classMappingArray[i]);
        }
    } //-- void setClassMapping(com.dornevan.webapp.castor.mapping.ClassMapping) 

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
     * Method setInclude
     * 
     * @param index
     * @param vInclude
     */
    public void setInclude(int index, com.dornevan.webapp.castor.mapping.Include vInclude)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _includeList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces in place, so the include order is kept.
        _includeList.set(index, vInclude);
    } //-- void setInclude(int, com.dornevan.webapp.castor.mapping.Include) 

    /**
     * Method setInclude
     * 
     * @param includeArray
     */
    public void setInclude(com.dornevan.webapp.castor.mapping.Include[] includeArray)
    {
        //-- copy array
        _includeList.clear();
        // Same order as the class-mapping copy: clear first, then append in array order.
        for (int i = 0; i < includeArray.length; i++) {
            _includeList.add(includeArray[i]);
        }
    } //-- void setInclude(com.dornevan.webapp.castor.mapping.Include) 

    /**
     * Method setKeyGeneratorDef
     * 
     * @param index
     * @param vKeyGeneratorDef
     */
    public void setKeyGeneratorDef(int index, com.dornevan.webapp.castor.mapping.KeyGeneratorDef vKeyGeneratorDef)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _keyGeneratorDefList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _keyGeneratorDefList.set(index, vKeyGeneratorDef);
    } //-- void setKeyGeneratorDef(int, com.dornevan.webapp.castor.mapping.KeyGeneratorDef) 

    /**
     * Method setKeyGeneratorDef
     * 
     * @param keyGeneratorDefArray
     */
    public void setKeyGeneratorDef(com.dornevan.webapp.castor.mapping.KeyGeneratorDef[] keyGeneratorDefArray)
    {
        //-- copy array
        _keyGeneratorDefList.clear();
        // Key generator definitions are replaced wholesale. The old list contents are dropped
        // before the new ones are added.
        for (int i = 0; i < keyGeneratorDefArray.length; i++) {
            _keyGeneratorDefList.add(keyGeneratorDefArray[i]);
        }
    } //-- void setKeyGeneratorDef(com.dornevan.webapp.castor.mapping.KeyGeneratorDef) 

    /**
     * Method unmarshalMappingRoot
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.MappingRoot unmarshalMappingRoot(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The class is passed to Unmarshaller explicitly, so the result is cast to MappingRoot.
        return (com.dornevan.webapp.castor.mapping.MappingRoot) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.MappingRoot.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.MappingRoot unmarshalMappingRoot(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call, so no validation state survives between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
