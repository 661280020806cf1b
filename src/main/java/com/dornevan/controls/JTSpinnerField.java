package com.dornevan.controls;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;

/**
 * A number field with up and down arrows over a DefaultSpinModel: value, increment, minimum and
 * maximum, and whether the number may be typed in.
 */
public class JTSpinnerField extends JPanel {
    protected DefaultSpinModel m_model;
    protected JSpinner m_spinner;

    public JTSpinnerField(int value, int increment, int minimum, int maximum, boolean editable) {
        super(new BorderLayout());
        m_model = new DefaultSpinModel(value, increment, minimum, maximum);
        // JSpinner builds a plain DefaultEditor for a model that isn't a number, date or list
        // model.
        m_spinner = new JSpinner(m_model);
        ((JSpinner.DefaultEditor) m_spinner.getEditor()).getTextField().setEditable(editable);
        add(m_spinner, BorderLayout.CENTER);
    }

    public DefaultSpinModel getModel() {
        return m_model;
    }

    /**
     * The listener is told of changes of the model, which is the event's source.
     */
    public void addChangeListener(ChangeListener l) {
        m_model.addChangeListener(l);
    }
}
