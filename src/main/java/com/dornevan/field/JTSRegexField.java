/*
 * Shows validity instead of enforcing it: isAcceptable is overridden so RegexDocument takes every
 * edit, and a document listener recolours the background after each insert and removal.
 */
package com.dornevan.field;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A regex field that takes any input and signals text that does not match the expression with
 * the invalid background colour.
 */
public class JTSRegexField extends JTRegexField {
    /**
     * Taken from the field's background at construction and restored whenever the text is valid
     * again.
     */
    protected Color m_validBackground;
    protected Color m_invalidBackground = Color.pink;

    public JTSRegexField() {
        this(null);
    }

    public JTSRegexField(String regex) {
        super(regex);
        m_validBackground = getBackground();
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                showValidity();
            }

            public void removeUpdate(DocumentEvent e) {
                showValidity();
            }

            // Attribute changes leave the text as it is, so validity can't change here.
            public void changedUpdate(DocumentEvent e) {
            }
        });
        // Colours the initial empty text, which a non-empty expression may already reject.
        showValidity();
    }

    public void setInvalidBackground(Color color) {
        m_invalidBackground = color;
        showValidity();
    }

    public String getValue() {
        return getText();
    }

    public void setValue(String value) {
        setText(value);
    }

    protected boolean isAcceptable(String text) {
        return true;
    }

    protected void showValidity() {
        setBackground(isValidText(getText()) ? m_validBackground : m_invalidBackground);
    }
}
