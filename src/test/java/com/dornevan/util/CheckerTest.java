/*
 * Checks that Checker.existsClass keeps searching past a class-path location whose folder for the
 * package has no class files. The test points Checker's private static CLASSPATH field at two
 * temporary folders.
 */
package com.dornevan.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The package's folder in the first location holds only a subpackage; its class is in the second. */
    @Test
    public void aClassIsFoundPastALocationWhosePackageHasNoClasses() throws Exception {
        File first = tmp.newFolder("first"), second = tmp.newFolder("second");
        new File(first, "p/sub").mkdirs();
        new File(second, "p").mkdirs();
        new File(second, "p/X.class").createNewFile();
        // CLASSPATH is private and static, so it is read and replaced through reflection with a
        // null target, and the two folders are joined by the platform's path separator.
        Field cp = Checker.class.getDeclaredField("CLASSPATH");
        cp.setAccessible(true);
        Object old = cp.get(null);
        cp.set(null, first + File.pathSeparator + second);
        try {
            assertTrue(Checker.existsClass("p", "X"));
        } finally {
            // The old value is restored in finally, so later tests see the original class path
            // even when the assertion fails.
            cp.set(null, old);
        }
    }
}
