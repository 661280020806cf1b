/*
 * Builds a Swing MatteBorder from insets given as top, left, bottom and right attributes, tiled
 * with an icon attribute or painted with a color attribute.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.MatteBorder;

public class SMLMatteBorder extends SMLBorder
{
    public SMLMatteBorder() {
        this(null);
    }

    public SMLMatteBorder(Node node) {
        super(node);
    }

    /**
     *
     * Gets the matte border
     */
    public MatteBorder getMatteBorder() {
        return (MatteBorder)m_object;
    }

    /**
     *
     * Creates the matte border
     */
    public boolean createObject() 
    {
        // With no attributes the border is made here with all-zero insets; when attributes exist
        // it returns true without creating anything, leaving creation to handleAttributes.
        if (m_attributes == null || m_attributes.getLength() == 0)
            return handleAttributes();
        else
            return true;
    }

    /*
     *
     * Handle the Java Object Xml Attributes
     */
    public boolean handleAttributes() 
    {
        // Each inset defaults to 0 when its attribute is absent.
        int tp = 0;
        int lt = 0;
        int bt = 0;
        int rt = 0;
        Icon ut = null;
        Color uc = null;

        if (m_attributes != null) 
        {
            Node an = m_attributes.getNamedItem("top");
            if (an != null) 
                tp = getInteger(an,true);

            an = m_attributes.getNamedItem("left");
            if (an != null) 
                lt = getInteger(an,true);

            an = m_attributes.getNamedItem("bottom");
            if (an != null) 
                bt = getInteger(an,true);

            an = m_attributes.getNamedItem("right");
            if (an != null) 
                rt = getInteger(an,true);

            an = m_attributes.getNamedItem("icon");
            if (an != null) 
                ut = getImageIcon(an);

            an = m_attributes.getNamedItem("color");
            if (an != null) 
                uc = getColor(an);
        }

        // An icon takes precedence over a color, so if both are given the color is ignored; with
        // neither, the color overload receives null.
        if (ut != null)
            m_object = BorderFactory.createMatteBorder(tp,lt,bt,rt,ut);
        else
            m_object = BorderFactory.createMatteBorder(tp,lt,bt,rt,uc);

        // Always returns true, whatever attributes were found.
        return true;
    }
}
