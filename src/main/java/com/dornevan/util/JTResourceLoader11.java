package com.dornevan.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;

/**
 * A helper class for loading java resources. This is especially useful for
 * applications running which isn't able to handle resources. Such tasks can be
 * handled by this class by using resources as {@link java.io.InputStream}s For
 * loading and scanning properties and loading images this class offers several
 * different convenience methods.
 */
public class JTResourceLoader11 implements ImageObserver {

	/**
	 * Is a flag which is set when an image is loaded and which signal the
	 * calling thread if he can continue. This flag is necessary for the case,
	 * that the thread is faster then the image load.
	 */
	private boolean imageLoaded = false;
	/**
	 * Size of the copy buffer and the initial capacity hint for collected bytes; it sets no upper
	 * limit on how much can be read.
	 */
	private static final int blockSize = 4096;
	protected Class clazz;

	/**
	 * Creates a new instance of the <code>JTResourceLoader11</code> class.
	 * 
	 * @param iClazz the <code>Class</code> whose resources this loader reads
	 * @see Class#getResource(String)
	 * @see Class#getResourceAsStream(String)
	 * @see Toolkit#getDefaultToolkit()
	 * @see Toolkit#createImage(byte[])
	 */
	public JTResourceLoader11(Class iClazz) {
		clazz = iClazz;
	}

	// ##################################################################################################
	// PUBLIC METHODS - For Convenience Resource Access
	// ##################################################################################################

	/**
	 * Scan a resource specified by <code>res</code> and returns it as an
	 * <code>URL</code>
	 * 
	 * @param res the name of the resource to get
	 * @return the scanned resource as <code>URL</code>
	 * @see Class#getResource(String)
	 */
	public URL getResourceAsURL(String res) {
		return clazz.getResource(res);
	}

	/**
	 * Scan a resource specified by <code>res</code> and returns it as an
	 * <code>InputStream</code>
	 * 
	 * @param res the name of the resource to get
	 * @return the scanned resource as an <code>InputStream</code>
	 * @throws IOException if the resource is unavailable
	 * @see Class#getResourceAsStream(String)
	 */
	public InputStream getResourceAsStream(String res) throws IOException {
		InputStream is;

		is = this.clazz.getResourceAsStream(res);
		if (is == null) {
			throw new IOException("Resource not found");
		}
		return is;
	}

	/**
	 * Scan a resource specified by <code>res</code> and returns it as a
	 * <code>String</code>
	 * 
	 * @param res the name of the resource to get
	 * @return the scanned resource as a <code>String</code>
	 * @throws IOException if the resource is unavailable
	 * @see #getResourceAsStream(String)
	 */
	public final String getResourceAsString(String res) throws IOException {
		InputStream is;
		String dataStr;

		is = this.getResourceAsStream(res);
		// The bytes are converted with the platform default charset.
		dataStr = JTResourceLoader11.readStreamToString(is);
		// The stream is closed only when reading succeeds, so an IOException while reading leaves
		// it open.
		is.close();

		return dataStr;
	}

	/**
	 * Scan a resource specified by <code>res</code> and returns it as an
	 * <code>Image</code>
	 * <p>
	 * To load the Image the method {@link Toolkit#createImage(byte[])} is used.
	 * Because the <code>Image</code> returned by a
	 * {@link Toolkit#createImage(byte[])} call is not directly a complete Image
	 * it was necessary to call it synchronous. Therefore this loader
	 * is an {@link ImageObserver}.
	 * 
	 * @param res the name of the resource to get
	 * @return the scanned resource as an <code>Image</code>
	 */
	public final synchronized Image getResourceAsImage(String res) {
		Toolkit dtk;
		Image buffer;
		byte[] data;
		InputStream imageStream;

		dtk = Toolkit.getDefaultToolkit();
		buffer = null;

		try {
			/*
			 * Create a InputStream for the desired Resource from the given
			 * Class.
			 */
			imageStream = getResourceAsStream(res);

			/*
			 * Read the Stream in a Byte-Buffer
			 */
			data = readStreamToByteArray(imageStream);
			imageStream.close();

			/*
			 * Use the Toolkit for the Image Caching and to generate the Image.
			 */
			buffer = dtk.createImage(data);

			/*
			 * Prepare the flag to detect the load of the image through the
			 * Toolkit.
			 */
			imageLoaded = false;
			// Width and height of -1 ask for the image at its natural size. The flag is reset
			// before this call because the callback can arrive on another thread as soon as
			// loading starts.
			dtk.prepareImage(buffer, -1, -1, this);

			// The wait runs in a loop so that a spurious wakeup, or an interrupt that is swallowed
			// below, only re-checks the flag. The lock on this loader is released while waiting,
			// which lets imageUpdate run.
			while (!imageLoaded) {
				/*
				 * Loop to wait for the image. We'll receive a notifyAll from
				 * the imageUpdate method.
				 */
				try {
					this.wait();
				} catch (InterruptedException ie) {
					// tolerate
				}
			}
		} catch (IOException ioe) {
			// A missing or unreadable resource is printed rather than thrown, and the method then
			// returns null.
			ioe.printStackTrace();
		}

		return buffer;
	}

	/**
	 * Scan a resource specified by <code>res</code> and returns it as an
	 * <code>Properties</code>
	 * <p>
	 * The <code>Properties</code> will be created by using the
	 * <code>InputStream</code> scanned by {@link #getResourceAsStream(String)}
	 * 
	 * @param res the name of the resource to get
	 * @return the scanned resource as an <code>Properties</code>
	 * @throws IOException if the resource is unavailable
	 * @see #getResourceAsStream(String)
	 */
	public final Properties getResourceAsProperties(String res)
			throws IOException {
		InputStream is;
		Properties properties;

		is = getResourceAsStream(res);
		properties = new Properties();
		// Properties.load reads the stream as ISO 8859-1 text with escapes.
		properties.load(is);
		is.close();

		return properties;
	}

	// **************************************************************************************************
	// IMPLEMENTATION: ImageObserver
	// **************************************************************************************************

	/**
	 * The image observer to prepare the loaded Image.
	 */
	public synchronized boolean imageUpdate(Image img, int infoflags, int x,
			int y, int width, int height) {
		// Loading counts as finished on a complete image, a finished animation frame, an error or
		// an abort, so a broken image still wakes the waiting caller. The returned image can
		// therefore be incomplete.
		if ((infoflags & (ALLBITS | FRAMEBITS | ERROR | ABORT)) != 0) {
			imageLoaded = true;
			this.notifyAll();
		}

		// Returning true keeps this observer registered for further updates.
		return true;
	}

	// **************************************************************************************************
	// UTILITY METHODS
	// **************************************************************************************************

	/**
	 * Read data from a <code>InputStream</code> into a String.
	 * 
	 * @param is the <code>InputStream</code> to read the data from.
	 * @return The read data in a String.
	 * @throws IOException if the streams throw one.
	 */
	public final static String readStreamToString(InputStream is)
			throws IOException {
		return readStream(is).toString();
	}

	/**
	 * Read data from a <code>InputStream</code> into a byte[].
	 * 
	 * @param is the <code>InputStream</code> to read the data from.
	 * @return The read data in a byte[].
	 * @throws IOException if the streams throw one.
	 */
	public final static byte[] readStreamToByteArray(InputStream is)
			throws IOException {
		return readStream(is).toByteArray();
	}

	/**
	 * Read data from a <code>InputStream</code> into a
	 * <code>ByteArrayOutputStream</code>.
	 * 
	 * @param is the <code>InputStream</code> to read the data from.
	 * @return The read data in a <code>ByteArrayOutputStream</code>.
	 * @throws IOException if the streams throw one.
	 */
	private final static ByteArrayOutputStream readStream(InputStream is)
			throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(blockSize); // size
																				// is
																				// hint

		readStreamToStream(is, buffer);
		return buffer;
	}

	/**
	 * Read data from a <code>InputStream</code> into a <code>OutputStream</code>.
	 * 
	 * @param is the <code>InputStream</code> to read the data from.
	 * @param os the <code>OutputStream</code> the data should be written to.
	 * @return The read <code>OutputStream</code>.
	 * @throws IOException if the streams throw one.
	 */
	public final static OutputStream readStreamToStream(InputStream is,
			OutputStream os) throws IOException {
		int len;
		byte[] bytes = new byte[blockSize];

		// The loop stops on -1 at end of stream and also on any read that returns 0. It does not
		// close either stream.
		while ((len = is.read(bytes)) > 0) {
			os.write(bytes, 0, len);
		}
		return os;
	}
}
