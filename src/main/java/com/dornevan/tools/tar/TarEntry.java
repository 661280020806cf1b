package com.dornevan.tools.tar;

/**
 * An entry of a tar archive read by TarInputStream.
 */
public class TarEntry {
	/**
	 * The constructor is package-private, so instances come only from TarInputStream.getNextEntry.
	 */
	private org.apache.tools.tar.TarEntry m_entry;

	TarEntry(org.apache.tools.tar.TarEntry entry) {
		m_entry = entry;
	}

	/** The path of the entry inside the archive. */
	public String getName() {
		return m_entry.getName();
	}

	public boolean isDirectory() {
		return m_entry.isDirectory();
	}
}
