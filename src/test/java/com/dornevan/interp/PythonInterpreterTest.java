/*
 * Checks that PythonInterpreter evaluates expressions over values set from Java, and that get
 * returns null for an unknown name.
 */
package com.dornevan.interp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PythonInterpreterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void evaluatesWithJavaValuesSet() throws Exception {
        Properties post = new Properties();
        // The cache directory points into the temporary folder before initialize runs.
        post.setProperty("python.cachedir", tmp.newFolder("cachedir").getPath());
        PythonInterpreter.initialize(System.getProperties(), post, new String[0]);
        PythonInterpreter py = new PythonInterpreter();
        py.set("x", new Integer(4));
        // With x = 4: 1 + 2 * 4 = 9.
        assertEquals("9", py.eval("1+2*x").toString());
        assertEquals("['a', 'b']", py.eval("'a b'.split()").toString());
        assertNull(py.get("nope"));
    }
}
