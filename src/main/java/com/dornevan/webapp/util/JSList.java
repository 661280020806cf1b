/*
 * Wraps a java.util.List so that Rhino scripts see it as a host object of class "List", while Java
 * code uses it as an ordinary List. Every List method passes through to the public m_list. The two
 * iterators walk m_list by index, sharing a cursor and lastRet pair, rather than using the backing
 * list's own iterator. Both constructors register the methods named in names as non-enumerable
 * script functions. Serialization writes and reads only m_list.
 */
package com.dornevan.webapp.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.mozilla.javascript.ScriptableObject;

public class JSList extends org.mozilla.javascript.ScriptableObject implements List, Serializable {

	public String getClassName() {
		return "List";
	}

	/**
	 * Starts with an empty Vector. names is an instance field and is filled before this body runs,
	 * so defineFunctionProperties sees it populated. A failure there is only printed, and the
	 * object is still built.
	 */
	public JSList() {
		m_list = new Vector();
		try {
			defineFunctionProperties(names, getClass(), ScriptableObject.DONTENUM);    
		} catch(Exception ex) {
			System.out.println(ex);
		}
	}
	public void jsConstructor() {

	}

	/**
	 * Copies the other list's elements into a new ArrayList. Later adds or removes on either list
	 * do not affect the other, but the element objects themselves are shared.
	 */
	public JSList(JSList list) {
		m_list = new ArrayList(list.m_list);
		try {
			defineFunctionProperties(names, getClass(), ScriptableObject.DONTENUM);
		} catch(Exception ex) {
			System.out.println(ex);
		}
	}

	public Object get(int index) {
		return m_list.get(index);
	}

	public boolean add(Object object) {
		return m_list.add(object);
	}

	public boolean jsFunction_add(Object object) {
		return m_list.add(object);
	}

	public void add(int index, Object object) {
		m_list.add(index, object);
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

	public boolean contains(Object object) {
		return m_list.contains(object);
	}

	public Object[] toArray() {
		return m_list.toArray();
	}

	public void jsFunction_clear() {
		m_list.clear();
	}

	public void clear() {
		m_list.clear();
	}

	public Iterator iterator() {
		return new Itr();
	}


	public String toString() {
		return m_list + "";
	}

	public ListIterator listIterator() {
		return new ListItr(0);
	}

	public ListIterator listIterator(int index) {
		return new ListItr(index);
	}

	public List subList(int from, int to) {
		return m_list.subList(from, to);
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

	public boolean retainAll(Collection c) {
		return m_list.retainAll(c);
	}
	public boolean removeAll(Collection c) {
		return m_list.removeAll(c);
	}
	public boolean addAll(int index, Collection c) {
		return m_list.addAll(index, c);
	}

	public boolean addAll(Collection c) {
		return m_list.addAll(c);
	}

	public boolean containsAll(Collection c) {
		return m_list.containsAll(c);
	}
	public boolean remove(Object o) {
		return m_list.remove(o);
	}
	/**
	 * Whatever type is hinted, a script converting this object to a primitive gets the backing
	 * list's string form.
	 */
	public Object getDefaultValue(Class typeHint) {
		return toString();
	}
	public Object[] toArray(Object[] a) {
		return m_list.toArray(a);
	}
	/**
	 * Index-based iterator over m_list. cursor is the index of the next element. lastRet is the
	 * index last returned, or -1 when remove and set are not allowed.
	 */
	public class Itr implements Iterator {

		int cursor = 0;
		int lastRet = -1;

		public boolean hasNext() {
			return cursor != size();
		}
		public Object next() {
			try {
				Object next = m_list.get(cursor);
				// lastRet takes the old cursor value. For example, after returning index 2, cursor
				// is 3 and lastRet is 2.
				lastRet = cursor++;
				return next;
			} catch (IndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			}
		}
		public void remove() {
			if (lastRet == -1)
				throw new IllegalStateException();
			try {
				m_list.remove(lastRet);
				// After next() the removed slot lies before cursor, so cursor steps back to keep
				// pointing at the same following element. After previous(), lastRet equals cursor,
				// so cursor stays where it is.
				if (lastRet < cursor)
					cursor--;
				lastRet = -1;
			} catch (IndexOutOfBoundsException e) {
				throw new ConcurrentModificationException();
			}    
		}
	}
	public class ListItr extends Itr implements ListIterator {

		/**
		 * The start index is not checked here. An out-of-range index shows up as
		 * NoSuchElementException from next or previous.
		 */
		ListItr(int index) {
			super();
			cursor = index;
		}

		public boolean hasPrevious() {
			return cursor != 0;
		}

		public Object previous() {
			try {
				// cursor is decremented before the read, so calling previous and next in turn
				// returns the same element. lastRet is set to the new cursor.
				Object previous = JSList.this.get(--cursor);
				lastRet = cursor;
				return previous;
			} catch (IndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			}
		}

		public int nextIndex() {
			return cursor;
		}

		public int previousIndex() {
			return cursor - 1;
		}

		public void set(Object o) {
			if (lastRet == -1)
				throw new IllegalStateException();
			try {
				m_list.set(lastRet, o);
			} catch (IndexOutOfBoundsException e) {
				throw new ConcurrentModificationException();
			}
		}

		public void add(Object o) {
			try {
				// Inserts before the element that next() would return and moves past it, so a
				// following next() is unaffected. lastRet is cleared, so set or remove needs a
				// fresh next or previous first.
				m_list.add(cursor++, o);
				lastRet = -1;
			} catch (IndexOutOfBoundsException e) {
				throw new ConcurrentModificationException();
			}
		}
	}
	static Class jsListClass;
	static Class objectClass;
	/**
	 * jsListClass is still null while the class initializes, so clazz always comes from
	 * classForName. A missing class surfaces as NoClassDefFoundError.
	 */
	public static Class clazz = jsListClass == null ? (jsListClass = classForName("com.dornevan.webapp.util.JSList")) : jsListClass;
	public static Class oclazz = objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass;
	public List m_list;
	/**
	 * When a constructor runs, each name here is looked up as a public method of this class and
	 * exposed to scripts.
	 */
	private String[] names = { 
		"get",
		"set",
		"size",
		"isEmpty",
		"contains",
		"clear",
		"iterator"
	};


	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(m_list);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		m_list = (List)in.readObject();
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
