/*
 * Declares one int-returning compare method per primitive type plus Object, all of which
 * CompareAdapter implements.
 */
package com.dornevan.util;

public interface Comparer {

  public int compare(Object p1, Object p2);

  public int compare(boolean b1, boolean b2);

  public int compare(byte b1, byte b2);

  public int compare(char c1, char c2);

  public int compare(short s1, short s2);

  public int compare(int i1, int i2);

  public int compare(long l1, long l2);

  public int compare(float f1, float f2);

  public int compare(double d1, double d2);
}
