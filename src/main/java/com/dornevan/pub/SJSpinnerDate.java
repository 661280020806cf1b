package com.dornevan.pub;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A "date" search field: a spinner of days whose text is written and read in the given format.
 * Text that is no date in that format is marked with the invalid background, and the field is
 * then not valid. Its state is the date in milliseconds.
 */
public class SJSpinnerDate extends JSpinner implements State, Valid
{
    protected Calendar m_initial;
    protected DateRenderer m_renderer;
    protected JFormattedTextField m_field;
    protected Color m_validBackground;
    protected Color m_invalidBackground = Color.pink;
    protected Map m_params = new HashMap();

    public SJSpinnerDate(Calendar init, DateFormat format, DateRenderer renderer)
    {
        // No lower or upper bound; the arrows step by one day.
        super(new SpinnerDateModel(init.getTime(), null, null, Calendar.DAY_OF_MONTH));
        // A copy, so later changes to the caller's Calendar don't move the date that reset goes
        // back to.
        m_initial = (Calendar) init.clone();
        m_renderer = renderer;
        m_renderer.setFormat(format);
        m_field = ((JSpinner.DefaultEditor) getEditor()).getTextField();
        m_field.setFormatterFactory(new DefaultFormatterFactory(m_renderer));
        m_field.setValue(getValue());
        // Taken before any edit, to be restored once the text is valid again.
        m_validBackground = m_field.getBackground();
        m_field.addPropertyChangeListener("editValid", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                m_field.setBackground(m_field.isEditValid() ? m_validBackground : m_invalidBackground);
            }
        });
    }

    public void setParam(String key, String value)
    {
        m_params.put(key, value);
    }

    public String getParam(String key)
    {
        return (String) m_params.get(key);
    }

    /**
     * Shows the dates in the medium format of that locale.
     */
    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        // While the renderer is not yet set, only the locale changes. Otherwise this replaces the
        // format given to the constructor.
        if (locale != null && m_renderer != null)
        {
            m_renderer.setFormat(DateFormat.getDateInstance(DateFormat.MEDIUM, locale));
            // Writes the text anew in the new format.
            m_field.setValue(getValue());
        }
    }

    /**
     * Moves the date, and the initial one, to the last day of its month.
     */
    public void setDayToActualMax()
    {
        Calendar c = getDate();
        // A date in April goes to the 30th, one in a leap-year February to the 29th.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The initial date moves to the end of its own month, so reset also gives a month end.
        m_initial.set(Calendar.DAY_OF_MONTH, m_initial.getActualMaximum(Calendar.DAY_OF_MONTH));
        setValue(c.getTime());
    }

    /**
     * The date of the text (of the last valid text).
     */
    public Calendar getDate()
    {
        try
        {
            // Commits typed text first; text that does not parse leaves the last valid date.
            m_field.commitEdit();
        }
        catch (ParseException e)
        {
        }
        Calendar c = Calendar.getInstance();
        c.setTime((Date) getValue());
        return c;
    }

    public Calendar getInitialValue()
    {
        return m_initial;
    }

    public boolean isValid()
    {
        return super.isValid() && m_field.isEditValid();
    }

    public void reset()
    {
        setValue(m_initial.getTime());
        // setValue fires nothing when the date is unchanged, so the text is set as well to drop
        // invalid typing.
        m_field.setValue(getValue());
    }

    public String[] getState()
    {
        return new String[] { String.valueOf(getDate().getTime().getTime()) };
    }

    public void setState(String[] state)
    {
        // state[0] must be milliseconds as a long; otherwise this throws.
        setValue(new Date(Long.parseLong(state[0])));
    }

    /**
     * Writes and reads the spinner's text in the format of its SJSpinnerDate.
     */
    public static class DateRenderer extends DateFormatter
    {
        public DateRenderer()
        {
            super();
        }
    }
}
