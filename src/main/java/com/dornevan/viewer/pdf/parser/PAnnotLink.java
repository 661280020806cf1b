package com.dornevan.viewer.pdf.parser;

import java.util.HashMap;

/**
 * Link annotation. The Dest and A entries are read independently.
 */
public class PAnnotLink extends PAnnot {

    public PAnnotLink(HashMap dictionary) {
    super(dictionary);
  }

	/**
	* Returns a PObject.
	* A destination to be displayed when the annotation is activated.
	* @return a PObject
	* @see PDFConsts.DEST
	*/
	public PObject getDest()
	{
		return get(PDFConsts.DEST);
	}

  /**
  * Type
  * PAction ( Optional )
  * An action to be performed when the annotation is activated. 
  */
  public PAction getA() {
    // A stored value that is not a PAction throws ClassCastException.
    return (PAction)get(PDFConsts.A);
  }

  /**
  * Type
  * PAction
  * ( Optional ) 
  * An action to be performed when the page containing these annotations is
  * opened. 
  */
  public PAction getPA() {
    return (PAction)get(PDFConsts.PA);
  }
}
