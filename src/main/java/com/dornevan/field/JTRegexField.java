package com.dornevan.field;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field whose input is held to a regular expression: an edit is refused unless the
 * resulting text matches the expression or can still grow into a match.
 */
public class JTRegexField extends JTextField {
    protected Pattern m_pattern;

    public JTRegexField() {
        this(null);
    }

    public JTRegexField(String regex) {
        super();
        setRegex(regex);
    }

    /**
     * A null or empty expression accepts any text.
     */
    public void setRegex(String regex) {
        // Changing the expression does not recheck text already in the field.
        m_pattern = (regex == null || regex.length() == 0) ? null : Pattern.compile(regex);
    }

    /**
     * True when the text matches the expression as a whole.
     */
    public boolean isValidText(String text) {
        // Stricter than isAcceptable: "-" may be typed into a number field but is not valid text.
        return m_pattern == null || m_pattern.matcher(text).matches();
    }

    /**
     * True when the text matches or is the start of a match.
     */
    protected boolean isAcceptable(String text) {
        // Empty text is always acceptable so the field can be cleared.
        if (m_pattern == null || text.length() == 0)
            return true;
        Matcher m = m_pattern.matcher(text);
        // hitEnd means more input could still change the result, so a partial text such as "-" or
        // "1." gets through while typing.
        return m.matches() || m.hitEnd();
    }

    protected Document createDefaultModel() {
        // The JTextField constructor calls this before setRegex runs; m_pattern is null then, so
        // anything is accepted.
        return new RegexDocument();
    }

    protected class RegexDocument extends PlainDocument {
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null)
                return;
            String text = getText(0, getLength());
            // Tests the text as it would be after the insert. A refused insert beeps and leaves
            // the document as it was.
            if (isAcceptable(text.substring(0, offs) + str + text.substring(offs)))
                super.insertString(offs, str, a);
            else
                getToolkit().beep();
        }

        public void remove(int offs, int len) throws BadLocationException {
            String text = getText(0, getLength());
            // A deletion is checked the same way, so it can be refused if the remaining text can't
            // grow into a match.
            if (isAcceptable(text.substring(0, offs) + text.substring(offs + len)))
                super.remove(offs, len);
            else
                getToolkit().beep();
        }
    }
}
