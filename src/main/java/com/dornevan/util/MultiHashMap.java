/*
 * Keeps a LinkedList of values per key, appending on every put instead of replacing. The Map
 * constructor and putAll route entries through put, so values accumulate; the getters read the
 * stored list, with empty results for an absent key.
 */
package com.dornevan.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultiHashMap extends HashMap {

  public MultiHashMap() {
    super();
  }

  public MultiHashMap(int initialCapacity) {
    super(initialCapacity);
  }

  public MultiHashMap(int initialCapacity, float loadFactor) {
    super(initialCapacity,loadFactor);
  }

  public MultiHashMap(Map m) {
    super();
    putAll(m);
  }

  public void putAll(Map m) {
    for (Object o : m.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      put(e.getKey(), e.getValue());
    }
  }

  public Object put(Object key, Object value) {
    
    LinkedList valList;
    if (containsKey(key)) {
      valList = (LinkedList) super.get(key);
    } else {
      valList = new LinkedList();
    }
    // A Collection value is flattened into its elements, so put(k, a list of two) followed by
    // put(k, x) leaves three values.
    if (value instanceof Collection) {
      valList.addAll((Collection)value);
    } else {      
      valList.add(value);
    }
    super.put(key, valList);
    // Always returns null, not the previous value.
    return null;
  }

  public Object get(Object key) {

    List stack = (List) super.get(key);

    // Callers get a lone element for one value but the List itself for more, so they must check
    // the type.
    if (stack == null)
      return null;
    else if (stack.size() == 1)
      return stack.get(0);
    else
      return stack;
  }

  public Object getList(Object key) {

    List stack = (List) super.get(key);

    if (stack == null)
      return new ArrayList();
    else
      return stack;
  }

  public int getValueCount(Object key) {

    List stack = (List) super.get(key);

    if (stack == null)
      return 0;
    else
      return stack.size();
  }

  public Object[] getArray(Object key, Object[] def) {

    List lst = (List) super.get(key);

    // An absent key yields a zero-length array of def's component type, such as String[0] for a
    // String[] def.
    if (lst == null)
      return (Object[])Array.newInstance(def.getClass().getComponentType(),0);
    else
      return lst.toArray(def);
  }

  public Object[] getArray(Object key) {

    List lst = (List) super.get(key);

    if (lst == null)
      return new Object[0];
    else
      return lst.toArray();
  }
}
