/*
 * Checks ari.pow on integer operands: a negative exponent gives a Double, a positive one an
 * Integer.
 */
package com.dornevan.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AriTest {
    @Test
    public void integerPowers() {
        assertEquals(new Double(0.5), ari.pow(new Integer(2), new Integer(-1)));
        assertEquals(new Integer(8), ari.pow(new Integer(2), new Integer(3)));
    }
}
