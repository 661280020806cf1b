package com.dornevan.controls;

import javax.swing.AbstractSpinnerModel;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;

/**
 * The model of a JTSpinnerField: its value lives in a bounded range (field 0) and steps by a fixed
 * increment. Change listeners get events whose source is this model.
 */
public class DefaultSpinModel extends AbstractSpinnerModel {
    protected BoundedRangeModel[] m_ranges;
    protected int m_increment;

    public DefaultSpinModel(int value, int increment, int minimum, int maximum) {
        // Extent is 0. DefaultBoundedRangeModel throws IllegalArgumentException unless minimum <=
        // value <= maximum.
        m_ranges = new BoundedRangeModel[] { new DefaultBoundedRangeModel(value, 0, minimum, maximum) };
        m_increment = increment;
    }

    public BoundedRangeModel getRange(int field) {
        return m_ranges[field];
    }

    public Object getValue() {
        return new Integer(m_ranges[0].getValue());
    }

    public void setValue(Object value) {
        int v = ((Number) value).intValue();
        if (v != m_ranges[0].getValue()) {
            // The range model clamps values outside [minimum, maximum]. The event fires whenever
            // the requested value differed.
            m_ranges[0].setValue(v);
            fireStateChanged();
        }
    }

    public Object getNextValue() {
        int v = m_ranges[0].getValue() + m_increment;
        // Null means there is no next value, so the arrow does nothing. With value 95, increment
        // 10 and maximum 100, 105 is refused and 100 can't be reached by stepping.
        return v > m_ranges[0].getMaximum() ? null : new Integer(v);
    }

    public Object getPreviousValue() {
        int v = m_ranges[0].getValue() - m_increment;
        return v < m_ranges[0].getMinimum() ? null : new Integer(v);
    }
}
