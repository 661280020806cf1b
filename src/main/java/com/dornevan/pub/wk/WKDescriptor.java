/*
 * Tells Castor's XML binding how WK maps to a WK element with child elements id, owner, name,
 * created and a repeated item. The constructor builds one field descriptor per child in that
 * order, each pairing an anonymous handler that reads and writes through WK's accessors with a
 * validator holding occurrence and whitespace rules. Class objects come from classForName and are
 * cached in static fields on first use, and the id descriptor doubles as the identity.
 */
package com.dornevan.pub.wk;

import com.dornevan.webapp.castor.validators.StringValidator;

import java.util.Date;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class WKDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl 
{
  
  /**
   * Never assigned here, so both namespace getters return null and no namespace is declared for
   * the element.
   */
  private java.lang.String nsPrefix;
  private java.lang.String nsURI;
  private java.lang.String xmlName;
  /**
   * Set to the id field descriptor in the constructor and returned by getIdentity.
   */
  private org.exolab.castor.xml.XMLFieldDescriptor identity;
  
  public WKDescriptor() {
    super();
    xmlName = "WK";
    XMLFieldDescriptorImpl  temp;
    Class               oclass = null;
    FieldHandler        handler = null;
    FieldValidator      fieldValidator = null;
    
    
    //-- initialize element descriptors
    
    //-- id
    temp = new XMLFieldDescriptorImpl(
        (stringClass == null) ?
          stringClass = classForName("java.lang.String") :
          stringClass,
        "id",
        "id",
        NodeType.Element);
    identity = temp;
    // Every handler below has this shape: getValue reads one WK property, and setValue casts both
    // object and value, turning any failure, such as a non-String value, into an
    // IllegalStateException carrying only the cause's toString text.
    handler = new XMLFieldHandler() {
    
      public Object getValue( Object object ) 
          throws IllegalStateException
      {
          WK target = (WK) object;
          return target.getId();
      }
      public void setValue( Object object, Object value) 
            throws IllegalStateException, IllegalArgumentException 
      {
          try {
              WK target = (WK) object;
              target.setId( (String) value);
          }
          catch (Exception ex) {
              throw new IllegalStateException(ex.toString());
          }
      }
      // Supplies an empty String for id, whereas the owner and name handlers return null and the
      // created handler a new Date holding the current time.
      public Object newInstance( Object parent ) {
          return new String();
      }
    };
    temp.setHandler(handler);
    // id, owner, name and created are each marked required and single-valued.
    temp.setRequired(true);
    temp.setMultivalued(false);
    addFieldDescriptor(temp);
    
    //-- validation code for: id
    fieldValidator = new FieldValidator();
    // minOccurs 1 makes a WK without an id element fail validation.
    fieldValidator.setMinOccurs(1);
    temp.setValidator(fieldValidator);
    
    //-- owner
    temp = new XMLFieldDescriptorImpl(
        (stringClass == null) ?
          stringClass = classForName("java.lang.String") :
          stringClass,
        "owner",
        "owner",
        NodeType.Element);
    // owner and name are flagged immutable, while id and created are not.
    temp.setImmutable(true);
    handler = new XMLFieldHandler() {
    
      public Object getValue( Object object ) 
          throws IllegalStateException
      {
          WK target = (WK) object;
          return target.getOwner();
      }
      public void setValue( Object object, Object value) 
            throws IllegalStateException, IllegalArgumentException 
      {
          try {
              WK target = (WK) object;
              target.setOwner( (String) value);
          }
          catch (Exception ex) {
              throw new IllegalStateException(ex.toString());
          }
      }
      public Object newInstance( Object parent ) {
          return null;
      }
    };
    temp.setHandler(handler);
    temp.setRequired(true);
    temp.setMultivalued(false);
    addFieldDescriptor(temp);
    
    //-- validation code for: owner
    fieldValidator = new FieldValidator();
    fieldValidator.setMinOccurs(1);
    { //-- local scope
      // The StringValidator in whitespace mode preserve is nested inside the occurrence validator,
      // so owner must satisfy both the minOccurs rule and the string check.
      StringValidator fieldValidator2 = new StringValidator();
      fieldValidator2.setWhiteSpace("preserve");
      fieldValidator.setValidator(fieldValidator2);
    }
    temp.setValidator(fieldValidator);
    
    //-- name
    temp = new XMLFieldDescriptorImpl(
        (stringClass == null) ?
          stringClass = classForName("java.lang.String") :
          stringClass,
        "name",
        "name",
        NodeType.Element);
    temp.setImmutable(true);
    handler = new XMLFieldHandler() {
    
      public Object getValue( Object object ) 
          throws IllegalStateException
      {
          WK target = (WK) object;
          return target.getName();
      }
      public void setValue( Object object, Object value) 
            throws IllegalStateException, IllegalArgumentException 
      {
          try {
              WK target = (WK) object;
              target.setName( (String) value);
          }
          catch (Exception ex) {
              throw new IllegalStateException(ex.toString());
          }
      }
      public Object newInstance( Object parent ) {
          return null;
      }
    };
    temp.setHandler(handler);
    temp.setRequired(true);
    temp.setMultivalued(false);
    addFieldDescriptor(temp);
    
    //-- validation code for: name
    fieldValidator = new FieldValidator();
    fieldValidator.setMinOccurs(1);
    { //-- local scope
      StringValidator fieldValidator2 = new StringValidator();
      fieldValidator2.setWhiteSpace("preserve");
      fieldValidator.setValidator(fieldValidator2);
    }
    temp.setValidator(fieldValidator);
    
    //-- created
    temp = new XMLFieldDescriptorImpl(
        (dateClass == null) ?
          dateClass = classForName("java.util.Date") :
          dateClass,
        "created",
        "created",
        NodeType.Element);
    handler = new XMLFieldHandler() {
    
      public Object getValue( Object object ) 
          throws IllegalStateException
      {
          WK target = (WK) object;
          return target.getCreated();
      }
      public void setValue( Object object, Object value) 
            throws IllegalStateException, IllegalArgumentException 
      {
          try {
              WK target = (WK) object;
              target.setCreated( (Date) value);
          }
          catch (Exception ex) {
              throw new IllegalStateException(ex.toString());
          }
      }
      public Object newInstance( Object parent ) {
          return new Date();
      }
    };
    temp.setHandler(handler);
    temp.setRequired(true);
    temp.setMultivalued(false);
    addFieldDescriptor(temp);
    
    //-- validation code for: created
    fieldValidator = new FieldValidator();
    fieldValidator.setMinOccurs(1);
    temp.setValidator(fieldValidator);
    
    //-- itemList
    temp = new XMLFieldDescriptorImpl(
        (wkItemClass == null) ?
          wkItemClass = classForName("com.dornevan.pub.wk.WKItem") :
          wkItemClass,
        "itemList",
        "item",
        NodeType.Element);
    // The Java field is itemList but each entry appears as an item element; getValue returns a
    // fresh array from getItem, and setValue appends one entry per element through addItem, which
    // also points the item back at this WK.
    handler = new XMLFieldHandler() {
    
      public Object getValue( Object object ) 
          throws IllegalStateException
      {
          WK target = (WK) object;
          return target.getItem();
      }
      public void setValue( Object object, Object value) 
            throws IllegalStateException, IllegalArgumentException 
      {
          try {
              WK target = (WK) object;
              target.addItem( (WKItem)value);
          }
          catch (Exception ex) {
              throw new IllegalStateException(ex.toString());
          }
      }
      public Object newInstance( Object parent ) {
          // Each item element starts as an empty WKItem with an empty property list.
          return new WKItem();
      }
    };
    temp.setHandler(handler);
    // Unlike the other fields, item is multivalued, is not marked required, and its validator sets
    // no minimum.
    temp.setMultivalued(true);
    addFieldDescriptor(temp);
    
    //-- validation code for: itemList
    fieldValidator = new FieldValidator();
    temp.setValidator(fieldValidator);
  } //-- com.dornevan.pub.wk.WKDescriptor()
  
  
  /**
   * Returns null for both the access mode and the extended descriptor, so no superclass descriptor
   * is inherited.
   */
  public AccessMode getAccessMode() {
    return null;
  } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

  public ClassDescriptor getExtends() {
    return null;
  } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

  public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
    return identity;
  } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

  /**
   * Looked up on first call and cached in wkClass; a missing class surfaces as
   * NoClassDefFoundError from classForName.
   */
  public Class getJavaClass() {
    return wkClass == null ?
       wkClass = classForName("com.dornevan.pub.wk.WK") :
       wkClass;
  } //-- java.lang.Class getJavaClass() 

  public java.lang.String getNameSpacePrefix() {
    return nsPrefix;
  } //-- java.lang.String getNameSpacePrefix() 

  public java.lang.String getNameSpaceURI() {
    return nsURI;
  } //-- java.lang.String getNameSpaceURI() 

  /**
   * The class descriptor serves as its own type validator, using the validation inherited from
   * XMLClassDescriptorImpl.
   */
  public TypeValidator getValidator() {
    return this;
  } //-- org.exolab.castor.xml.TypeValidator getValidator() 

  public java.lang.String getXMLName() {
    return xmlName;
  } //-- java.lang.String getXMLName() 
  /**
   * Shared by every descriptor instance and filled lazily without locking; threads racing here
   * only repeat the same Class.forName lookup.
   */
  static Class stringClass;
  static Class dateClass;
  static Class wkItemClass;
  static Class wkClass;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
   * the constructor's field setup needs no try block.
   */
  static Class classForName(String name)
    {
      try {
          return Class.forName(name);
      }catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
      }
  }

}
