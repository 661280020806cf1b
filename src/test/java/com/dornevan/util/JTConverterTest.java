/*
 * Checks that JTConverter.toColor falls back to the given default when the text does not parse.
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class JTConverterTest {
    @Test
    public void aColorThatDoesNotParseGivesTheDefault() {
        assertEquals(Color.red, JTConverter.toColor("no colour", Color.red));
    }
}
