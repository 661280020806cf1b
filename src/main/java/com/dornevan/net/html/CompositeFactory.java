package com.dornevan.net.html;

/** This interface is used to generate Composite specializations by objects that actually
 * use the composite.
 * 
 *  @see Composite
 *  */
public interface CompositeFactory
{
	 /** this serves as a factory for composite elements.
	  * @return an instance of composite (either precreated or new) that
	  * matches this CompositeFactory
	  */
	 Composite newComposite();
}
