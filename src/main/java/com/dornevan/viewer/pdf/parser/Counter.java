/*
 * Mutable int holder; increment adds one to the stored value in place.
 */
package com.dornevan.viewer.pdf.parser;

class Counter {
int _c;
public Counter(int val) {
_c=val;
}
public int intValue() {
return _c;
}
public void increment() {
_c++;
}
}
