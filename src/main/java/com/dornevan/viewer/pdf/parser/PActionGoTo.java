package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

/**
 * Go-to action. The destination may be a name, a string or an array, so the raw PObject is
 * returned.
 */
public class PActionGoTo extends PAction 
{

	public PActionGoTo(HashMap dictionary) 
	{
		super(dictionary);
	}

	/**
	* Returns a PObject.
	* Specifies the destination for the action.
	* @return a PObject
	* @see PDFConsts.D
	*/
	public PObject getDest()
	{
		return get(PDFConsts.D);
	}

	/** Returns a string representation of the property
	  * @return a string representation of the PActionGoTo object
	  */
	public String toString() 
	{
		return "[PActionGoTo] " + dictMap.toString();
	}

}
