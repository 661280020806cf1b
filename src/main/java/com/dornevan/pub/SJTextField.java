package com.dornevan.pub;

import com.dornevan.field.JTSRegexField;
import com.dornevan.interp.JTInterp;

/**
 * The text field of a search field: valid when its text matches the regular expression; the
 * postprocess expression (variable "text") turns the input into the value searched for.
 */
public class SJTextField extends JTSRegexField implements State, Valid
{
    protected String m_postprocessExpression = "";

    public SJTextField(int columns)
    {
        super();
        setColumns(columns);
    }

    public void setPostprocessExpression(String expr)
    {
        // null is kept as "", so the trim in getTextPostprocessed needs no null check.
        m_postprocessExpression = (expr == null) ? "" : expr;
    }

    /**
     * The text, or what the postprocess expression makes of it.
     */
    public String getTextPostprocessed(JTInterp interp)
    {
        // A blank expression gives the text as typed.
        if (m_postprocessExpression.trim().equals(""))
            return getText();
        // The variable stays set in interp after the call.
        interp.set("text", getText());
        return interp.evalString(m_postprocessExpression);
    }

    /**
     * (Also asked by Swing while the field is being built, before it has a document.)
     */
    public boolean isValid()
    {
        return getDocument() == null || isValidText(getText());
    }

    public void reset()
    {
        setText("");
    }

    public String[] getState()
    {
        return new String[] { getText() };
    }

    public void setState(String[] state)
    {
        // An empty state clears the text.
        setText(state.length > 0 ? state[0] : "");
    }
}
