package com.dornevan.tools.tar;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a tar archive (read by Ant's tar reader). After getNextEntry() the stream delivers the
 * data of that entry and returns -1 at its end.
 */
public class TarInputStream extends FilterInputStream {

	public TarInputStream(InputStream in) {
		// The Ant stream becomes the filtered stream, so read() delivers the data of the current
		// entry.
		super(new org.apache.tools.tar.TarInputStream(in));
	}

	/** The next entry, or null at the end of the archive. */
	public TarEntry getNextEntry() throws IOException {
		// The cast holds because the constructor always wraps the input in Ant's stream.
		org.apache.tools.tar.TarEntry entry = ((org.apache.tools.tar.TarInputStream) in).getNextEntry();
		return entry == null ? null : new TarEntry(entry);
	}
}
