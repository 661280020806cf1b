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
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * Class Include.
 * 
 * @version $Revision$ $Date$
 */
public class Include implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _href
     */
    private java.lang.String _href;


      //----------------/
     //- Constructors -/
    //----------------/

    public Include() {
        // Castor's Unmarshaller creates instances through this no-argument constructor, so it must
        // stay public; href starts as null.
        super();
    } //-- com.dornevan.webapp.castor.mapping.Include()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'href'.
     * 
     * @return the value of field 'href'.
     */
    public java.lang.String getHref()
    {
        return this._href;
    } //-- java.lang.String getHref() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Only a ValidationException is turned into false here; any other runtime exception
            // from validate still reaches the caller.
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
        
        // The element and attribute names written come from the class descriptor for Include, not
        // from this class, so renaming the field here does not change the XML.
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
     * Sets the value of field 'href'.
     * 
     * @param href the value of field 'href'.
     */
    public void setHref(java.lang.String href)
    {
        this._href = href;
    } //-- void setHref(java.lang.String) 

    /**
     * Method unmarshalInclude
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.Include unmarshalInclude(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Include.class is the requested target type; input that breaks the
        // descriptor's rules, such as a missing href, surfaces as ValidationException.
        return (com.dornevan.webapp.castor.mapping.Include) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.Include.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.Include unmarshalInclude(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // For Include this means href must be present, because the descriptor sets it as required
        // with minOccurs 1.
        validator.validate(this);
    } //-- void validate() 

}
