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
 * Class MapTo.
 * 
 * @version $Revision$ $Date$
 */
public class MapTo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _table
     */
    private java.lang.String _table;

    /**
     * Field _xml
     */
    private java.lang.String _xml;

    /**
     * Field _nsUri
     */
    private java.lang.String _nsUri;

    /**
     * Field _nsPrefix
     */
    private java.lang.String _nsPrefix;

    /**
     * Field _ldapDn
     */
    private java.lang.String _ldapDn;

    /**
     * Field _ldapOc
     */
    private java.lang.String _ldapOc;


      //----------------/
     //- Constructors -/
    //----------------/

    public MapTo() {
        // All six attributes start as null, and nothing here fills in defaults.
        super();
    } //-- com.dornevan.webapp.castor.mapping.MapTo()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'ldapDn'.
     * 
     * @return the value of field 'ldapDn'.
     */
    public java.lang.String getLdapDn()
    {
        return this._ldapDn;
    } //-- java.lang.String getLdapDn() 

    /**
     * Returns the value of field 'ldapOc'.
     * 
     * @return the value of field 'ldapOc'.
     */
    public java.lang.String getLdapOc()
    {
        return this._ldapOc;
    } //-- java.lang.String getLdapOc() 

    /**
     * Returns the value of field 'nsPrefix'.
     * 
     * @return the value of field 'nsPrefix'.
     */
    public java.lang.String getNsPrefix()
    {
        return this._nsPrefix;
    } //-- java.lang.String getNsPrefix() 

    /**
     * Returns the value of field 'nsUri'.
     * 
     * @return the value of field 'nsUri'.
     */
    public java.lang.String getNsUri()
    {
        return this._nsUri;
    } //-- java.lang.String getNsUri() 

    /**
     * Returns the value of field 'table'.
     * 
     * @return the value of field 'table'.
     */
    public java.lang.String getTable()
    {
        return this._table;
    } //-- java.lang.String getTable() 

    /**
     * Returns the value of field 'xml'.
     * 
     * @return the value of field 'xml'.
     */
    public java.lang.String getXml()
    {
        return this._xml;
    } //-- java.lang.String getXml() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Only ValidationException is turned into false, and the reason is dropped. Any other
        // exception still propagates to the caller.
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
        
        // The output follows the descriptor for this class: a map-to element with the attributes
        // table, xml, ns-uri, ns-prefix, ldap-dn and ldap-oc.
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
        
        // Same as the Writer form, but events go to a SAX handler. IOException can also arise
        // here.
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'ldapDn'.
     * 
     * @param ldapDn the value of field 'ldapDn'.
     */
    public void setLdapDn(java.lang.String ldapDn)
    {
        this._ldapDn = ldapDn;
    } //-- void setLdapDn(java.lang.String) 

    /**
     * Sets the value of field 'ldapOc'.
     * 
     * @param ldapOc the value of field 'ldapOc'.
     */
    public void setLdapOc(java.lang.String ldapOc)
    {
        this._ldapOc = ldapOc;
    } //-- void setLdapOc(java.lang.String) 

    /**
     * Sets the value of field 'nsPrefix'.
     * 
     * @param nsPrefix the value of field 'nsPrefix'.
     */
    public void setNsPrefix(java.lang.String nsPrefix)
    {
        // Like table, ns-prefix is held to the NMTOKEN rule only at validation time.
        this._nsPrefix = nsPrefix;
    } //-- void setNsPrefix(java.lang.String) 

    /**
     * Sets the value of field 'nsUri'.
     * 
     * @param nsUri the value of field 'nsUri'.
     */
    public void setNsUri(java.lang.String nsUri)
    {
        this._nsUri = nsUri;
    } //-- void setNsUri(java.lang.String) 

    /**
     * Sets the value of field 'table'.
     * 
     * @param table the value of field 'table'.
     */
    public void setTable(java.lang.String table)
    {
        // The setter accepts any string. The NMTOKEN rule on table is applied only when validation
        // runs, so "my table" is stored here and rejected later.
        this._table = table;
    } //-- void setTable(java.lang.String) 

    /**
     * Sets the value of field 'xml'.
     * 
     * @param xml the value of field 'xml'.
     */
    public void setXml(java.lang.String xml)
    {
        // Whitespace in this value is preserved by its validator, so " x " keeps both spaces.
        this._xml = xml;
    } //-- void setXml(java.lang.String) 

    /**
     * Method unmarshalMapTo
     * 
     * @param reader
     */
    public static com.dornevan.webapp.castor.mapping.MapTo unmarshalMapTo(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The class is passed to Unmarshaller explicitly, so the result is cast to MapTo.
        return (com.dornevan.webapp.castor.mapping.MapTo) Unmarshaller.unmarshal(com.dornevan.webapp.castor.mapping.MapTo.class, reader);
    } //-- com.dornevan.webapp.castor.mapping.MapTo unmarshalMapTo(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call, so no validation state is kept between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
