/*
 * Round-trips a gzipped tar archive. The Ant TarOutputStream writes a directory entry and two
 * small files. This package's TarInputStream must then return each entry in order and flag the
 * directory as one. A copy from the stream must read each file's bytes only up to the end of that
 * entry.
 */
package com.dornevan.tools.tar;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.tools.tar.TarOutputStream;
import org.junit.Test;

import com.dornevan.util.IOUtils;

public class TarInputStreamTest {

	private static void put(TarOutputStream tar, String name, String text) throws Exception {
		org.apache.tools.tar.TarEntry e = new org.apache.tools.tar.TarEntry(name);
		// The character count equals the byte count only because ISO-8859-1 writes one byte per
		// character; a wrong size would misalign every later entry.
		e.setSize(text.length());
		tar.putNextEntry(e);
		tar.write(text.getBytes("ISO-8859-1"));
		tar.closeEntry();
	}

	@Test
	public void readsEachEntryOfATarGzToItsEnd() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		TarOutputStream tar = new TarOutputStream(new GZIPOutputStream(bytes));
		// The trailing slash makes this a directory entry with no content.
		tar.putNextEntry(new org.apache.tools.tar.TarEntry("views/"));
		tar.closeEntry();
		put(tar, "views/main.sml", "<sml/>");
		put(tar, "order.ini", "[order]\n");
		// close writes the tar end and the gzip trailer; without it the reader would see truncated
		// data.
		tar.close();

		// as SML.handleTarArchive reads it
		TarInputStream tis = new TarInputStream(new GZIPInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		StringBuffer sb = new StringBuffer();
		TarEntry te;
		while ((te = tis.getNextEntry()) != null) {
			if (te.isDirectory()) {
				sb.append(te.getName()).append(" (dir)|");
				continue;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The copy stops at the end of the current entry, as the expected "<sml/>" without
			// padding bytes shows.
			IOUtils.copy(tis, baos);
			sb.append(te.getName()).append('=').append(baos.toString("ISO-8859-1")).append('|');
		}
		tis.close();
		assertEquals("views/ (dir)|views/main.sml=<sml/>|order.ini=[order]\n|", sb.toString());
	}
}
