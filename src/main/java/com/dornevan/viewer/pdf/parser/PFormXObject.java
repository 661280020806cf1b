package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

//**************************************
/**
This class represents a form XObject dictionary.
This class is actually just a dictionary.
*/
public class PFormXObject extends PXObject {
	public PFormXObject(HashMap dictMap) {
		super(dictMap);
	}
	/**
	 * Each getter resolves references first and gives null when the entry is absent. An entry of
	 * another type throws ClassCastException.
	 */
	public PArray getBBox() {
		return (PArray) get(BBOX);
	}
	public PArray getMatrix() {
		return (PArray) get(MATRIX);
	}
	public PName getName() {
		return (PName) get(_NAME);
	}
	public PResources getResources() {
		return (PResources) get(RESOURCES);
	}
	public PArray getXUID() {
		return (PArray) get(XUID);
	}

}
