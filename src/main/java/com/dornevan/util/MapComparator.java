package com.dornevan.util;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Provides a Comparator from Map object and a List of sort fields.
 */
public class MapComparator
    implements Comparator
{
    //
    // fields

    private List m_keys;
    private boolean m_asc;
    //
    //  constructors

    /**
     * The constructor.
     *
     * @param keys Ordered list of field names to sort, in order of sort
     * @param asc Do ascending sort if true.
     */

    public MapComparator(List keys, boolean asc) {
	m_keys = keys;
	m_asc = asc;
    }

    /**
     * Override the <I>equals</i> method.
     *
     * @return Return true if the object is this comparator.
     */

    public boolean equals(Object obj) {
	// Only the same instance counts as equal, so two comparators with the same keys are never
	// equal.
	return obj == this;
    }

    /**
     * Overide the <I>compare</I> method.
     *
     * @param obj1 The Map object representing the first row of attributes.
     * @param obj2 The Map object representing the second row of attributes.
     * @return A negative, zero or positive value if the first object is less, equal, or more than
     *              the second object.
     */
    
    public int compare(Object obj1, Object obj2) {
    	Map e1 = null, e2 = null;

	try {
    	    e1 = (Map) obj1;
    	    e2 = (Map) obj2;
	}
	catch (ClassCastException ex) {
    	    throw new IllegalArgumentException("Objects not from the Map interface");
	}

	// An empty or null key list is rejected on every compare, not in the constructor.
	if (m_keys == null || m_keys.size() < 1)
    	    throw new IllegalArgumentException("No sort fields defined");

	Object val1, val2;
	Iterator iter = m_keys.iterator();

	for (;iter.hasNext();) {
	    Object key = iter.next();

	    // A missing key or a null value sorts after a present one in ascending order and before it
	    // in descending order. When both are absent the next key decides.
	    if ( testValue(e1,key) && !testValue(e2,key) )
	        if (m_asc) return -1;
		else return 1;
	    else if ( !testValue(e1,key) && testValue(e2,key) )
	        if (m_asc) return 1;
		else return -1;
   	    else if ( !testValue(e1,key) && !testValue(e2,key) ) {
	        continue;
	    }

	    val1 = e1.get(key);
	    val2 = e2.get(key);

	    try {
    		// Values of any other type, or equal values, fall through to the next key. A key on
    		// which every value is equal therefore leaves the order to later keys.
    		if ( !val1.equals(val2) ) {
		    if ( val1 instanceof String ) {
			String s1 = (String) val1;
			// Both values are cast to the type of val1. Mixed types raise ClassCastException,
			// which is caught below and rethrown as a RuntimeException.
			String s2 = (String) val2;
        		
			if ( !s1.equals(s2) ) {
	        	    if (m_asc) return s1.compareTo(s2);
        		    else return -s1.compareTo(s2);
			}
			else 
			    continue;
		    }
		    else if ( val1 instanceof Integer ) {
			Integer is1 = (Integer) val1;
			Integer is2 = (Integer) val2;
        		
			if ( !is1.equals(is2) ) {
	        	    if (m_asc) return is1.compareTo(is2);
        		    else return -is1.compareTo(is2);
			}
			else 
			    continue;
		    }
		    else if ( val1 instanceof Double ) {
			Double ds1 = (Double) val1;
			Double ds2 = (Double) val2;
        		
			if ( !ds1.equals(ds2) ) {
	        	    if (m_asc) return ds1.compareTo(ds2);
        		    else return -ds1.compareTo(ds2);
			}
			else 
			    continue;
		    }
		    else if ( val1 instanceof Float ) {
			Float fs1 = (Float) val1;
			Float fs2 = (Float) val2;
        		
			if ( !fs1.equals(fs2) ) {
	        	    if (m_asc) return fs1.compareTo(fs2);
        		    else return -fs1.compareTo(fs2);
			}
			else 
			    continue;
		    }
		    else if ( val1 instanceof Timestamp ) {
			Timestamp ts1 = (Timestamp) val1;
			Timestamp ts2 = (Timestamp) val2;
        		
			if ( !ts1.equals(ts2) ) {
	        	    // The cast picks compareTo(Date), so the nanoseconds of both Timestamps are
	        	    // ignored.
	        	    if (m_asc) return ts1.compareTo((Date) ts2);
        		    else return -ts1.compareTo((Date) ts2);
			}
			else 
			    continue;
		    }
		    else if ( val1 instanceof Date ) {
			Date ts1 = (Date) val1;
			Date ts2 = (Date) val2;
        		
			if ( !ts1.equals(ts2) ) {
	        	    if (m_asc) return ts1.compareTo(ts2);
        		    else return -ts1.compareTo(ts2);
			}
			else 
			    continue;
		    }		    
		}
	    }
	    catch (Exception ex) {
		ex.printStackTrace();
		throw new RuntimeException(ex.getMessage());
	    }
        }

	// Maps that tie on every key compare as equal; the sort is stable, so they keep their input
	// order.
	return 0;
    }

    /**
     * Do some preliminary checks to see if the key sought is actually in the Map.
     *
     * @param e Object to search.
     * @param key Key attribute to search e.
     *
     * @return The Boolean indicating this method was successful.
     */

    private boolean testValue(Map e, Object key) {
	if ( !e.containsKey(key) )
	    return false;

	if ( e.get(key) == null )
	    return false;

	return true;
    }

    /**
     * Method that invokes the compare method of this comparator and sorts
     * a List of Map objects. The final version of the ASC/DESC must be
     * known.
     *
     * @param list List of Map objects to sort.
     * @param keys List of strings of the keys to sort.
     * @return List of the resulting sorted set of Map objects.
     */

    public static List sortMaps(List list, List keys) {
	return sortMaps(list,keys,true);
    }

    /**
     * Method that invokes the compare method of this comparator and sorts
     * a List of Map objects. The final version of the ASC/DESC must be
     * known.
     *
     * @param list List of Map objects to sort.
     * @param keys List of strings of the keys to sort.
     * @param asc Do an ascending sort.
     * @return List of the resulting sorted set of Map objects.
     */

    public static List sortMaps(List list, List keys, boolean asc) {
	if (list == null || keys == null)
	    return null;

	// The input list is copied, so the caller's list keeps its order.
	List theList = new LinkedList(list);

	try {
	    Comparator comparator = new MapComparator(keys,asc);
	    // Any failure, such as a non-Map element or an empty key list, makes the method return
	    // null instead of throwing.
	    Collections.sort(theList,comparator);
	}
	catch (Throwable t) {
	    System.err.println("Problems sorting list of maps; returning null.");
	    t.printStackTrace();
	    return null;
	}

	return theList;
    }
}
