package com.dornevan.pub.customer.bhs;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders result rows by the number their component ("baub") starts with, e.g. "120 Abwicklung"
 * before "1300 Querschneider"; rows of equal number by the component's text.
 */
public class ComponentSorter implements Comparator {

    /**
     * The number the component's text starts with (leading blanks skipped); -1 if it starts
     * with none, or for null.
     */
    public int getStartingNumber(String baub) {
	if (baub == null) {
	    return -1;
	}
	String s = baub.trim();
	int i = 0;
	// At most nine digits are read so the number fits an int: "1234567890 x" gives 123456789.
	while (i < s.length() && i < 9 && Character.isDigit(s.charAt(i))) {
	    i++;
	}
	return i == 0 ? -1 : Integer.parseInt(s.substring(0, i));
    }

    public int compare(Object o1, Object o2) {
	// A row without baub counts as -1; a value that is not a String throws ClassCastException.
	String b1 = (String) ((Map) o1).get("baub");
	String b2 = (String) ((Map) o2).get("baub");
	int n1 = getStartingNumber(b1);
	int n2 = getStartingNumber(b2);
	if (n1 != n2) {
	    // Rows without a number (-1) come first.
	    return n1 < n2 ? -1 : 1;
	}
	// A missing baub compares as the text "null"; compareTo is case-sensitive.
	return String.valueOf(b1).trim().compareTo(String.valueOf(b2).trim());
    }
}
