/*
 * A singleton SAX handler that fills two static maps from one XML file. The root element
 * "textresources" or "messages" starts a fresh map from language name to key-to-text map, and
 * "metadata" starts a fresh map of meta name to text. Text is gathered only while a key or meta
 * name is open and is stored when the next end tag arrives. Both "key value=" and "msg key=" forms
 * start an entry, and the getters report an empty or unbuilt map as null.
 */
package com.dornevan.pub;

import com.dornevan.xml.util.XercesDefaultHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public class MessagesLoader extends XercesDefaultHandler {
	private static MessagesLoader m_instance = null;

	private String m_currValue = "";

	private static Map m_allMessages = null;

	private Map m_currLanguage = null;

	private static Map m_metadata = null;

	private String m_currKey = null;

	private String m_currMeta = null;

	private boolean m_reserveSpaces = false;
	
	private String lang = null;

	private MessagesLoader() {
	}

	public static MessagesLoader getInstance() {
		if (m_instance == null)
			m_instance = new MessagesLoader();
		return m_instance;
	}

	/**
	 * Rejects a null, blank, missing or directory name before parsing; a parse error is printed
	 * and reported as false.
	 */
	public boolean init(String fname)
	{
		Object o = null;
		try
		{
			if ((fname == null) || (fname.trim().length() == 0))
			{
				System.out.println("MessageLoader was called with inappropriate filename");
				return false;
			}
			File f = new File(fname);
			if (!f.exists() || f.isDirectory())
			{
				System.out.println("file " + fname + " invalid");
				return false;
			}
			MessagesLoader.getInstance().parse(fname);
			return true;
		}
		catch (Exception e)
		{
			System.out.println("MessageLoader " + e.getMessage());
		}
		return false;
	}

	/**
	 * An empty metadata section returns null, the same as one never parsed.
	 */
	public static Map getMetadata()
	{
		if ((m_metadata != null) && (m_metadata.size() != 0))
			return m_metadata;
		return null;
	}

	public static Map getMessages()
	{
		if ((m_allMessages != null) && (m_allMessages.size() != 0))
			return m_allMessages;
		return null;
	}

	public void startDocument() {
	}

	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		if (localName.equalsIgnoreCase("textresources") || localName.equalsIgnoreCase("messages"))
		{
			m_allMessages = new HashMap();
            String rstr=atts.getValue("reserveSpaces");
            // Any value other than "true", ignoring case, turns the option off, so entry texts are
            // trimmed.
            if(rstr!=null) { m_reserveSpaces=(new Boolean(rstr.trim())).booleanValue(); }
		}
		else if (localName.equalsIgnoreCase("metadata"))
		{
			m_metadata = new HashMap();
		}
		else if (localName.equalsIgnoreCase("meta"))
		{
			m_currMeta = atts.getValue("name").trim();
		}
		else if (localName.equalsIgnoreCase("language") && m_allMessages != null)
		{
			// The value attribute wins over name; a language element seen before any root element
			// is reported as a wrong start tag instead.
			lang = atts.getValue("value");
			if(lang==null) lang=atts.getValue("name");
			lang=lang.trim();
			m_currLanguage = new HashMap();
			m_allMessages.put(lang, m_currLanguage);
		}
		else if (localName.equalsIgnoreCase("key"))
		{
			m_currKey = atts.getValue("value").trim();
		}
		else if (localName.equalsIgnoreCase("msg"))
		{
			m_currKey = atts.getValue("key").trim();
		}
		else
		{
			System.out.println("Error parsing " + uri + ": wrong starting tag " + localName);
		}
	}

	public void characters(char ch[], int start, int length) {

		// Whitespace between tags outside an entry is ignored because nothing is open then.
		if (m_currKey != null || m_currMeta != null)
			m_currValue += new String(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equalsIgnoreCase("textresources") || localName.equalsIgnoreCase("messages")) {
		} else if (localName.equalsIgnoreCase("metadata")) {
		} else if (m_currMeta != null && m_currValue != null) {
			// Any end tag while a meta name is open lands here, before the language check, and the
			// value is stored untrimmed.
			m_metadata.put(m_currMeta, m_currValue);
			m_currValue = "";
			m_currMeta = null;
		} else if (localName.equalsIgnoreCase("language")) {
			m_currLanguage = null;
		} else if (m_currKey == null || m_currValue == null) {
			// Reached for an end tag that arrives when no key is open, for example after the
			// entry's value has already been stored.
			System.out.println("Error parsing " + uri + ": wrong endtag " + localName);
		} else {
            // Entry texts keep their surrounding whitespace only when the root set reserveSpaces
            // to true.
            if(m_reserveSpaces) { m_currLanguage.put(m_currKey, m_currValue); }
            else { m_currLanguage.put(m_currKey, m_currValue.trim()); }
			m_currValue = "";
			m_currKey = null;
		}
	}

	public void endDocument() {
	}
}
