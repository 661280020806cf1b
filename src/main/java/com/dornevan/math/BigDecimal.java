package com.dornevan.math;

/**
 * A decimal number for the scripts (interp.Pnuts defines it as "dec": dec("12.50")).
 * Arithmetic goes through ari, so a result that is a decimal stays a BigDecimal;
 * scale(n) rounds to n places.
 */
public class BigDecimal extends Number implements Numeric, pnuts.lang.Numeric {
    private java.math.BigDecimal value;

    public BigDecimal(String s) {
        // Text that java.math.BigDecimal cannot parse throws NumberFormatException.
        this(new java.math.BigDecimal(s));
    }

    BigDecimal(java.math.BigDecimal value) {
        this.value = value;
    }

    /**
     * Only java.math.BigDecimal results are wrapped; results of any other type are returned as ari
     * gives them.
     */
    private static Object wrap(Object o) {
        return o instanceof java.math.BigDecimal ? new BigDecimal((java.math.BigDecimal) o) : o;
    }

    /**
     * ari gets the java.math value, never this wrapper.
     */
    private static Object unwrap(Object o) {
        return o instanceof BigDecimal ? ((BigDecimal) o).value : o;
    }

    public Object add(Object v) {
        return wrap(ari.add(value, unwrap(v)));
    }

    public Object subtract(Object v) {
        return wrap(ari.subtract(value, unwrap(v)));
    }

    public Object multiply(Object v) {
        return wrap(ari.multiply(value, unwrap(v)));
    }

    public Object divide(Object v) {
        return wrap(ari.divide(value, unwrap(v)));
    }

    public Object negate() {
        return new BigDecimal(value.negate());
    }

    /** 1/this to 16 digits (x / dec is x * dec.inverse()). */
    public Object inverse() {
        // DECIMAL64 keeps 16 significant digits, rounding half even: 1/3 gives 0.3333333333333333.
        // A zero value throws ArithmeticException.
        return new BigDecimal(java.math.BigDecimal.ONE.divide(value, java.math.MathContext.DECIMAL64));
    }

    /** ari's codes: 0 equal, 1 this is bigger, 2 v is bigger, 3 not comparable. */
    public int compareTo(Object v) {
        return ari.compareTo(value, unwrap(v));
    }

    /** Same value (Pnuts' == on a Numeric calls equals). */
    public boolean equals(Object v) {
        // Anything that is neither a Number nor a Numeric is never equal.
        return (v instanceof Number || v instanceof Numeric) && compareTo(v) == ari.EQUAL;
    }

    public int hashCode() {
        // Hashing the double value gives 1.0 and 1.00, which compare equal, the same hash.
        return new Double(doubleValue()).hashCode();
    }

    /** Rounded half up to n places. */
    public BigDecimal scale(int n) {
        // Half up: 2.345 to 2 places gives 2.35.
        return scale(n, java.math.BigDecimal.ROUND_HALF_UP);
    }

    /** Rounded to n places with a java.math.BigDecimal rounding mode. */
    public BigDecimal scale(int n, int roundingMode) {
        return new BigDecimal(value.setScale(n, roundingMode));
    }

    public int intValue() {
        return value.intValue();
    }

    public long longValue() {
        return value.longValue();
    }

    public float floatValue() {
        return value.floatValue();
    }

    public double doubleValue() {
        return value.doubleValue();
    }

    public String toString() {
        return value.toString();
    }
}
