package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

/**
 * URI action. Both getters cast without checking, so a wrong entry type throws ClassCastException.
 */
public class PActionUri extends PAction 
{

	public PActionUri(HashMap dictionary) 
	{
    	super(dictionary);
  	}

	/**
	* Returns a PString.
	* The uniform resource identifier to resolve when the action is invoked. 
	* @return a PString
	* @see PDFConsts.URI
	*/
	public PString getURI() 
	{
    	return (PString)get(PDFConsts.URI);
  	}

	/**
	* Returns the lsMap entry.
	* @return a PBoolean
	* @see PDFConsts.LSMAP
	*/
	public PBoolean getLsMap() 
	{
		return (PBoolean)get(PDFConsts.LSMAP);
	}

	/** Returns a string representation of the property
	  * @return a string representation of the PActionUri object
	  */
	public String toString() 
	{
		return "[PActionUri] " + dictMap.toString();
	}

}
