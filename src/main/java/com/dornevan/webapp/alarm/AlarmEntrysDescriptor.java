package com.dornevan.webapp.alarm;

/**
    * Class AlarmEntrysDescriptor.
    *
    */
public class AlarmEntrysDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _nsPrefix;

    private java.lang.String _nsURI;

    private java.lang.String _xmlName;

    /**
     * Never assigned, so getIdentity() returns null: this class has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

   public AlarmEntrysDescriptor() {
        super();
        // Namespace and root name must match the XML that is read: a root element alarm-entrys in
        // this namespace.
        _nsURI = "http://castor.exolab.org/";
        _xmlName = "alarm-entrys";

        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for each field descriptor set up below.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- _entryList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dornevan.webapp.alarm.Entry.class, "_entryList", "entry", org.exolab.castor.xml.NodeType.Element);
        // On read the handler returns all entries as one array. On write Castor calls setValue
        // once per entry element, because the field is multivalued.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue( Object object ) 
                throws IllegalStateException
            {
                AlarmEntrys target = (AlarmEntrys) object;
                return target.getEntry();
            }
            public void setValue( Object object, Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AlarmEntrys target = (AlarmEntrys) object;
                    // Each unmarshalled entry element is appended, so the list keeps document
                    // order.
                    target.addEntry( (com.dornevan.webapp.alarm.Entry) value);
                } catch (Exception ex) {
                    // Any failure, including a value that is not an Entry, reaches Castor as
                    // IllegalStateException carrying only ex.toString().
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance( Object parent ) {
                // Castor gets an empty Entry here and fills it from the element before passing it
                // to setValue.
                return new com.dornevan.webapp.alarm.Entry();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://castor.exolab.org/");
        // Allows the entry element to repeat any number of times.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Ties this field into validate() and isValid() of AlarmEntrys.
        desc.setValidator(fieldValidator);
    } //-- com.dornevan.webapp.alarm.AlarmEntrysDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No mapping access mode and no superclass descriptor for this class.
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the extends superclass for this class.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass()
    {
        return com.dornevan.webapp.alarm.AlarmEntrys.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix()
    {
        return _nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI()
    {
        return _nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor is its own TypeValidator, so validating an AlarmEntrys checks the fields
        // added in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName()
    {
        return _xmlName;
    } //-- java.lang.String getXMLName() 

}
