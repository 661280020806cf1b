package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

/**
 * Action dictionary. The typed getters cast whatever entry is stored, so a value of another type
 * throws ClassCastException.
 */
public class PAction extends PDictionary 
{
	public PAction(HashMap dictionary) 
	{
		super(dictionary);
	}

	/**
	* Returns a PName.
	* The subtype of the action.
	* @return a PName
	* @see PDFConsts.S
	*/
	public PName getSubtype() 
	{
		return (PName)get(PDFConsts.S);
	}

	/**
	* Returns a PObject.
	* To chain an additional action to this one. The Next array contains
	* actions that should be peformed after the current action is done.
	* @return a PObject
	* @see PDFConsts.NEXT
	*/
	public PObject getNext()
	{
		// May hold a single action or an array of actions, hence the PObject return type.
		return get(PDFConsts.NEXT);
	}

	/** Returns a string representation of the property
	  * @return a string representation of the PAction object
	  */
	public String toString() 
	{
		return "[PAction] " + dictMap.toString();
	}

}
