package com.dornevan.sml;

import com.dornevan.field.JTSRegexField;
import com.dornevan.sml.xml.Node;

/**
 * Uses JTSRegexField in place of JTRegexField; all attribute handling is inherited.
 */
public class SMLSRTextField extends SMLRTextField
{
    public SMLSRTextField()
    {
        this(null);
    }

    public SMLSRTextField(Node node) 
    {
        super(node);
    }

    // These are used to speed up the ClassForName calls
    static Class    jtsRegexFieldClass;

    /**
     * 
     * Gets the JTSRegexTextField
     */
    public JTSRegexField getSTextField() 
    {
        return (JTSRegexField) m_object;
    }

    /**
     * 
     * Creates the JTSRegexTextField
     */
    public boolean createObject() 
    {
        // Overrides the parent's creation so the mask from SMLRTextField is applied to a
        // JTSRegexField.
        m_object = createSwingComponent((jtsRegexFieldClass == null) ? (jtsRegexFieldClass = classForName("com.dornevan.field.JTSRegexField")) : jtsRegexFieldClass);
        return m_object != null;
    }

    /**
     *
     * Handle the Java Object Xml Attributes
     */
    public boolean handleAttributes()
    {
        // Adds no attributes of its own beyond the inherited mask handling.
        boolean success = super.handleAttributes();

        return success;
    }

    /**
     *
     * Loads a class by name, turning a missing class into an error
     */
    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
