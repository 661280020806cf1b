package com.dornevan.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * OrderedSet an implementation of Set using an underlying ArrayList in order to retain the initial order of addition.
 *
 */
public class OrderedSet extends ArrayList
    implements Set, Serializable
{
    public OrderedSet() {
	super();
    }

    public OrderedSet(int initsize) {
	super(initsize);
    }

    /**
     * A duplicate takes the place of the equal element at its old position, so the order of first
     * insertion is kept.
     */
    public boolean add(Object obj) {
	boolean result = false;
	int index = this.indexOf(obj);
	result = (index == -1);
	if (result)
	    super.add(obj);
	else
	    super.set(index,obj);
	return (result);
    }

    public boolean addAll(Collection col) {
	// Blocked because ArrayList.addAll would skip the duplicate check in add.
	throw new UnsupportedOperationException("OrderedSet.addAll");
    }
}
