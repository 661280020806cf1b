package com.dornevan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Static helpers for streams, files and file names.
 */
public class IOUtils {

	/** Copies in to out until in returns -1; neither stream is closed. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		// Flushes so buffered output reaches its target even though out stays open.
		out.flush();
	}

	/** Copies the bytes of in, read as text in the platform encoding, to out. */
	public static void copy(InputStream in, Writer out, int bufSize) throws IOException {
		// The reader is not closed, since closing it would close in as well.
		InputStreamReader reader = new InputStreamReader(in);
		char[] buf = new char[bufSize];
		int n;
		while ((n = reader.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		out.flush();
	}

	/** Closes in, ignoring errors and null. */
	public static void shutdownStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/** Closes out, ignoring errors and null. */
	public static void shutdownStream(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Copies the directory src with all files and subdirectories into dst, creating dst.
	 * @param preserveFileDate give the copies the modification time of their sources
	 */
	public static void copyDir(File src, File dst, boolean preserveFileDate) throws IOException {
		if (!src.isDirectory()) {
			throw new IOException("not a directory: " + src);
		}
		// isDirectory is tested first because mkdirs returns false for a directory that already
		// exists.
		if (!dst.isDirectory() && !dst.mkdirs()) {
			throw new IOException("cannot create directory: " + dst);
		}
		String[] list = src.list();
		for (int i = 0; i < list.length; i++) {
			File from = new File(src, list[i]);
			File to = new File(dst, list[i]);
			if (from.isDirectory()) {
				copyDir(from, to, preserveFileDate);
			} else {
				// Opened before the try: if this throws there is nothing to close, and if opening
				// out fails the finally still closes in.
				FileInputStream in = new FileInputStream(from);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(to);
					copy(in, out);
				} finally {
					shutdownStream(in);
					shutdownStream(out);
				}
				if (preserveFileDate) {
					// Set after both streams are closed, once no more writes can touch the file.
					to.setLastModified(from.lastModified());
				}
			}
		}
	}

	/** The name without directory and without its last extension: "dir/a.pdf" gives "a". */
	public static String baseName(String name) {
		String file = name.substring(lastSeparator(name) + 1);
		int dot = file.lastIndexOf('.');
		// dot > 0 keeps a leading dot, so ".profile" stays ".profile"; a name without a dot comes
		// back whole.
		return dot > 0 ? file.substring(0, dot) : file;
	}

	/** The name with the suffix removed, if it ends with it: ("x.dtd", "dtd") gives "x.". */
	public static String baseName(String name, String suffix) {
		return name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : name;
	}

	/** The directory part of a file name: "dir/a.xml" gives "dir", "a.xml" gives ".". */
	public static String pathComponent(String name) {
		int ix = lastSeparator(name);
		// A separator at index 0 gives the root: "/a.xml" gives "/".
		return ix > 0 ? name.substring(0, ix) : (ix == 0 ? name.substring(0, 1) : ".");
	}

	private static int lastSeparator(String name) {
		// Both '/' and the platform separator count; whichever occurs last wins.
		return Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar));
	}
}
