package com.dornevan.webapp.castor.conf;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class SchemaMetadata implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public SchemaMetadata() {
        super();
        this._classNameList = new ArrayList<String>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vClassName
     */
    public void addClassName(String vClassName)
        throws IndexOutOfBoundsException
    {
        // Duplicates and null are accepted and appended at the end, so insertion order is kept.
        _classNameList.add(vClassName);
    }

    public void clear_ClassNameList()
    {
        _classNameList.clear();
    }

    /**
     * Method enumerateClassName.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateClassName()
    {
        // The enumeration wraps a live iterator. If the list is changed while enumerating, the
        // next call throws ConcurrentModificationException.
        return (new org.exolab.castor.util.IteratorEnumeration(_classNameList.iterator()));
    }

    /**
     * Method getClassName.
     * 
     * @param index
     * @return the value of the ClassName at the given index
     */
    public String getClassName(int index)
        throws IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index > _classNameList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        // An index equal to size passes the check above, and the list's own get then throws
        // IndexOutOfBoundsException.
        return (String) _classNameList.get(index);
    }

    /**
     * Method getClassName.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public String[] getClassName()
    {
        // The array is sized to the list, so toArray fills and returns this same array. An empty
        // list yields a zero-length array, not null.
        String[] array = new String[_classNameList.size()];
        return (String[]) _classNameList.toArray(array);
    }

    /**
     * Method getClassNameCount.
     * 
     * @return the size of this collection
     */
    public int getClassNameCount()
    {
        return _classNameList.size();
    }

    /**
     * Returns the value of field 'packageName'.
     * 
     * @return the value of field 'PackageName'.
     */
    public String getPackageName()
    {
        return this._packageName;
    }

    /**
     * Method get_ClassNameList.
     * 
     * @return the collection of ClassName
     */
    public java.util.Collection get_ClassNameList()
    {
        // This returns the backing list itself, not a copy. Changes made through it alter this
        // object.
        return _classNameList;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException is mapped to false. Any other runtime exception from
            // validation still propagates to the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.DocumentHandler handler)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * 
     * 
     * @param vClassName
     */
    public boolean removeClassName(String vClassName)
    {
        // Only the first equal entry is removed. The method returns false if no entry matches.
        return _classNameList.remove(vClassName);
    }

    /**
     * 
     * 
     * @param vClassName
     * @param index
     */
    public void setClassName(String vClassName, int index)
        throws IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index > _classNameList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // This second check rejects index equal to size, so this method only replaces an existing
        // entry and never appends. Use addClassName to grow the list.
        if (index >= _classNameList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        _classNameList.set(index, vClassName);
    }

    /**
     * 
     * 
     * @param vClassNameArray
     */
    public void setClassName(String[] vClassNameArray)
    {
        //-- copy array
        _classNameList.clear();
        
        // The list is cleared before this loop, so passing a null array throws
        // NullPointerException after the old names are already gone.
        for (int i = 0; i < vClassNameArray.length; i++) {
                _classNameList.add(vClassNameArray[i]);
        }
    }

    /**
     * Sets the value of field 'packageName'.
     * 
     * @param PackageName the value of field 'packageName'.
     */
    public void setPackageName(String PackageName)
    {
        this._packageName = PackageName;
    }

    /**
     * Method set_ClassNameList.
     * 
     * @param vClassNameList
     */
    public void set_ClassNameList(java.util.Collection vClassNameList)
    {
        //-- copy collection
        _classNameList.clear();
        // A null collection leaves the list empty because it was already cleared above. The
        // previous contents are lost either way.
        if (vClassNameList == null) {
            return;
        }
        java.util.Iterator<String> it = vClassNameList.iterator();
        for (; it.hasNext(); )
            {
                _classNameList.add(it.next());
            }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled object SchemaMetadata
     */
    public static SchemaMetadata unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The class object is loaded on the first call and cached in a static field, so later
        // calls skip the lookup. A missing class surfaces as NoClassDefFoundError from
        // classForName, not as a checked exception.
        return (SchemaMetadata) Unmarshaller.unmarshal(schemaMetadataClass == null ? (schemaMetadataClass = classForName("com.dornevan.webapp.castor.conf.SchemaMetadata")) : schemaMetadataClass, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    /**
     * Loads a class by name, rethrowing a missing class as
     * NoClassDefFoundError.
     * 
     * @param name
     * @return the loaded class
     */
    static Class classForName(String name) {
    
        try { 
            return Class.forName(name); 
        } catch(ClassNotFoundException clfe) { 
            throw new NoClassDefFoundError(clfe.getMessage()); 
        }
    }

    
      //-------------/
     //- Attributes -/
    //-------------/

    private ArrayList _classNameList;


    /**
     * Field _packageName
    */
    private String _packageName;

    static java.lang.Class schemaMetadataClass;

}
