package com.dornevan.pub;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;

/**
 * Reads the database descriptions (databases.xml) and the language codes (languagecodes.xml):
 * <pre>
 * &lt;databases&gt;
 *   &lt;database name="mysql" driver="..." url="..." schema="..." user="..." passwd="..."&gt;
 *     &lt;property name="user" value="root"/&gt;   (the connection properties)
 *   &lt;/database&gt;
 * &lt;/databases&gt;
 *
 * &lt;languagecodes&gt;
 *   &lt;language code="de" dbcharset="latin1"/&gt;
 * &lt;/languagecodes&gt;
 * </pre>
 */
public class ConfigReader {
    /**
     * Language code to database charset; empty until parseLanguageCodes has run.
     */
    private Map m_dbCharsets = new HashMap();

    /**
     * @param resolver resolves the external entities of the file; null: the parser's own
     */
    public Databases parseDBConfiguration(String file, EntityResolver resolver) throws Exception {
	Databases databases = new Databases();

	// Only direct children named database are read; a missing attribute leaves that field null.
	for (Iterator it = read(file, resolver).getRootElement().elementIterator("database"); it.hasNext();) {
	    Element e = (Element) it.next();
	    DatabaseDescription dd = new DatabaseDescription();
	    dd.setName(e.attributeValue("name"));
	    dd.setDriver(e.attributeValue("driver"));
	    dd.setUrl(e.attributeValue("url"));
	    dd.setSchema(e.attributeValue("schema"));
	    dd.setUser(e.attributeValue("user"));
	    dd.setPasswd(e.attributeValue("passwd"));

	    Properties props = new Properties();
	    for (Iterator pi = e.elementIterator("property"); pi.hasNext();) {
		Element p = (Element) pi.next();
		// Properties rejects null, so a property without name or value throws
		// NullPointerException; a repeated name keeps the last value.
		props.setProperty(p.attributeValue("name"), p.attributeValue("value"));
	    }
	    dd.setProperties(props);
	    databases.addDatabaseDescription(dd);
	}

	return databases;
    }

    /**
     * Adds to the entries of earlier calls instead of replacing them.
     */
    public void parseLanguageCodes(String file) throws Exception {
	for (Iterator it = read(file, null).getRootElement().elementIterator("language"); it.hasNext();) {
	    Element e = (Element) it.next();
	    // Languages without dbcharset are skipped, so getDBCharset gives null for them; a repeated
	    // code keeps the last charset.
	    if (e.attributeValue("dbcharset") != null) {
		m_dbCharsets.put(e.attributeValue("code"), e.attributeValue("dbcharset"));
	    }
	}
    }

    /**
     * The database charset of a language read by parseLanguageCodes, or null.
     */
    public String getDBCharset(String lang) {
	return (String) m_dbCharsets.get(lang);
    }

    private Document read(String file, EntityResolver resolver) throws Exception {
	SAXReader reader = new SAXReader();
	if (resolver != null) {
	    reader.setEntityResolver(resolver);
	}
	// The name is a local file path, relative to the working directory when not absolute.
	return reader.read(new File(file));
    }
}
