/*
 * Tests JTTemplate: variables between @ markers are filled by name, markers with no value vanish
 * from toString, and a template can be filled again from a Hashtable.
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

public class JTTemplateTest {
    @Test
    public void replacesKnownAndBlanksUnknownVariables() {
        JTTemplate t = new JTTemplate("Das ist @var1@ Test@none@!");
        t.replace("var1", "ein");
        assertEquals("Das ist ein Test!", t.toString());
        Hashtable ht = new Hashtable();
        ht.put("var1", "kein");
        t.replace(ht);
        // The second fill replaces ein with kein, so the variables stay replaceable after the
        // first toString.
        assertEquals("Das ist kein Test!", t.toString());
    }

    @Test
    public void skipsNullValuesAndKeepsAnUnclosedMarker() {
        JTTemplate t = new JTTemplate("a @b@ @c");
        t.replace("b", "1");
        // A null value leaves the earlier 1 in place, and the unclosed @c is printed as plain
        // text.
        t.replace("b", null);
        assertEquals("a 1 @c", t.toString());
        JTTemplate m = new JTTemplate("[#beg#x#/beg#]");
        // Multi-character markers set here take the place of the @ pair.
        m.setVariableMarker("#beg#", "#/beg#");
        m.replace("x", "y");
        assertEquals("[y]", m.toString());
    }
}
