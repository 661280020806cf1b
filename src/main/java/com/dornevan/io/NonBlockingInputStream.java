package com.dornevan.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * This FilterInputStream polls the underlying stream waiting for input to become available for reading. The basic idea
 * is to ensure that method <code>read(byte[],int,int)</code> will only be invoked when it will not block input.
 * <p>
 * The polling delay and timeout value are configurable above and beyond the standard methods of this class.
 * </p>
 * 
 */
public class NonBlockingInputStream extends FilterInputStream
{
	private long timeout;
	private int pollDuration;
	
	/**
	 * Constructs a filter input stream. The polling delay is 50 milliseconds and the timeout value is infinite.
	 * 
	 */
	public NonBlockingInputStream(InputStream in)
	{
		// 50 ms polling; Long.MAX_VALUE serves as the infinite timeout.
		this(in, 50, Long.MAX_VALUE);
	}

	/**
	 * Constructs a filter input stream specifying the polling delay and timeout values.
	 * 
	 */
	public NonBlockingInputStream(InputStream in, int duration, long timeout)
	{
		super(in);
		// The setters validate their arguments, so bad values make the constructor throw
		// IllegalArgumentException.
		this.setPollDelay(duration);
		this.setTimeout(timeout);
	}

	/**
	 * @param duration The polling delay in milliseconds. The default is 50 ms.
	 * @exception IllegalArgumentException If duration is < 0.
	 */
	public void setPollDelay(int duration) throws IllegalArgumentException
	{
		if (duration < 0)
			throw new IllegalArgumentException("Poll duration must be >= 0. Value is " + duration);

		this.pollDuration = duration;
	}

	/**
	 * @param timeout The timeout in milliseconds for the read methods. The default is infinite timeout.
	 * @exception IllegalArgumentException If timeout is <= 0.
	 */
	public void setTimeout(long timeout) throws IllegalArgumentException
	{
		if (timeout <= 0)
			throw new IllegalArgumentException("Timeout must be > 0. Value is " + timeout);

		this.timeout = timeout;
	}

	/** Polls underlying input stream. */
	@Override
	public int read() throws IOException, InterruptedIOException
	{
		this.pollInput();
		return this.in.read();
	}

	/** Polls underlying input stream. This method will only request as many bytes as are currently available on the input stream. */
	@Override
	public int read(byte[] b, int offset, int length) throws IOException, InterruptedIOException
	{
		this.pollInput();
		// Capping the length at available() keeps the read from blocking, so fewer bytes than
		// requested may be returned.
		int bytesToRead = Math.min(length, this.in.available()); // # bytes currently available in the underlying input stream
		return this.in.read(b, offset, bytesToRead);
	}

	/**
	 * Polls <code>in</code> until available returns a positive number or an exception occurs.
	 * 
	 * @exception InterruptedIOException If timeout occurrs or the current thread is interrupted.
	 */
	private void pollInput() throws IOException, InterruptedIOException
	{
		// The timeout counts from the start of each read call, not from construction.
		long startTime = System.currentTimeMillis();
		// Thread.interrupted clears the flag, so an already pending interrupt fails the read once,
		// before any waiting.
		if (Thread.interrupted())
			throw new InterruptedIOException("operation interrupted");
		// A stream at its end that reports 0 available keeps this loop polling until the timeout,
		// rather than returning -1.
		while (this.in.available() <= 0)
		{
			if (Thread.interrupted())
				throw new InterruptedIOException("operation interrupted");
			try
			{
				if (System.currentTimeMillis() - startTime >= this.timeout)
					throw new InterruptedIOException("Timeout on read after " + this.timeout + " milliseconds");
				// A poll delay of 0 polls without pausing.
				java.lang.Thread.sleep(this.pollDuration);
			}
			catch (InterruptedException ex)
			{
				// The interrupt is reported as an InterruptedIOException; the thread's interrupt
				// flag is not restored.
				throw new InterruptedIOException("operation interrupted");
			}
		}
	}
    
} // NonBlockingInputStream
