/*
 * Checks that EnumSorter puts a prefix before the longer strings it begins, and "abc" before "b".
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnumSorterTest {
    @Test
    public void aPrefixSortsBeforeTheLongerString() {
        TPSVector v = new TPSVector();
        v.add("abc");
        v.add("b");
        v.add("ab");
        v.add("a");
        assertEquals("[a, ab, abc, b]", new EnumSorter().getSortedStringVector(v).toString());
    }
}
