package com.dornevan.util;

import java.io.StringWriter;

/** Key identifying a method by target class, name and argument classes. */
class MethodKey {

  Class target;

  String name;

  Class[] argClasses;

  /** Reusable key for lookups; cleared by keep() once a key is stored. */
  static MethodKey spareKey;

  /** Returns the shared spare key set up with the given values. */
  static MethodKey make(Class target, String name, Class[] argPattern) {

    if (spareKey == null) {
      spareKey = new MethodKey(target, name, argPattern);
    }
    else {
      spareKey.setup(target, name, argPattern);
    }
    
    return spareKey;
  }

  void setup(Class target, String name, Class[] argPattern) {

    this.target = target;
    this.name = name;
    this.argClasses = argPattern;
  }

  /** Detaches the spare key so it is no longer reused. */
  void keep() {
    spareKey = null;
  }

  public String toString() {

    return "<<"+target+"."+name+toStringArray(argClasses)+">>";
  }

  static String toStringArray(Object[] argClasses) {

    StringWriter out = new StringWriter();
    out.write('[');
    // Null arrays or null elements throw here. The same holds for equals and hashCode.
    for (int i = 0; i != argClasses.length; i++) {

      out.write(argClasses[i].toString());
      out.write(' ');
    }
    
    out.write(']');
    return out.toString();
  }

  /** Constructor */
  MethodKey(Class target, String name, Class[] argPattern) {

    this.target = target;
    this.name = name;
    this.argClasses = argPattern;
  }

  public boolean equals(Object o) {

    if (o instanceof MethodKey) {

      MethodKey k = (MethodKey) o;
      
      // Classes are compared by identity, so matches need the same Class objects in the same
      // order.
      return ((target == k.target) &&
              (name.equals(k.name)) && 
              arrayEquals(argClasses, k.argClasses));
    } 
    else {
      return false;
    }
  }

  static boolean arrayEquals(Class[] a, Class[] b) {

    if (a.length == b.length) {

      for (int i = 0; i != a.length; i++) {

        if (a[i] != b[i]) return false;
      }
      
      return true;
    } else {
      return false;
    }
  }

  public int hashCode() {

    // Uses the same fields as equals, so equal keys always share a hash code.
    int code = target.hashCode() ^ (37 * name.hashCode());
    for (int i = 0; i != argClasses.length; i++) {

      code = (code * 43) ^ argClasses[i].hashCode();
    }
    
    return code;
  }
}
