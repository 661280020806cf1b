/*
 * One-method callback through which a caller hands over any value.
 */
package com.dornevan.viewer.common;

public interface Callback {
    public void set(Object l);
}
