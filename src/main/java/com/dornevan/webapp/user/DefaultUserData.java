package com.dornevan.webapp.user;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The data of a logged-in user, kept in the session under "userData": attribute name to value.
 */
public class DefaultUserData implements Serializable {

	private Map m_attributes = new HashMap();

	public Map getAllAttributes() {
		// Returns the live map, not a copy: changes go straight into the user's data.
		return m_attributes;
	}
}
