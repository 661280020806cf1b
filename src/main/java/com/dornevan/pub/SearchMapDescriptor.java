/*
 * Castor XML class descriptor that maps SearchMap to a search-map element with name, value and
 * ignore-case child elements. The constructor builds one field descriptor per property. Each gets
 * an anonymous handler that casts the target to SearchMap and calls its getter or setter, and each
 * gets a field validator. The String and SearchMap classes are loaded by name on first use and
 * cached in static fields. getValidator returns the descriptor itself, while getAccessMode,
 * getExtends and getIdentity return null, as does getNameSpacePrefix.
 */
package com.dornevan.pub;

import com.dornevan.webapp.castor.validators.StringValidator;

public class SearchMapDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


	/**
	 * Never assigned, so getNameSpacePrefix returns null.
	 */
	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	/**
	 * Never assigned, so getIdentity returns null.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;


	/**
	 * Filled on first use through loadClass and reused after that by every instance.
	 */
	static java.lang.Class stringClass;
	static java.lang.Class searchMapClass;
		
	

	public SearchMapDescriptor() {
		super();
		
		nsURI = null;
		xmlName = "search-map";
		 org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc;
		 org.exolab.castor.xml.FieldValidator         fieldValidator;
		 java.lang.Class fieldType = null;

		//-- initialize attribute descriptors

		//-- initialize element descriptors

		//-- _name
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				(stringClass == null) 
						? (stringClass = loadClass("java.lang.String")) 
						: stringClass
				, "name", "name", org.exolab.castor.xml.NodeType.Element);
		// Marks the field type as immutable, so a new value replaces the old one instead of being
		// changed in place.
		desc.setImmutable(true);

		// In setValue a wrong object or value type is rethrown as IllegalStateException carrying
		// the original message. In getValue a ClassCastException escapes unwrapped.
		desc.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue( java.lang.Object object ) 
				throws java.lang.IllegalStateException
			{
				SearchMap target = (SearchMap) object;
				return target.getName();
			}
			public void setValue( java.lang.Object object, java.lang.Object value) 
				throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
			{
				try {
					SearchMap target = (SearchMap) object;
					target.setName( (java.lang.String) value);
				} catch ( java.lang.Exception ex ) {
					throw new java.lang.IllegalStateException(ex.toString());
				}
			}
			public java.lang.Object newInstance( java.lang.Object parent ) {
				// Returns null, so this handler creates no instance.
				return null;
			}
		} );
		// Name is required and single-valued; the validator below also demands at least one
		// occurrence.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		
		//-- validation code for: _name
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ //-- local scope
			StringValidator typeValidator;
			typeValidator = new StringValidator();
			// Whitespace in the element text is kept exactly as read.
			typeValidator.setWhiteSpace("preserve");
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);
		
		//-- _value
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				(stringClass == null) 
						? (stringClass = loadClass("java.lang.String")) 
						: stringClass
				, "value", "value", org.exolab.castor.xml.NodeType.Element);
		// Set up like name: an immutable, required, single-valued String with a
		// whitespace-preserving validator.
		desc.setImmutable(true);

		desc.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue( java.lang.Object object ) 
				throws java.lang.IllegalStateException
			{
				SearchMap target = (SearchMap) object;
				return target.getValue();
			}
			public void setValue( java.lang.Object object, java.lang.Object value) 
				throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
			{
				try {
					SearchMap target = (SearchMap) object;
					target.setValue( (java.lang.String) value);
				} catch ( java.lang.Exception ex ) {
					throw new java.lang.IllegalStateException(ex.toString());
				}
			}
			public java.lang.Object newInstance( java.lang.Object parent ) {
				return null;
			}
		} );
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		
		//-- validation code for: _value
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		{ //-- local scope
			StringValidator typeValidator;
			typeValidator = new StringValidator();
			typeValidator.setWhiteSpace("preserve");
			fieldValidator.setValidator(typeValidator);
		}
		desc.setValidator(fieldValidator);
		
		//-- _ignoreCase
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				boolean.class
				, "ignoreCase", "ignore-case", org.exolab.castor.xml.NodeType.Element);
		// Maps the XML name ignore-case to the boolean field. Unlike name and value, it is neither
		// required nor marked immutable.
		desc.setHandler( new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue( java.lang.Object object ) 
				throws java.lang.IllegalStateException
			{
				SearchMap target = (SearchMap) object;
				// An unset flag yields null; a set flag is boxed as Boolean.TRUE or Boolean.FALSE.
				if(!target.hasIgnoreCase()) { return null; }
				return (target.getIgnoreCase()) ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE;
			}
			public void setValue( java.lang.Object object, java.lang.Object value) 
				throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
			{
				try {
					SearchMap target = (SearchMap) object;
					// if null, use delete method for optional primitives
					if (value == null) {
						target.deleteIgnoreCase();
						return;
					}
					// A value that is not a Boolean fails the cast and is rethrown as
					// IllegalStateException.
					target.setIgnoreCase( ((java.lang.Boolean) value).booleanValue());
				} catch ( java.lang.Exception ex ) {
					throw new java.lang.IllegalStateException(ex.toString());
				}
			}
			public java.lang.Object newInstance( java.lang.Object parent ) {
				return null;
			}
		} );
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		
		//-- validation code for: _ignoreCase
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// This validator gets no type validator and no minimum occurrence.
		desc.setValidator(fieldValidator);
	} //-- com.dornevan.pub.SearchMapDescriptor()

	

	public org.exolab.castor.mapping.AccessMode getAccessMode()
	{
		return null;
	} //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

	

	public org.exolab.castor.mapping.ClassDescriptor getExtends()
	{
		return null;
	} //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

	

	public org.exolab.castor.mapping.FieldDescriptor getIdentity()
	{
		return identity;
	} //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

	

	public java.lang.Class getJavaClass()
	{
		// Resolves SearchMap by name on the first call and returns the cached Class afterwards.
		return (searchMapClass == null) 
				? (searchMapClass = loadClass("com.dornevan.pub.SearchMap")) 
				: searchMapClass;
	} //-- java.lang.Class getJavaClass() 

	

	public java.lang.String getNameSpacePrefix()
	{
		return nsPrefix;
	} //-- java.lang.String getNameSpacePrefix() 

	

	public java.lang.String getNameSpaceURI()
	{
		return nsURI;
	} //-- java.lang.String getNameSpaceURI() 

	

	public org.exolab.castor.xml.TypeValidator getValidator()
	{
		// The descriptor serves as its own type validator through the base class.
		return this;
	} //-- org.exolab.castor.xml.TypeValidator getValidator() 

	

	public java.lang.String getXMLName()
	{
		return xmlName;
	} //-- java.lang.String getXMLName() 

		
	static java.lang.Class loadClass(java.lang.String className)
	{
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException ex) {
			// A missing class surfaces as NoClassDefFoundError, an Error that callers need not
			// declare, carrying the original message.
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	} //-- java.lang.Class loadClass(java.lang.String) 

}
