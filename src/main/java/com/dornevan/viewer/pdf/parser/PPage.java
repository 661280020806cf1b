package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

//**************************************
/**
This class represents a page in a PDF file.

@see PPages
*/
public class PPage extends PPagesNode {
	public PPage(HashMap dictMap) {
		super(dictMap);
	}
	/**
	 * Returned uncast because Contents may be either a single stream or an array of streams.
	 */
	public PObject getContents() {
		return get(CONTENTS);
	}
	/**
	 * An absent Thumb gives null; an entry that is not a stream throws ClassCastException.
	 */
	public PStream getThumb() {
		return (PStream) get(THUMB);
	}
	public PArray getAnnots() {
		return (PArray) get(ANNOTS);
	}
	public PArray getB() {
		return (PArray) get(B);
	}
}
