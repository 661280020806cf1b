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
 * Class ClassMappingChoice.
 * 
 * @version $Revision$ $Date$
 */
public class ClassMappingChoice implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fieldMappingList
     */
    private java.util.ArrayList _fieldMappingList;

    /**
     * Field _containerList
     */
    private java.util.ArrayList _containerList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ClassMappingChoice() {
        super();
        // Both lists are created here, so the other methods can use them without null checks; a
        // new instance holds two empty lists, and the array getters then return zero-length arrays
        // rather than null.
        _fieldMappingList = new ArrayList();
        _containerList = new ArrayList();
    } //-- com.dornevan.webapp.castor.mapping.ClassMappingChoice()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addContainer
     * 
     * @param vContainer
     */
    public void addContainer(com.dornevan.webapp.castor.mapping.Container vContainer)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end; ArrayList accepts null and repeated entries, so the same Container
        // can be added twice and will then appear twice.
        _containerList.add(vContainer);
    } //-- void addContainer(com.dornevan.webapp.castor.mapping.Container) 

    /**
     * Method addContainer
     * 
     * @param index
     * @param vContainer
     */
    public void addContainer(int index, com.dornevan.webapp.castor.mapping.Container vContainer)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserts at the position and shifts later entries right; ArrayList throws
        // IndexOutOfBoundsException itself for an index below 0 or above the size, so on a
        // two-entry list index 2 appends and index 3 throws.
        _containerList.add(index, vContainer);
    } //-- void addContainer(int, com.dornevan.webapp.castor.mapping.Container) 

    /**
     * Method addFieldMapping
     * 
     * @param vFieldMapping
     */
    public void addFieldMapping(com.dornevan.webapp.castor.mapping.FieldMapping vFieldMapping)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends in call order, which is also the order getFieldMapping() returns and the
        // descriptor's handler hands the mappings to Castor when marshalling.
        _fieldMappingList.add(vFieldMapping);
    } //-- void addFieldMapping(com.dornevan.webapp.castor.mapping.FieldMapping) 

    /**
     * Method addFieldMapping
     * 
     * @param index
     * @param vFieldMapping
     */
    public void addFieldMapping(int index, com.dornevan.webapp.castor.mapping.FieldMapping vFieldMapping)
        throws java.lang.IndexOutOfBoundsException
    {
        // Positional insert with the same ArrayList range rule as addContainer(int, Container): 0
        // up to and including the current size.
        _fieldMappingList.add(index, vFieldMapping);
    } //-- void addFieldMapping(int, com.dornevan.webapp.castor.mapping.FieldMapping) 

    /**
     * Method clearContainer
     */
    public void clearContainer()
    {
        // Empties only the container list; the field mapping list is left as it is.
        _containerList.clear();
    } //-- void clearContainer() 

    /**
     * Method clearFieldMapping
     */
    public void clearFieldMapping()
    {
        // Empties only the field mapping list; containers are left as they are.
        _fieldMappingList.clear();
    } //-- void clearFieldMapping() 

    /**
     * Method enumerateContainer
     */
    public java.util.Enumeration enumerateContainer()
    {
        // Wraps a live iterator over the backing list, not a copy, so adding or removing
        // containers while the enumeration is in use can make the ArrayList iterator throw
        // ConcurrentModificationException.
        return new org.exolab.castor.util.IteratorEnumeration(_containerList.iterator());
    } //-- java.util.Enumeration enumerateContainer() 

    /**
     * Method enumerateFieldMapping
     */
    public java.util.Enumeration enumerateFieldMapping()
    {
        // Same live view as enumerateContainer(), over the field mappings instead.
        return new org.exolab.castor.util.IteratorEnumeration(_fieldMappingList.iterator());
    } //-- java.util.Enumeration enumerateFieldMapping() 

    /**
     * Method getContainer
     * 
     * @param index
     */
    public com.dornevan.webapp.castor.mapping.Container getContainer(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _containerList.size())) {
            // Negative indexes and indexes greater than the size are rejected here with an
            // exception that carries no message.
            throw new IndexOutOfBoundsException();
        }
        
        // The list is raw, so the element is cast back; it holds only what the add and set methods
        // put in, which is a Container or null.
        return (com.dornevan.webapp.castor.mapping.Container) _containerList.get(index);
    } //-- com.dornevan.webapp.castor.mapping.Container getContainer(int) 

    /**
     * Method getContainer
     */
    public com.dornevan.webapp.castor.mapping.Container[] getContainer()
    {
        // The size is read once and the entries are copied into a new array, so a caller can
        // change the returned array without changing this object's list; the Container objects
        // themselves are shared.
        int size = _containerList.size();
        com.dornevan.webapp.castor.mapping.Container[] mArray = new com.dornevan.webapp.castor.mapping.Container[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dornevan.webapp.castor.mapping.Container) _containerList.get(index);
        }
        // For an empty list this is a zero-length array.
        return mArray;
    } //-- com.dornevan.webapp.castor.mapping.Container[] getContainer() 

    /**
     * Method getContainerCount
     */
    public int getContainerCount()
    {
        // Reflects the current list size, including any null entries that were added.
        return _containerList.size();
    } //-- int getContainerCount() 

    /**
     * Method getFieldMapping
     * 
     * @param index
     */
    public com.dornevan.webapp.castor.mapping.FieldMapping getFieldMapping(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _fieldMappingList.size())) {
            // Same bounds check as getContainer(int), applied to the field mapping list.
            throw new IndexOutOfBoundsException();
        }
        
        // Cast back from the raw list; the element is a FieldMapping or null.
        return (com.dornevan.webapp.castor.mapping.FieldMapping) _fieldMappingList.get(index);
    } //-- com.dornevan.webapp.castor.mapping.FieldMapping getFieldMapping(int) 

    /**
     * Method getFieldMapping
     */
    public com.dornevan.webapp.castor.mapping.FieldMapping[] getFieldMapping()
    {
        // Snapshot copy as in getContainer(); the descriptor's handler calls this to read the
        // field mappings during marshalling.
        int size = _fieldMappingList.size();
        com.dornevan.webapp.castor.mapping.FieldMapping[] mArray = new com.dornevan.webapp.castor.mapping.FieldMapping[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dornevan.webapp.castor.mapping.FieldMapping) _fieldMappingList.get(index);
        }
        return mArray;
    } //-- com.dornevan.webapp.castor.mapping.FieldMapping[] getFieldMapping() 

    /**
     * Method getFieldMappingCount
     */
    public int getFieldMappingCount()
    {
        return _fieldMappingList.size();
    } //-- int getFieldMappingCount() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // validate() throws ValidationException at the first rule that fails; isValid turns
            // that outcome into a boolean.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is mapped to false; any other exception thrown while
            // validating passes on to the caller.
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
        
        // Castor's static Marshaller reads this object through its class descriptor and writes XML
        // to the writer; it can throw ValidationException because the object is checked against
        // the descriptor's rules.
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
        
        // Same marshalling, but the output goes as SAX events to the given handler instead of
        // text; IOException can come from that path.
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeContainer
     * 
     * @param vContainer
     */
    public boolean removeContainer(com.dornevan.webapp.castor.mapping.Container vContainer)
    {
        // ArrayList removes only the first entry equal to the argument, so a container added twice
        // needs two calls; false means no equal entry was found.
        boolean removed = _containerList.remove(vContainer);
        return removed;
    } //-- boolean removeContainer(com.dornevan.webapp.castor.mapping.Container) 

    /**
     * Method removeFieldMapping
     * 
     * @param vFieldMapping
     */
    public boolean removeFieldMapping(com.dornevan.webapp.castor.mapping.FieldMapping vFieldMapping)
    {
        // Removes the first equal field mapping only and reports false when none matched.
        boolean removed = _fieldMappingList.remove(vFieldMapping);
        return removed;
    } //-- boolean removeFieldMapping(com.dornevan.webapp.castor.mapping.FieldMapping) 

    /**
     * Method setContainer
     * 
     * @param index
     * @param vContainer
     */
    public void setContainer(int index, com.dornevan.webapp.castor.mapping.Container vContainer)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _containerList.size())) {
            // Same bounds check as the getters: negative indexes and indexes above the size throw.
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry in place without changing the list size; addContainer is the way to
        // grow the list.
        _containerList.set(index, vContainer);
    } //-- void setContainer(int, com.dornevan.webapp.castor.mapping.Container) 

    /**
     * Method setContainer
     * 
     * @param containerArray
     */
    public void setContainer(com.dornevan.webapp.castor.mapping.Container[] containerArray)
    {
        //-- copy array
        _containerList.clear();
        // Replaces the whole list with the array's entries in array order; the array itself is not
        // kept, so later changes to it do not reach this object.
        for (int i = 0; i < containerArray.length; i++) {
            _containerList.add(containerArray[i]);
        }
    } //-- void setContainer(com.dornevan.webapp.castor.mapping.Container) 

    /**
     * Method setFieldMapping
     * 
     * @param index
     * @param vFieldMapping
     */
    public void setFieldMapping(int index, com.dornevan.webapp.castor.mapping.FieldMapping vFieldMapping)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _fieldMappingList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces one field mapping in place; the list size stays the same.
        _fieldMappingList.set(index, vFieldMapping);
    } //-- void setFieldMapping(int, com.dornevan.webapp.castor.mapping.FieldMapping) 

    /**
     * Method setFieldMapping
     * 
     * @param fieldMappingArray
     */
    public void setFieldMapping(com.dornevan.webapp.castor.mapping.FieldMapping[] fieldMappingArray)
    {
        //-- copy array
        _fieldMappingList.clear();
        // Clears the list first, then copies every array entry in order, so the list ends up with
        // exactly the array's contents.
        for (int i = 0; i < fieldMappingArray.length; i++) {
            _fieldMappingList.add(fieldMappingArray[i]);
        }
    } //-- void setFieldMapping(com.dornevan.webapp.castor.mapping.FieldMapping) 

    /**
     * Method unmarshalClassMappingChoice
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.ClassMappingChoice unmarshalClassMappingChoice(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new ClassMappingChoice from the reader's XML; the cast is needed because
        // Unmarshaller returns Object.
        return (com.dornevan.webapp.castor.mapping.ClassMappingChoice) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.ClassMappingChoice.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.ClassMappingChoice unmarshalClassMappingChoice(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made for each call, so no validation state carries over between
        // calls; it checks this object against its descriptor's field validators, such as the
        // minOccurs on each list.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
