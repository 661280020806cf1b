/*
 * Reads an XML message file into a map from language name to a map of message key to text, using
 * SAX callbacks that run while the constructor parses the file. A root element (textresources or
 * messages) creates the outer map and may set the reserveSpaces flag. A language element inside it
 * opens a new inner map. A key or msg element sets the current key, character data collects into
 * the current value, and the matching end tag stores the pair. get then hands out one language's
 * map.
 */
package com.dornevan.webapp.util;

import com.dornevan.xml.util.XercesDefaultHandler;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public class MessageLoader extends XercesDefaultHandler
{

    /**
     * Text is collected here across several characters calls, because the parser may split one
     * text node into chunks.
     */
    private String m_currValue = "";
    private Map m_allMessages = null;
    private Map m_currLanguage = null;
    private String m_currKey = null;
    private boolean m_reserveSpaces = false;
    private String lang = null;


    public MessageLoader( String fileName )
        throws Throwable
    {
        parse( fileName );
    }


    public void startDocument()
    {
        // do nothing
    }


    public void startElement( String uri, String localName,
                              String qName, Attributes attributes )
    {

        if( localName.equalsIgnoreCase( "textresources" ) ||
            localName.equalsIgnoreCase( "messages" ) )
        {
            m_allMessages = new HashMap();

            String isReserved = attributes.getValue( "reserveSpaces" );
            if( isReserved != null )
            {
                // Only "true", in any case and after trimming, gives true; any other text gives
                // false.
                m_reserveSpaces = new Boolean( isReserved.trim() ).booleanValue();
            }
        }
        else if( localName.equalsIgnoreCase( "metadata" ) )
        {
            // do nothing
        }
        else if( localName.equalsIgnoreCase( "language" ) &&
            m_allMessages != null )
        {
            // The value attribute takes precedence over name.
            lang = attributes.getValue( "value" );
            if (lang == null)
            	lang = attributes.getValue( "name" );
            lang = lang.trim();
            m_currLanguage = new HashMap();
            // A repeated language name replaces the earlier map.
            m_allMessages.put( lang, m_currLanguage );
        }
        else if( localName.equalsIgnoreCase( "key" ) )
        {
            m_currKey = attributes.getValue( "value" ).trim();
        }
        else if( localName.equalsIgnoreCase( "msg" ))
        {
	        m_currKey = attributes.getValue( "key" ).trim();
        }
        else
        {
            System.out.println( "Error parsing " + uri +
                                ": wrong starting tag " + localName  );
        }

    }


    public void characters( char[] ch, int start, int length )
    {
        if( m_currKey != null )
        {
            // Text is collected only while a key is open, so whitespace between structural tags is
            // dropped.
            m_currValue += new String( ch, start, length );
        }
    }


    public void endElement( String uri, String localName, String qName )
    {

        if( localName.equalsIgnoreCase( "textresources" ) ||
            localName.equalsIgnoreCase( "messages" ) )
        {
            // do nothing
        }
        else if( localName.equalsIgnoreCase( "metadata" ) )
        {
            // do nothing
        }
        else if( localName.equalsIgnoreCase( "language" ) )
        {
            m_currLanguage = null;
        }
        else if( m_currKey != null && m_currValue != null )
        {
            // Example: with reserveSpaces false, <msg key=" hi "> Hello </msg> stores "hi" mapped
            // to "Hello".
            if( m_reserveSpaces )
            {
                m_currLanguage.put( m_currKey, m_currValue );
            }
	        else
    	    {
        	    m_currLanguage.put( m_currKey, m_currValue.trim() );
            }
            // Clearing both stops the next entry's text from being appended to this one.
            m_currValue = "";
            m_currKey = null;
        }
        else
        {
            System.out.println( "Error parsing " + uri +
                                ": wrong endtag " + localName  );
        }

    }


    public void endDocument()
    {
        // do nothing
    }

    public HashMap get(String language)
    {
    	HashMap hm = (HashMap)m_allMessages.get(language);
    	// An unknown language gives a new empty map instead of null.
    	if(hm == null)
    	    return new HashMap();
    	return hm;
    }
}
