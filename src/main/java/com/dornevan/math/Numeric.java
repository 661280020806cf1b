package com.dornevan.math;

/** This interface denotes an object that is a field or ring element.
*/
public interface Numeric
{
		       	       
	 Object add( Object v );

	 Object subtract( Object v );

	public Object multiply( Object v );

	 Object divide( Object v );
	 Object negate();

	 /**
	  * Returns the multiplicative inverse of this element.
	  */
	 Object inverse();

	 int compareTo( Object v );
}
