/*
 * Both bounds are inclusive: Range(1,10) contains 1 and 10 but not 10.5, and NaN is never
 * contained.
 */
package com.dornevan.field;

/**
 * The closed interval [min,max] a numeric field accepts.
 */
public class Range {
    protected double m_min;
    protected double m_max;

    public Range(int min, int max) {
        this((double) min, (double) max);
    }

    public Range(double min, double max) {
        m_min = min;
        m_max = max;
    }

    public boolean contains(double value) {
        return value >= m_min && value <= m_max;
    }
}
