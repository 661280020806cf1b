package com.dornevan.webapp.table;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The properties a TableCreator reads (header_bgcolor, row_bgcolor, cell_bgcolor, align, content
 * ...), starting from the owner's; the scripts of a table description change them as tp.put.
 * save and restore keep a stack of snapshots, so a script's changes last for its own scope.
 */
public class TableProperties {
	private Map m_defaults;
	private Map m_props;
	private LinkedList m_saved = new LinkedList();

	public TableProperties(Map ownerProps) {
		// The owner's map is only read and copied, so clear can always go back to it.
		m_defaults = ownerProps == null ? new HashMap() : ownerProps;
		m_props = new HashMap(m_defaults);
	}

	/**
	 * The value as text, or null.
	 */
	public String get(String key) {
		Object o = m_props.get(key);
		// Values from the owner's map that are not strings come back as their toString.
		return (o == null) ? null : o.toString();
	}

	public void put(String key, String value) {
		m_props.put(key, value);
	}

	/**
	 * Back to the owner's properties.
	 */
	public void clear() {
		m_props = new HashMap(m_defaults);
	}

	public void save() {
		// Pushes a copy, so later puts do not reach the snapshot.
		m_saved.addFirst(new HashMap(m_props));
	}

	public void restore() {
		// Pops the latest snapshot. A restore without a matching save throws
		// NoSuchElementException.
		m_props = (Map) m_saved.removeFirst();
	}
}
