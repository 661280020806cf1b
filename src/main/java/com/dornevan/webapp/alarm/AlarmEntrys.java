package com.dornevan.webapp.alarm;

import java.util.ArrayList;

/**
    * Class AlarmEntrys.
    *
    */
public class AlarmEntrys implements java.io.Serializable {
   //--------------------------/
   //- Class/Member Variables -/
   //--------------------------/

   private java.util.ArrayList _entryList;

   //----------------/
   //- Constructors -/
   //----------------/

   public AlarmEntrys() {
       super();
       // The list is created here and never replaced, so it is never null; set_EntryList and
       // setEntry(Entry[]) refill this same list.
       _entryList = new ArrayList();
   }

   //-----------/
   //- Methods -/
   //-----------/

      /**
       * 
       * @param vEntry
       * @throws java.lang.IndexOutOfBoundsException
       */
   public void addEntry(com.dornevan.webapp.alarm.Entry vEntry)    throws java.lang.IndexOutOfBoundsException
   {
            // Appends at the end. List order is the order getEntry(int) indexes and the order the
            // descriptor hands entries to the marshaller.
            _entryList.add(vEntry);
   }

   public void clear_EntryList()
   {
            _entryList.clear();
   }

      /**
       * 
       * @return java.util.Enumeration
       */
   public java.util.Enumeration enumerateEntry()
   {
      // The enumeration walks the live list. Changing the list while enumerating makes the
      // iterator throw ConcurrentModificationException.
      return new org.exolab.castor.util.IteratorEnumeration(_entryList.iterator());
   }

      /**
       * 
       * @param index
       * @return com.dornevan.webapp.alarm.Entry
       * @throws java.lang.IndexOutOfBoundsException
       */
   public com.dornevan.webapp.alarm.Entry getEntry(int index)    throws java.lang.IndexOutOfBoundsException
   {
      		//-- check bounds for index
      if ((index < 0) || (index > _entryList.size())) {
         throw new IndexOutOfBoundsException();
      }
            Object obj = _entryList.get(index);
            return (Entry) obj;
   }

      /**
       * 
       * @return Entry[]
       */
   public Entry[] getEntry()
   {
      Entry[] array = new Entry[0];
            
      // The zero-length array only gives toArray the element type. A new Entry[] of the right size
      // is returned, so changing it leaves the list alone.
      return (Entry[]) _entryList.toArray(array);
   
   }

      /**
       * 
       * @return int
       */
   public int getEntryCount()
   {
      return _entryList.size();
   }

      /**
       * 
       * @return java.util.Collection
       */
   public java.util.Collection get_EntryList()
   {
      // Returns the internal list itself, not a copy. Changes made through it change this object.
      return _entryList;
   }

      /**
       * Method isValid.
       * 
       * @return true if this object is valid according to the schema
       */
   public boolean isValid()
   {
      // Only a Castor ValidationException becomes false. Any other exception from validate() still
      // propagates.
      try {
         validate();
      } catch (org.exolab.castor.xml.ValidationException vex) {
         return false;
      }
      return true;
   }

      /**
       * 
       * 
       * @param out
       * @throws org.exolab.castor.xml.MarshalException if object is
       * null or if any SAXException is thrown during marshaling
       * @throws org.exolab.castor.xml.ValidationException if this
       * object is an invalid instance according to the schema
       */
   public void marshal(java.io.Writer out)
   throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
   {
      org.exolab.castor.xml.Marshaller.marshal(this, out);
   }

      /**
       * 
       * 
       * @param handler
       * @throws org.exolab.castor.xml.ValidationException if this
       * object is an invalid instance according to the schema
       * @throws org.exolab.castor.xml.MarshalException if object is
       * null or if any SAXException is thrown during marshaling
       */
   public void marshal(org.xml.sax.DocumentHandler handler)
   throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
   {
      org.exolab.castor.xml.Marshaller.marshal(this, handler);
   }

      /**
       * 
       * @param vEntry
       * @return boolean
       */
   public boolean removeEntry(com.dornevan.webapp.alarm.Entry vEntry)
   {
      // Removes the first element equal to vEntry by equals(). Returns false if there is none.
      boolean removed = _entryList.remove(vEntry);
      return removed;
   }

      /**
       * 
       * @param index
       * @param vEntry
       * @throws java.lang.IndexOutOfBoundsException
       */
   public void setEntry(com.dornevan.webapp.alarm.Entry vEntry, int index)    throws java.lang.IndexOutOfBoundsException
   {
      		//-- check bounds for index
      if ((index < 0) || (index > _entryList.size())) {
         throw new IndexOutOfBoundsException();
      }
            // Replaces the element at index; it does not insert one.
            _entryList.set(index, vEntry);
   }

      /**
       * 
       * @param entryArray
       */
   public void setEntry(com.dornevan.webapp.alarm.Entry[] entryArray)
   {
      // The old contents are cleared before the loop. A null array therefore throws
      // NullPointerException with the list already empty.
      _entryList.clear();
      for (int i = 0; i < entryArray.length; i++)
      {
         _entryList.add(entryArray[i]);
      }
   }

      /**
       * 
       * @param v
       */
   public void set_EntryList(java.util.Collection v)
   {
       _entryList.clear();
       // A null collection leaves the list empty. Each element is cast to Entry, so a non-Entry
       // element throws ClassCastException after the earlier ones were added.
       if (v == null) return;

       java.util.Iterator it = v.iterator();
       while (it.hasNext())
       {
           com.dornevan.webapp.alarm.Entry vEntry = (com.dornevan.webapp.alarm.Entry)it.next();
           _entryList.add(vEntry);
       }
   }

      /**
       * Method unmarshal.
       * 
       * @param reader
       * @throws org.exolab.castor.xml.MarshalException if object is
       * null or if any SAXException is thrown during marshaling
       * @throws org.exolab.castor.xml.ValidationException if this
       * object is an invalid instance according to the schema
       * @return the unmarshaled com.dornevan.webapp.alarm.AlarmEntrys
       */
   public static com.dornevan.webapp.alarm.AlarmEntrys unmarshal(java.io.Reader reader)
   throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
   {
       // Builds a new AlarmEntrys from the reader. The reader is not closed here.
       return (com.dornevan.webapp.alarm.AlarmEntrys) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dornevan.webapp.alarm.AlarmEntrys.class, reader);
   }

      /**
       * 
       * 
       * @throws org.exolab.castor.xml.ValidationException if this
       * object is an invalid instance according to the schema
       */
   public void validate()
   throws org.exolab.castor.xml.ValidationException
   {
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      // Validation runs through the field validators set up in AlarmEntrysDescriptor.
      validator.validate(this);
   }

}
