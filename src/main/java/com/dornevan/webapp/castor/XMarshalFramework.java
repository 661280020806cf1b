package com.dornevan.webapp.castor;

/**
 * The rules of Castor's MarshalFramework (package private there) that ObjectCopy needs.
 */
public class XMarshalFramework
{
  /**
   * Returns true for the types Castor writes as a single value: primitives, String, Boolean,
   * Character and the direct subclasses of Number.
   */
  public static boolean isPrimitive(Class type)
  {
    // A null type counts as not primitive rather than raising an error.
    if (type == null) return false;
    if (type.isPrimitive()) return true;
    if ((type == String.class) || (type == Boolean.class) || (type == Character.class)) return true;
    // Only direct subclasses of Number: Integer and BigDecimal count, but a class extending one of
    // them does not.
    return (type.getSuperclass() == Number.class);
  }
}
