/*
 * Implements Comparer with three-way comparisons that return -1, 0 or 1. Each primitive overload
 * compares by value, and objects are compared by their hash codes.
 */
package com.dornevan.util;

public abstract class CompareAdapter implements Comparer {

  // Objekte werden anhand ihres Hashcodes verglichen
  public int compare(Object c1, Object c2) {

    // Objects with equal hash codes compare as 0 even when they differ, and a null argument throws
    // NullPointerException.
    return compare(c1.hashCode(), c2.hashCode());
  }


  public int compare(boolean b1, boolean b2) {

    // true orders before false: compare(true, false) gives -1.
    return (b1 == b2) ? 0 : (b1 ? -1 : 1);
  }


  public int compare(byte b1, byte b2) {

    return (b1 == b2) ? 0: (b1 < b2 ? -1 : 1);
  }


  public int compare(char c1, char c2) {

    return (c1 == c2) ? 0 : (c1 < c2 ? -1 : 1);
  }


  public int compare(short s1, short s2) {

    return (s1 == s2) ? 0 : (s1 < s2 ? -1 : 1);
  }


  public int compare(int i1, int i2) {

    return (i1 == i2) ? 0 : (i1 < i2 ? -1 : 1);
  }


  public int compare(long l1, long l2) {

    return (l1 == l2) ? 0 : (l1 < l2 ? -1 : 1);
  }


  public int compare(float f1, float f2) {

    // When either value is NaN, both tests fail and the result is 1.
    return (f1 == f2) ? 0 : (f1 < f2 ? -1 : 1);
  }


  public int compare(double d1, double d2) {

    return (d1 == d2) ? 0 : (d1 < d2 ? -1 : 1);
  }
}
