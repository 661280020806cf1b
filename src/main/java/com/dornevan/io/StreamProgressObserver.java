package com.dornevan.io;

/**
 * An observer of the progress of a stream reading operation.
 * 
 */
public interface StreamProgressObserver
{
	/** Update the progress monitor. */
	public void update(int progress);

	/** Indicates that the stream of interest is being accessed. */
	public void open();

	/** Indicates that all access to the stream has finished. */
	public void close();
	
} // StreamProgressObserver
