/*
 * Builds a Swing bevel border from a BevelBorder element. The type attribute picks LOWERED or
 * RAISED, and four optional attributes give the highlight and shadow colors. Missing attributes
 * keep LOWERED and null colors, which are passed to BorderFactory as they are.
 */
package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

/**
<!ELEMENT BevelBorder ANY>
<!ATTLIST BevelBorder
    type (LOWERED | RAISED) "LOWERED"
    highlightOuter CDATA #IMPLIED
    highlightInner CDATA #IMPLIED
    shadowOuter CDATA #IMPLIED
    shadowInner CDATA #IMPLIED
>
*/
public class SMLBevelBorder extends SMLBorder {
    public SMLBevelBorder() {
        this(null);
    }

    public SMLBevelBorder(Node parent) {
        super(parent);
    }

    public BevelBorder getBevelBorder() {
        return (BevelBorder) m_object;
    }

    /**
     * With no attributes, handleAttributes runs here and builds the border from the defaults. When
     * attributes exist, createObject reports success and creates nothing itself.
     */
    public boolean createObject() {
        boolean success;
        if ((m_attributes != null) && (m_attributes.getLength() != 0)) {
            success = true;
        } else {
            success = handleAttributes();
        }
        return success;
    }

    public boolean handleAttributes() {
        int type = BevelBorder.LOWERED;
        Color highlightOuter = null;
        Color highlightInner = null;
        Color shadowOuter = null;
        Color shadowInner = null;
        if (m_attributes != null) {
			Node item = m_attributes.getNamedItem("type");
			if(item != null)
				type = getBevelBorderType(item);

			item = m_attributes.getNamedItem("highlightOuter");
			if(item != null)
				highlightOuter = getColor(item);

			item = m_attributes.getNamedItem("highlightInner");
			if(item != null)
				highlightInner = getColor(item);

			item = m_attributes.getNamedItem("shadowOuter");
			if(item != null)
				shadowOuter = getColor(item);

			item = m_attributes.getNamedItem("shadowInner");
			if(item != null)
				shadowInner = getColor(item);
		}

        // Create border
        m_object = BorderFactory.createBevelBorder(type, highlightOuter, highlightInner, shadowOuter, shadowInner);
        return true;
    }

	/**
	 * Matching is exact and case-sensitive: "RAISED" maps to RAISED, while "raised" or any other
	 * unknown value fires a warning and falls back to LOWERED.
	 */
	protected int getBevelBorderType(Node node) {
		int bType = BevelBorder.LOWERED;
		String value = node.getNodeValue();
		if(value.equals("LOWERED"))
			bType = BevelBorder.LOWERED;
		else if(value.equals("RAISED"))
			bType = BevelBorder.RAISED;
		else
			m_context.fireSMLWarning(new SMLWarningEvent(node, "The BevelBorder type '" + value + "' is unknown"));
		return bType;
	}
}
