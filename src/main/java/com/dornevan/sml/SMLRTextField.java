/*
 * Extends the SML text field to build a regex-checked field. createObject makes the field
 * reflectively, and handleAttributes adds an optional mask attribute as its regex after the
 * inherited handling. getRange and getDRange parse "(a, b)" strings into Range values, reporting
 * malformed input as warnings rather than failing.
 */
package com.dornevan.sml;

import com.dornevan.field.JTRegexField;
import com.dornevan.field.Range;
import com.dornevan.sml.xml.Node;

import java.util.StringTokenizer;

public class SMLRTextField extends SMLJTextField
{
    public SMLRTextField()
    {
        this(null);
    }

    public SMLRTextField(Node node) 
    {
        super(node);
    }

    // These are used to speed up the ClassForName calls
    static Class    jtRegexFieldClass;

    /**
     * 
     * Gets the RegexTextField
     */
    public JTRegexField getTextField() 
    {
        return (JTRegexField) m_object;
    }

    /**
     * 
     * Creates the RegexTextField
     */
    public boolean createObject() 
    {
        // The field class is resolved once and cached in the static jtRegexFieldClass; a null from
        // createSwingComponent makes this return false.
        m_object = createSwingComponent((jtRegexFieldClass == null) ? (jtRegexFieldClass = classForName("com.dornevan.field.JTRegexField")) : jtRegexFieldClass);
        return m_object != null;
    }

    /**
     *
     * Handle the Java Object Xml Attributes
     */
    public boolean handleAttributes()
    {
        boolean success = super.handleAttributes();
        // The mask is applied only after the inherited attributes succeed, and only when the
        // attribute is present.
        if (success) {
            JTRegexField   tf = getTextField();
            Node           n = m_attributes.getNamedItem("mask");
            if (n != null) 
                tf.setRegex(getString(n));
        }

        return success;
    }

    /**
     * 
     * Gets the Range instance
     */
    protected Range getRange(Node node)
    {
        // Both bounds start at 0 and stay 0 for any value that cannot be parsed, so a bad range
        // still yields a Range rather than null.
        int values[] = { 0,0 };
        String str = node.getNodeValue().trim();
        // Example: "(3, 7)" passes this check, the text between the brackets is "3, 7", it splits
        // on the comma into two tokens, and the result is Range(3, 7).
        if (str.startsWith("(") && str.endsWith(")")) 
        {
            // indexOf finds the first closing bracket, so anything after it is dropped: "(1,2)x)"
            // both starts and ends correctly and is read as "1,2".
            StringTokenizer st = new StringTokenizer(str.substring(1, str.indexOf(")")), ",");
            // Exactly two tokens are required, so "(5)" or "(1,2,3)" fires a warning and gives
            // Range(0, 0); StringTokenizer skips empty tokens, so "(1,,2)" counts as two.
            if (st.countTokens() == 2) 
            {
                for (int i = 0; i < 2; i++) 
                {
                    String token = st.nextToken().trim();
                    try {
                        // A token such as "x" fires a warning and leaves that bound at 0 while the
                        // other is still parsed, so "(x, 4)" gives Range(0, 4).
                        values[i] = Integer.parseInt(token);
                    } catch (NumberFormatException e) {
                        m_context.fireSMLWarning(new SMLWarningEvent(node, "The range value '" + token + "' is not a valid range value"));
                    }
                }
            }
            else
                m_context.fireSMLWarning(new SMLWarningEvent(node, "The range '" + str + "' must contain 2 values"));
        }
        else
            m_context.fireSMLWarning(new SMLWarningEvent(node, "The range '" + str + "' is not valid"));
        
        return new Range(values[0],values[1]);
    }

    /**
     * 
     * Gets the Range instance
     */
    protected Range getDRange(Node node)
    {
        // Same parsing as getRange but with doubles, so "(0.5, 2.5)" yields a Range built from 0.5
        // and 2.5; unparseable bounds stay 0.0.
        double values[] = { 0,0 };
        String str = node.getNodeValue().trim();
        if (str.startsWith("(") && str.endsWith(")")) 
        {
            StringTokenizer st = new StringTokenizer(str.substring(1, str.indexOf(")")), ",");
            if (st.countTokens() == 2) 
            {
                for (int i = 0; i < 2; i++) 
                {
                    String token = st.nextToken().trim();
                    try {
                        values[i] = Double.parseDouble(token);
                    } catch (NumberFormatException e) {
                        m_context.fireSMLWarning(new SMLWarningEvent(node, "The range value '" + token + "' is not a valid range value"));
                    }
                }
            }
            else
                m_context.fireSMLWarning(new SMLWarningEvent(node, "The range '" + str + "' must contain 2 values"));
        }
        else
            m_context.fireSMLWarning(new SMLWarningEvent(node, "The range '" + str + "' is not valid"));
        
        return new Range(values[0],values[1]);
    }

    /**
     *
     * Loads a class by name, turning a missing class into an error
     */
    static Class classForName(String name)
    {
        try {
            // As in the other SML classes, a missing class surfaces as NoClassDefFoundError.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
