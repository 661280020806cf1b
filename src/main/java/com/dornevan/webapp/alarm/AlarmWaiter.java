package com.dornevan.webapp.alarm;

/**
 * The thread of an AlarmManager: it sleeps until the alarm time it was last given, then calls
 * the manager's notifyListeners.
 */
public class AlarmWaiter implements Runnable {

	private AlarmManager m_manager;
	private Thread m_thread;
	/** The time to wake up at; 0 while there is none. */
	private long m_time;
	private boolean m_stopped;

	/**
	 * Starts the thread, named after the application.
	 * @param daemon whether the thread is a daemon thread
	 * @param appName the application's name
	 * @param name not used
	 */
	public AlarmWaiter(AlarmManager manager, boolean daemon, String appName, String name) {
		m_manager = manager;
		// The thread starts in the constructor and sleeps with no timeout until update gives it a
		// time.
		m_thread = new Thread(this, "AlarmWaiter " + appName);
		m_thread.setDaemon(daemon);
		m_thread.start();
	}

	/**
	 * Sets the time of the next alarm, replacing the one before.
	 */
	public synchronized void update(long time) {
		// A later call replaces the earlier time, even when the earlier time is sooner.
		m_time = time;
		notify();
	}

	/**
	 * Sets the time of the next alarm from within notifyListeners.
	 */
	public void restart(long time) {
		update(time);
	}

	public synchronized void stop() {
		m_stopped = true;
		notify();
	}

	public void run() {
		while (true) {
			synchronized (this) {
				if (m_stopped)
					return;
				long delay = m_time - System.currentTimeMillis();
				// A time of 0 waits until update or stop calls notify. The loop then rechecks, so
				// an early or spurious wakeup just sleeps again.
				if (m_time == 0 || delay > 0) {
					try {
						wait(m_time == 0 ? 0 : delay);
					} catch (InterruptedException e) {
						// An interrupt ends the thread just as stop does.
						return;
					}
					continue;
				}
				// Cleared before listeners run, so the same alarm is not delivered again unless
				// notifyListeners sets a new time.
				m_time = 0;
			}
			// Called without this lock held: the manager calls update while holding its own.
			m_manager.notifyListeners();
		}
	}
}
