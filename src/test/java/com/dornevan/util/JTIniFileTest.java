/*
 * Tests JTIniFile in two ways. First, main is run on a temporary file while System.out is
 * captured, and the printed dump of subjects and key/value pairs is compared. Second, an instance
 * built from a stream is queried for a present key, an absent key and a comma list.
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTIniFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The empty element between b and c in items is present in the raw value, yet the list lookup
	 * below is expected to drop it.
	 */
	private static final String INI = "[order]\nname=Smith\nitems=a,b,,c\n[delivery]\nmode=mail\n";

	@Test
	public void mainDumpsSubjectsAndValues() throws Exception {
		File ini = tmp.newFile("order.ini");
		FileOutputStream fos = new FileOutputStream(ini);
		fos.write(INI.getBytes("ISO-8859-1"));
		fos.close();
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The swap is undone in the finally block, so later tests print to the real console even
		// if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			JTIniFile.main(new String[] { ini.getPath() });
		} finally {
			System.setOut(old);
		}
		// Carriage returns are removed so the expected text holds where println writes \r\n.
		String s = out.toString().replace("\r", "");
		assertEquals(ini.getPath() + "\nname:" + ini.getPath() + "...ok\n"
				+ "order\n  name = Smith\n  items = a,b,,c\ndelivery\n  mode = mail\n", s);
	}

	@Test
	public void streamValuesMissingAndLists() throws Exception {
		JTIniFile f = new JTIniFile(new ByteArrayInputStream(INI.getBytes("ISO-8859-1")));
		assertEquals("mail", f.getValue("delivery", "mode"));
		// A key missing from an existing subject is expected to come back as an empty string, not
		// null.
		assertEquals("", f.getValue("delivery", "remote_method"));
		assertEquals("[a, b, c]", f.getValueStringVector("order", "items").toString());
	}
}
