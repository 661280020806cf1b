/*
 * Lets a Map travel on the InfoBus as a DataItem. Each Map method forwards to the wrapped map, so
 * writes reach the caller's map directly. Item properties and the event source are kept in
 * separate fields. release does nothing.
 */
package com.dornevan.sml;

import java.util.HashMap;
import java.util.Map;

import javax.infobus.DataItem;
import javax.infobus.InfoBusEventListener;

/**
 * A DataItem which exposes a wrapped Map, delegating all
 * map operations to it.
 */
public class MapAccessDataItem implements DataItem, Map {

	/**
	 * Item properties are separate from the wrapped map's entries, so an entry and a property with
	 * the same name never collide.
	 */
	private Map m_properties = new HashMap();
	private InfoBusEventListener m_infoBusEventListener;
	private Map m_map;

	// create one without a map is disabled
	private MapAccessDataItem() {
	}

	/**
	 * A null map is rejected at once with a RuntimeException, so later delegate calls always have
	 * a map.
	 */
	public MapAccessDataItem(Map m) {
		m_map = m;
		if (m_map == null) {
			throw new RuntimeException("MapAccessDataItem, map = null");
		}
	}

	public void setProperty(String prop, String val) {
		m_properties.put(prop, val);
	}

	public Object getProperty(String prop) {
		return m_properties.get(prop);
	}

	public void setSource(InfoBusEventListener source) {
		m_infoBusEventListener = source;
	}

	public InfoBusEventListener getSource() {
		return m_infoBusEventListener;
	}

	public void release() {
	}

	public int size() {
		return m_map.size();
	}

	public boolean isEmpty() {
		return m_map.isEmpty();
	}

	public boolean containsKey(Object o) {
		return m_map.containsKey(o);
	}

	public boolean containsValue(Object o) {
		return m_map.containsValue(o);
	}

	public Object get(Object key) {
		return m_map.get(key);
	}

	public Object put(Object key, Object value) {
		return m_map.put(key, value);
	}

	public Object remove(Object key) {
		return m_map.remove(key);
	}

	public void putAll(Map m) {
		m_map.putAll(m);
	}

	public void clear() {
		m_map.clear();
	}

	/**
	 * The key set, the values and the entry set are live views of the wrapped map, so removing
	 * through them changes it.
	 */
	public java.util.Set keySet() {
		return m_map.keySet();
	}

	public java.util.Collection values() {
		return m_map.values();
	}

	public java.util.Set entrySet() {
		return m_map.entrySet();
	}

	/**
	 * Shows only the map's entries and leaves out the properties.
	 */
	public String toString() {
		return m_map.toString();
	}

}
