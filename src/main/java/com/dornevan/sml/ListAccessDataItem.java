/*
 * Lets a List travel on the InfoBus as a DataItem. Each List method forwards to the wrapped list,
 * so changes write through to the caller's list, and the caller's own changes show here too. Item
 * properties and the event source are kept apart from the list contents. release does nothing, so
 * the list and its properties stay intact afterwards.
 */
package com.dornevan.sml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.infobus.DataItem;
import javax.infobus.InfoBusEventListener;

/**
 * A DataItem which exposes a wrapped List, delegating all
 * list operations to it.
 */
public class ListAccessDataItem implements DataItem, List {

	/**
	 * String name/value pairs describing the item. They never appear in the list, and an unset
	 * name returns null.
	 */
	private Map m_properties = new HashMap();
	/**
	 * Only stored and returned; nothing here fires events to it.
	 */
	private InfoBusEventListener m_infoBusEventListener;
	/**
	 * The caller's list itself, not a copy. A null list is accepted here and only fails when a
	 * list method is first called.
	 */
	private List m_list;

	public ListAccessDataItem(List l) {
		m_list = l;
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

	public Object get(int index) {
		return m_list.get(index);
	}

	public boolean add(Object o) {
		return m_list.add(o);
	}

	public void add(int index, Object o) {
		m_list.add(index, o);
	}

	public int size() {
		return m_list.size();
	}

	public Object remove(int index) {
		return m_list.remove(index);
	}

	public boolean isEmpty() {
		return m_list.isEmpty();
	}

	public boolean contains(Object o) {
		return m_list.contains(o);
	}

	public Object[] toArray() {
		return m_list.toArray();
	}

	public Object[] toArray(Object[] a) {
		return m_list.toArray(a);
	}

	public void clear() {
		m_list.clear();
	}

	/**
	 * The sublist is a view of the wrapped list, so edits through it change the shared list.
	 */
	public java.util.List subList(int fromIndex, int toIndex) {
		return m_list.subList(fromIndex, toIndex);
	}

	public int lastIndexOf(Object o) {
		return m_list.lastIndexOf(o);
	}

	public int indexOf(Object o) {
		return m_list.indexOf(o);
	}

	public Object set(int index, Object o) {
		return m_list.set(index, o);
	}

	public boolean retainAll(java.util.Collection c) {
		return m_list.retainAll(c);
	}

	public boolean removeAll(java.util.Collection c) {
		return m_list.removeAll(c);
	}

	public boolean addAll(int index, java.util.Collection c) {
		return m_list.addAll(index, c);
	}

	public boolean addAll(java.util.Collection c) {
		return m_list.addAll(c);
	}

	public boolean containsAll(java.util.Collection c) {
		return m_list.containsAll(c);
	}

	public boolean remove(Object o) {
		return m_list.remove(o);
	}

	/**
	 * Iterators come straight from the wrapped list, so removals through them change the shared
	 * list.
	 */
	public java.util.Iterator iterator() {
		return m_list.iterator();
	}

	public java.util.ListIterator listIterator() {
		return m_list.listIterator();
	}

	public java.util.ListIterator listIterator(int index) {
		return m_list.listIterator(index);
	}

	/**
	 * Shows only the list contents; the properties and the source are left out.
	 */
	public String toString() {
		return m_list.toString();
	}

}
