/*
 * Thread that calls the listener with the stored parameter every cycle seconds until
 * shutdown(true).
 */
package com.dornevan.util;

public class Timer extends Thread
{
	private boolean m_shutdown = false;
	TimerListener m_timerListener;
	int m_cycle;
	Object m_object;

	public Timer( TimerListener tl, int cycle)
	{
		m_timerListener = tl;
		m_cycle=cycle;
		m_object=null;
	}

	public Timer( TimerListener tl, int cycle, Object param)
	{
		m_timerListener = tl;
		m_cycle=cycle;
		m_object=param;
	}

	public void shutdown(boolean x)
	{
		m_shutdown=x;
	}
	
	public void run()
	{
		while (true && !m_shutdown)
		{
			// A cycle of 5 sleeps 5000 ms; an interrupt only cuts the sleep short, and the event
			// still fires.
			try { sleep(1000*m_cycle); } catch (InterruptedException ie)	{}
			if (m_timerListener!=null) m_timerListener.TimerEvent( m_object);
		}
	}

	
}
