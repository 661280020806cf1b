package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

/**
 * Annotation dictionary. Subclasses add getters for their specific subtype.
 */
public class PAnnot extends PDictionary
{
	public PAnnot(HashMap dictionary) 
	{
		super(dictionary);
	}

	/**
	* Type
	* PName ( Optional ). 
	* The type of annotation that this dictionary describes. 
	*/
	public PName getSubtype() 
	{
		return (PName)get(PDFConsts.SUBTYPE);
	}

	/*
	* PArray.
	* The rectangle, expressed in default user space units, that defines the location of these
	* annotations on the page. 
	*/
	public PArray getRect() 
	{
		return (PArray)get(PDFConsts.RECT);
	}

}
