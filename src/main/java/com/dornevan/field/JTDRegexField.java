package com.dornevan.field;

/**
 * A regex field for decimal numbers: at most scale digits after the point, and a value inside the
 * range once one is set.
 */
public class JTDRegexField extends JTRegexField {
    protected int m_scale;
    protected Range m_range;

    public JTDRegexField() {
        super();
        setScale(0);
    }

    public void setScale(int scale) {
        m_scale = scale;
        // '.' and ',' both serve as the decimal point. With scale 2 this gives
        // "-?[0-9]*([.,][0-9]{0,2})?", and with 0 only whole numbers.
        setRegex(scale > 0 ? "-?[0-9]*([.,][0-9]{0," + scale + "})?" : "-?[0-9]*");
    }

    public void setRange(Range range) {
        m_range = range;
    }

    public boolean isValidText(String text) {
        if (!super.isValidText(text))
            return false;
        if (m_range == null)
            return true;
        try {
            // parseDouble only takes '.'. Texts the regex allows but that aren't numbers, such as
            // "" or "-", fail the range.
            return m_range.contains(Double.parseDouble(text.replace(',', '.')));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
