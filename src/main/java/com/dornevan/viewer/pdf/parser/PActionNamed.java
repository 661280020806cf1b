package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

/**
 * Named action. getN casts the N entry to PName.
 */
public class PActionNamed extends PAction 
{

	public PActionNamed(HashMap dictionary) 
	{
		super(dictionary);
	}

	/**
	* Returns a PName.
	* The name of the action to be performed. 
	* @return a PName
	* @see PDFConsts.N
	*/
	public PName getN() 
	{
		return (PName)get(PDFConsts.N);
	}

	/** Returns a string representation of the property
	  * @return a string representation of the PActionNamed object
	  */
	public String toString() 
	{
		return "[PActionNamed] " + dictMap.toString();
	}

}
