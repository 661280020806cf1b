package com.dornevan.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A filter input stream that notifies a ProgressMonitor as input is read. The size of the input stream is taken from its available bytes at
 * construction; if that cannot be determined it is set to zero.
 * 
 */
public class ProgressMonitorInputStream extends FilterInputStream
{
	/**
	 * The monitor is not checked for null here; the first successful read calls it.
	 */
	private ProgressMonitor m_monitor;
	private int m_nread;
	private int m_size;

	/** Creates an ProgressMonitorInputStream. */
	public ProgressMonitorInputStream(ProgressMonitor monitor, InputStream in)
	{
		super(in);
		this.m_nread = 0;

		int size;
		try
		{
			// This is the whole size only for streams that report all their unread bytes. reset()
			// derives progress from this value.
			size = in.available(); // must be called before read is called
		}
		catch (IOException ioe)
		{
			size = 0;
		}
		this.m_size = size;
		this.m_monitor = monitor;
	}

	/** Returns the ProgressMonitor being used. */
	public ProgressMonitor getProgressMonitor()
	{
		return this.m_monitor;
	}

	/**
	 * Reads a single byte of data from the underlying InputStream. Notifies the ProgressMonitor that the current progress point has been read.
	 * 
	 * @exception IOException if an I/O error has occurred.
	 * @return -1 if the stream is empty; otherwise, the 8 bit byte read.
	 */
	@Override
	public int read() throws IOException
	{
		int result = this.in.read();
		// Progress is reported only for bytes actually read; end of stream (-1) is not reported.
		if (result >= 0)
			this.m_monitor.setProgress(++this.m_nread);
		return result;
	}

	/**
	 * Reads up to b.length bytes from the underlying InputStream. If the stream is empty, -1 is returned. Otherwise, at least one byte is read the number
	 * of bytes read is n.
	 * 
	 * @exception IOException if an I/O error has occurred.
	 * @return The number of bytes read, or -1 if the stream is empty.
	 * @param b Container for data read from InputStream.
	 */
	@Override
	public int read(byte b[]) throws IOException
	{
		int result = this.in.read(b);
		if (result > 0)
			this.m_monitor.setProgress(this.m_nread += result);
		return result;
	}

	/**
	 * This method does the same thing as read(), except the container for data read from InputStream is user defined (b) and not the default set length.
	 * However, the read may not return len bytes in the case of a premature termination after reading off some but not all of the stream.
	 * 
	 * @param b Container for data read from InputStream.
	 * @param off Offset to begin reading.
	 * @param len Maximum number of bytes to read.
	 * @return The number of bytes read, or -1 if the end of the InputStream is reached.
	 * @exception IOException if an I/O error has occurred.
	 */
	@Override
	public int read(byte b[], int off, int len) throws IOException
	{
		int result = this.in.read(b, off, len);
		if (result > 0)
			this.m_monitor.setProgress(this.m_nread += result);
		return result;
	}

	/**
	 * Skips n bytes of data from this input stream.
	 * 
	 * @param n Number of bytes to skip.
	 * @exception IOException if an I/O error has occurred.
	 */
	@Override
	public long skip(long n) throws IOException
	{
		long result = this.in.skip(n);
		// The compound assignment narrows the long skip count into the int m_nread.
		if (result > 0)
			this.m_monitor.setProgress(this.m_nread += result);
		return result;
	}

	/**
	 * Closes this input stream and releases any system resources associated with the input stream and its ProgressMonitor.
	 * 
	 * @exception IOException if an I/O error has occurred.
	 */
	@Override
	public void close() throws IOException
	{
		this.in.close();
		// The monitor is closed only if closing the underlying stream does not throw.
		this.m_monitor.close();
	}

	/**
	 * Repositions this input stream to the most recent marked position.
	 * 
	 * @exception IOException if the stream has not been marked or if the mark has been invalidated.
	 * @see java.io.FilterInputStream#mark
	 */
	@Override
	public synchronized void reset() throws IOException
	{
		this.in.reset();
		// Progress is the size minus what remains; for example, size 1000 with 700 still available
		// gives 300.
		this.m_nread = this.m_size - this.in.available();
		this.m_monitor.setProgress(this.m_nread);
	}
    
} // ProgressMonitorInputStream
