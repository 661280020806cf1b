/*
 * Checks printf-style formatting in Formatf, where each form call fills the next placeholder of
 * the pattern, and in the one-shot Format.print.
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatfTest {

	@Test
	public void eachFormFillsTheNextPlaceholder() {
		// MappingTool's debug line; its last spec has no conversion letter
		Formatf f = new Formatf("\t%-6.6s|s=%d|a=%d|m=%d|type=%-8.8|");
		// %-6.6s cuts fieldName to six characters, "fieldN", and the last spec still cuts the type
		// to eight, "java.lan".
		String line = f.form("fieldName") + f.form(1) + f.form(0) + f.form(1L) + f.form("java.lang.String");
		assertEquals("\tfieldN|s=1|a=0|m=1|type=java.lan|", line);
		// %% yields a literal percent sign.
		assertEquals("jdbc:mckoi:local://build/data/db.conf 100%",
				Format.print("jdbc:mckoi:local://%s/db.conf 100%%", "build/data"));
	}
}
