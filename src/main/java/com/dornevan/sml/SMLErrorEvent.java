package com.dornevan.sml;

public class SMLErrorEvent extends SMLEvent 
{
	/**
	 * Without a cause, unwrap returns null.
	 */
	public SMLErrorEvent(Object sender, String msg)
	{
		super(sender, 1, msg);
		m_throwable = null;
	}
	
	/**
	 * Keeps the Throwable that caused the error so unwrap can hand it back.
	 */
	public SMLErrorEvent(Throwable ex, Object sender, String msg)
	{
		super(sender, 1, msg);
		m_throwable = ex;
	}
	
	public Throwable unwrap()
	{
		return m_throwable;
	}
	
	private Throwable m_throwable;
}
