package com.dornevan.webapp.util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A Parameter collection is used for parameterisable classes.
 */
public class Parameters extends HashMap {

  /**
   * Set a parameter so that it can be retrieved later.
   *
   * @param aKey          the key
   * @param aValue        the parameter value
   */
  public String set( String aKey, Object aValue )
  {
    // A null value removes the key, so null is never stored.
    if( null == aValue )
      return (String)super.remove( aKey );
    // Returns the previous value cast to String, which throws ClassCastException if a non-string
    // was stored before.
    return (String)super.put( aKey, aValue );
  }


  /**
   * @return an iterator over all of the keys in this object
   */
  public Iterator getNames()
  {
     return super.keySet().iterator();
  }


  /**
   * Determine if a specified String parameter does exist in this
   * <code>Parameters</code> object.
   *
   * @param aKey          the parameter name
   *
   * @return     true iff the specified parameter does exist in this
   *             <code>Parameters</code> object.
   */
  public boolean isParameter(String aKey)
  {
    return containsKey(aKey);
  }


  /**
   * Obtain a String parameter with a default value.
   *
   * @param aKey          the parameter name
   * @param aDefault      the default value
   * @return     the value of the parameter, or the supplied default value, if the
   *             specified parameter does not occur in this <code>Parameters</code> object.
   */
  public String get(String aKey, String aDefault)
  {
    String rc = (String)get( aKey );
    if( null == rc )
      return aDefault;
    return rc;
  }


  /**
   * Obtain an Integer parameter with a default value.
   *
   * @param aKey          the parameter name
   * @param aDefault      the default value
   * @return     the value of the parameter, or the supplied default value, if the
   *             specified parameter does not occur in this <code>Parameters</code> object.
   */
public int getAsInteger(String aKey, int aDefault)
  {
    // A stored value that is not a String throws ClassCastException rather than returning the
    // default.
    String rc = (String)get( aKey );
    if( null == rc )
      return aDefault;
    try 
    {
		// Prefix parsing: "0x1F" gives 31, "0o17" gives 15, "0b101" gives 5; prefixes are
		// case-sensitive and a sign must come after the prefix.
		if( rc.startsWith("0x") )
			return Integer.parseInt(rc.substring(2),16);
		if( rc.startsWith("0o") )
			return Integer.parseInt(rc.substring(2),8);
		if( rc.startsWith("0b") )
			return Integer.parseInt(rc.substring(2),2);
		return Integer.parseInt(rc);
    }
    catch (NumberFormatException e)
    {
      // Malformed or out-of-range text falls back to the default instead of throwing.
      return aDefault;
    }
  }


  /**
   * Obtain a Long parameter with a default value.
   *
   * @param aKey          the parameter name
   * @param aDefault      the default value
   * @return     the value of the parameter, or the supplied default value, if the
   *             specified parameter does not occur in this <code>Parameters</code> object.
   */
  public long getAsLong(String aKey, long aDefault)
  {
    String rc = (String)get( aKey );
    if( null == rc )
      return aDefault;
    try
    {
		// Same prefixes as getAsInteger, with long range; "0xFF" gives 255.
		if( rc.startsWith("0x") )
			return Long.parseLong(rc.substring(2),16);
		if( rc.startsWith("0o") )
			return Long.parseLong(rc.substring(2),8);
		if( rc.startsWith("0b") )
			return Long.parseLong(rc.substring(2),2);
		return Long.parseLong(rc);
    }
    catch (NumberFormatException e)
    {
      return aDefault;
    }
  }


  /**
   * Obtain a Float parameter with a default value.
   *
   * @param aKey          the parameter name
   * @param aDefault      the default value
   *
   * @return     the value of the parameter, or the supplied default value, if the
   *             specified parameter does not occur in this <code>Parameters</code> object.
   */
   public float getAsFloat(String aKey, float aDefault)
  {
    String rc = (String)get( aKey );
    if( null == rc )
      return aDefault;
    try
    {
      // Whatever Float.parseFloat accepts, such as "1e3" or "NaN"; other text returns the default.
      return Float.parseFloat(rc);
    }
    catch (NumberFormatException e)
    {
      return aDefault;
    }
  }


  /**
   * Obtain a Boolean parameter with a default value.
   *
   * @param aKey          the parameter name
   * @param aDefault      the default value
   *
   * @return     the value of the parameter, or the supplied default value, if the
   *             specified parameter does not occur in this <code>Parameters</code> object.
   */
  public boolean getAsBoolean(String aKey, boolean aDefault)
  {
    String rc = (String)get( aKey );
    if( null == rc )
      return aDefault;
    // Only "true" or "false" in any case count; "yes" or "1" return the default.
    if( rc.equalsIgnoreCase("TRUE") )
      return true;
    if( rc.equalsIgnoreCase("FALSE") )
      return false;
    return aDefault;
  }

}
