package com.dornevan.io;

/**
 * This interface is used by ProgressMonitorInputStream to report updates about the progress of its InputStream. This interface makes no statements
 * about the behaviour of this object with respect to threads. An implementation should handle any multithreading issues in its particular context.
 * 
 */
public interface ProgressMonitor
{
	/**
	 * Notification from the stream reading methods that the current progress value has been read. The getMaximum method is used to obtain a proportional
	 * notion of progress.
	 * 
	 * @param value The progress value in the underlying input stream.
	 */
	public void setProgress(int value);

	/**
	 * Called after the input stream has been closed.
	 */
	public void close();

	/** @return A notion of maximum in the range of which progress is measured. */
	public int getMaximum();

	/**
	 * Set the notion of maximum progress.
	 */
	public void setMaximum(int max);
	
} // ProgressMonitor
