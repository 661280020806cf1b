package com.dornevan.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OrderedMap a HashMap that keeps the order in which its keys were first put.
 */
public class OrderedMap extends LinkedHashMap {
    public OrderedMap() {
	super();
    }

    /**
     * The copy takes m's iteration order as its insertion order.
     */
    public OrderedMap(Map m) {
	super(m);
    }
}
