/*
 * Shared base for the concrete parsers. It keeps the listener list and the validation flag, and
 * turns file, string, buffer and byte-array inputs into the stream or reader overloads each
 * subclass implements. Subclass error handlers report through fireParserWarning and
 * fireParserError, which call every registered listener in the order it was added.
 */
package com.dornevan.sml.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;

import org.xml.sax.InputSource;

public abstract class XMLAbstractParser implements XMLIParser {
    /**
     * Created on the first add, so null means no listener has been added.
     */
    protected Vector m_listeners = null;
    protected boolean m_validate = false;
    // Methods
    /**
    * Adds a parser listener.
    *
    * @param listener The parser listener to add.
    */
    
    public void addParserListener(XMLIParserListener listener) {
        if (m_listeners == null)
            m_listeners = new Vector();
        // Duplicates are not filtered; a listener added twice is called twice for each message.
        m_listeners.addElement(listener);
    }
    
    
    /**
    * Removes a parser listener.
    *
    * @param listener The parser listener to remove.
    */
    
    public void removeParserListener(XMLIParserListener listener) {
        if (m_listeners == null)
            return;
        // Vector.removeElement drops only the first occurrence of the listener.
        if (m_listeners.contains(listener))
            m_listeners.removeElement(listener);
    }
    
    
    /**
    * Fires a parser warning.
    *
    * @param warning The parser warning.
    */
    
    protected void fireParserWarning(String warning) {
        if (m_listeners != null) {
            for (int i = 0; i < m_listeners.size(); i++) {
                XMLIParserListener listener = (XMLIParserListener)m_listeners.elementAt(i);
                listener.parserWarning(warning);
            }
        }
    }
    
    
    /**
    * Fires a parser error.
    *
    * @param error The parser error.
    */
    
    protected void fireParserError(String error) {
        if (m_listeners != null) {
            for (int i = 0; i < m_listeners.size(); i++) {
                XMLIParserListener listener = (XMLIParserListener)m_listeners.elementAt(i);
                listener.parserError(error);
            }
        }
    }

	public Document parse(File file) {
		return parse(file.getPath());
	}
	
	public Document parse(String filename) {
		try {
		    FileInputStream in = new FileInputStream(filename);
			// The filename doubles as the label used in error locations.
			Document doc = parse(filename, in);
			in.close();
			return doc;
		} catch (Throwable t) {
			return null;
		}
	}
	
	public abstract Document parse(String filename, InputStream in);
	
	public abstract Document parse(String filename, Reader in);
	
	public Document parse(String filename, String sml) {
		return parse(filename, new StringReader(sml));
	}
	
	public Document parse(String filename, StringBuffer sml) {
		return parse(filename, sml.toString());
	}
	
	/**
	 * Bytes go to the stream overload, leaving character decoding to the underlying SAX parser.
	 */
	public Document parse(String filename, byte[] data) {
		return parse(filename, new ByteArrayInputStream(data));
	}
	
	public abstract int getParserErrors();
	
	public abstract int getParserWarnings();

	public abstract Document parse(InputSource source, DocumentHandler doc);

    /**
     * Does nothing here; only a subclass that overrides it acts on the flag.
     */
    public void validate(boolean validate) {
    }

}
