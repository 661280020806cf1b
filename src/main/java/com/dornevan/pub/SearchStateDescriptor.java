package com.dornevan.pub;

/**
 * Class SearchStateDescriptor.
 */
public class SearchStateDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

   // --------------------------/
   // - Class/Member Variables -/
   // --------------------------/

   private java.lang.String nsPrefix;

   private java.lang.String nsURI;

   private java.lang.String xmlName;

   private org.exolab.castor.xml.XMLFieldDescriptor identity;

   static java.lang.Class searchFieldStateClass;

   static java.lang.Class searchStateClass;

   // ----------------/
   // - Constructors -/
   // ----------------/

   public SearchStateDescriptor() {
      super();
      // Only the element name is set here; nsPrefix and nsURI are never assigned, so both stay
      // null and "search-state" is matched without a namespace.
      xmlName = "search-state";

      org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
      org.exolab.castor.xml.XMLFieldHandler handler = null;
      org.exolab.castor.xml.FieldValidator fieldValidator = null;

      // - initialize element descriptors

      // -- _fieldStateList
      desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
         searchFieldStateClass == null
            ? (searchFieldStateClass = loadClass("com.dornevan.pub.SearchFieldState"))
            : searchFieldStateClass,
         "fieldStateList",
         "field-state",
         org.exolab.castor.xml.NodeType.Element);
      // Castor reads and writes the field-state list through this handler rather than by
      // reflection.
      handler = new org.exolab.castor.xml.XMLFieldHandler() {
         public java.lang.Object getValue(java.lang.Object object) throws java.lang.IllegalStateException {
            SearchState target = (SearchState) object;
            return target.getFieldState();
         }
         public void setValue(java.lang.Object object, java.lang.Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
            try {
               SearchState target = (SearchState) object;
               // The field is multivalued, so each field-state element appends one entry rather
               // than replacing the list.
               target.addFieldState((SearchFieldState) value);
            } catch (java.lang.Exception ex) {
               // Any failure, including a value that is not a SearchFieldState, surfaces as
               // IllegalStateException carrying only the message text of the cause.
               throw new java.lang.IllegalStateException(ex.toString());
            }
         }
         public java.lang.Object newInstance(java.lang.Object parent) {
            // Castor calls this once per field-state element to get an empty object to fill before
            // handing it to setValue.
            return new SearchFieldState();
         }
      };
      desc.setHandler(handler);
      // Together with minOccurs(1) below, a search-state with no field-state child fails
      // validation.
      desc.setRequired(true);
      desc.setMultivalued(true);
      addFieldDescriptor(desc);

      // -- validation code for: _fieldStateList
      fieldValidator = new org.exolab.castor.xml.FieldValidator();
      fieldValidator.setMinOccurs(1);
      desc.setValidator(fieldValidator);

   }

   // -----------/
   // - Methods -/
   // -----------/

   /**
    * Method getAccessMode.
    * 
    * @return the access mode specified for this class.
    */
   public org.exolab.castor.mapping.AccessMode getAccessMode() {
      return null;
   }

   /**
    * Method getExtends.
    * 
    * @return the extends value of this FieldDescriptor
    */
   public org.exolab.castor.mapping.ClassDescriptor getExtends() {
      return null;
   }

   /**
    * Method getIdentity.
    * 
    * @return the identity field, null if this class has no identity.
    */
   public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
      return identity;
   }

   /**
    * Method getJavaClass.
    * 
    * @return the Java class represented by this descriptor.
    */
   public java.lang.Class getJavaClass() {
      // The static cache is not synchronized; a race only repeats the lookup and stores the same
      // Class object.
      return searchStateClass == null
         ? (searchStateClass = loadClass("com.dornevan.pub.SearchState"))
         : searchStateClass;
   }

   /**
    * Method getNameSpacePrefix.
    * 
    * @return the namespace prefix to use when marshaling as XML.
    */
   public java.lang.String getNameSpacePrefix() {
      return nsPrefix;
   }

   /**
    * Method getNameSpaceURI.
    * 
    * @return the namespace URI used when marshaling and unmarshaling as XML.
    */
   public java.lang.String getNameSpaceURI() {
      return nsURI;
   }

   /**
    * Method getValidator.
    * 
    * @return a specific validator for the class described by this ClassDescriptor.
    */
   public org.exolab.castor.xml.TypeValidator getValidator() {
      // The descriptor acts as its own TypeValidator, so validation uses the field validators
      // registered in the constructor.
      return this;
   }

   /**
    * Method getXMLName.
    * 
    * @return the XML Name for the Class being described.
    */
   public java.lang.String getXMLName() {
      return xmlName;
   }

   /**
    * Method loadClass.
    * 
    * @param name
    * @return Class
    */
   static java.lang.Class loadClass(java.lang.String name) {
      try {
         return java.lang.Class.forName(name);
      } catch (java.lang.ClassNotFoundException cnfe) {
         // Turning the checked exception into an Error lets field initializers call this without a
         // throws clause; a missing class fails on first use of the descriptor.
         throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
      }
   } // -- end loadClass
}
