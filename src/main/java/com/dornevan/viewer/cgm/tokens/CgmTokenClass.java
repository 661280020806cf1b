package com.dornevan.viewer.cgm.tokens;

public class CgmTokenClass {
	int elementClass;
	int elementID;
	String name;
	boolean trace;
	Class m_class;

	public CgmTokenClass(int elementClass, int elementID, String name, String trace) {
		this.elementClass = elementClass;
		this.elementID = elementID;
		this.name = name;
		// Only the exact text "TRACE" enables tracing, and a null argument throws.
		if (trace.equals("TRACE"))
			this.trace = true;
		else
			this.trace = false;

		// An empty name leaves m_class null. Otherwise "VdcExtent" resolves to CgmTkVdcExtent.
		if (name.length() > 0) {
			String className = "com.dornevan.viewer.cgm.tokens.CgmTk" + name;
			try {
				m_class = Class.forName(className);
			}
			catch(Exception ex) {
				// A failed lookup only prints and leaves m_class null.
				ex.printStackTrace();
			}
		}
	}

	/**
	 * return name of token type
	 */
	public String getName() {
		return name;
	}

    /**
     * Return the token id
     */
    public int getElementID() {
        return elementID;
    }

    /**
     * Return the element class
     */
    public int getElementClass() {
        return elementClass;
    }

    /**
	 * Return the token instance class
	 */
	public Class getTokenClass() {
		return m_class;
	}

	/**
	 * determines if token should be printed or not
	 */
	public boolean getTrace() {
		return trace;
	}

}
