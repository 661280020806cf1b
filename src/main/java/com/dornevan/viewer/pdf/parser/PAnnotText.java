package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

/**
 * Text annotation exposing its Contents string.
 */
public class PAnnotText extends PAnnot 
{

	public PAnnotText(HashMap dictionary) 
	{
		super(dictionary);
	}

	/**
	* PString.
	* The text to be displayed.
	* @return a PString
	* @see PDFConsts.CONTENTS
	*/
	public PString getContents() 
	{
		return (PString)get(PDFConsts.CONTENTS);
	}

}
