/*
 * Resource dictionary for pages and content: each getter resolves its key through PDictionary.get
 * and casts the result, so the font, XObject and other sub-dictionaries come back already
 * dereferenced, or null when the key is absent.
 */
package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

//**************************************
/**
This class represents a PDF resource list
used in page and content objects.

@see PDictionary
*/
public class PResources extends PDictionary {
	public PResources(HashMap dictMap) {
		super(dictMap);
	}
	public PArray getProcSet() {
		return (PArray) get(PROCSET);
	}
	public PDictionary getFont() {
		return (PDictionary) get(FONT);
	}
	public PDictionary getColorSpace() {
		return (PDictionary) get(COLORSPACE);
	}
	public PDictionary getXObject() {
		return (PDictionary) get(XOBJECT);
	}
	public PDictionary getExtGState() {
		return (PDictionary) get(EXTGSTATE);
	}
	public PDictionary getPattern() {
		return (PDictionary) get(PATTERN);
	}
	public PDictionary getProperties() {
		return (PDictionary) get(PROPERTIES);
	}
}
