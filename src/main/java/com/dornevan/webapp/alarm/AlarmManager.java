package com.dornevan.webapp.alarm;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.util.Manager;

import java.io.File;
import java.io.FileReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.exolab.castor.xml.Unmarshaller;

/**
 * This class is implemented as a singleton class. This class can be used to
 * add/remove/modify alarms. It receives the notification when an alram is ready
 * and notifies all interested listeners. Listeners can either implement the {@link AlarmListener}
 * interface or can choose to extend the implementation of this class. They should register
 * for alarms with the AlarmManager.
 * 
 * The AlarmWaiter is notified when an alarm is ready, so the AlarmManager does
 * not have to keep checking for alarms.
 * 
 */

public class AlarmManager extends Manager implements WebAppConsts 
{
/** A Map for singleton instances of AlarmManager */
private static HashMap m_instanceMap = new HashMap();

private String m_appName;
private String m_baseDir;
/** thread that wakes up and notifies about the alarms */
private AlarmWaiter m_waiter;

private Logger m_logger;

/** A sorted list of all the alarms in ascending order */
private SortedSet m_queue;

private AlarmManager()
{
}

/**
 * A singleton creator method. It basically uses appName to retrieve
 * the singleton instance of this class
 * @param appName the name of the application whose Alarms should be managed
 * @return the singleton instance of this class
 */
public static AlarmManager getInstance(String appName)
{
	// One manager per appName, kept in the static map until removeAllAlarms removes it.
	AlarmManager instance = (AlarmManager)m_instanceMap.get(appName);
	
	if (instance == null)
	{
	    instance = new AlarmManager(false, appName);
	    // The logger is attached before the instance is handed out, because initialize and
	    // addAlarm log through it.
	    instance.m_logger = LoggerManager.getInstance(appName).getLogger("default");
	    m_instanceMap.put(appName, instance);
	    instance.m_appName = appName;
	}

	return instance;
}  // public static AlarmManager getInstance(String appName)

/**
 * This method intializes the alarm manager with the alarms specified in
 * the file <base dir>/WEB-INF/alarm.xml
 * @param baseDir the base directory where the web app is located
 */
public void initialize(final String baseDir) throws Throwable
{
	m_baseDir = baseDir;
	
	m_logger.debug("initialize" + " AlarmManager");
	
	// Read alarm entries from the file WEB-INF/alarm.xml
	String alrmFileName = m_baseDir + "WEB-INF" + File.separator + "alarm.xml";

	// baseDir is joined without a separator, so it must end with one. A missing alarm.xml is not
	// an error: the queue just stays empty.
	if (!(new File(alrmFileName).exists()))
	{
		m_logger.debug("AlarmManager: no alarms specified in " 
			+ "WEB-INF" + File.separator + "alarm.xml");
		return;
	}

	FileReader freader = new FileReader(alrmFileName);

    AlarmEntrys alrmEntrys = (AlarmEntrys) Unmarshaller.unmarshal(AlarmEntrys.class, freader);

	// For each of these new alarm entries add an entry.
	for (int i = 0; i < alrmEntrys.getEntryCount(); i ++)
	{
		Entry en = alrmEntrys.getEntry(i);
		
		// Each entry gets its own ScriptExecutor. An exception from one entry leaves initialize,
		// and the entries after it are not added.
		addAlarm(en.getMinute(), en.getHour(), en.getDayOfMonth(), en.getMonth(),
			en.getDayOfWeek(), en.getYear(),
			en.getScript(), new ScriptExecutor(m_baseDir));
	}  // for (int i = 0; i < alrmEntrys.getEntryCount(); i ++)
}  // public void initialize(final String baseDir) throws Throwable

/**
 * A private construtor to ensure that we don't instantiate more than one
 * inside the same JVM
 * @param background true if we should create a daemon thread
 */
private AlarmManager(boolean background, final String appName) 
{
	// TreeSet keeps alarms in AlarmEntry order, and first() is taken as the next alarm. Entries
	// that compare equal count as duplicates.
	m_queue = new TreeSet();
	m_waiter = new AlarmWaiter(this, background, appName, m_appName);
}

/**
 * Adds an alarm that is to be sent at the specified time. The method
 * returns the newly added/modified AlarmEntry.
 */
public synchronized AlarmEntry addAlarm(int minute, int hour,
						int dayOfMonth, int month,
						int dayOfWeek, int year,
						String scriptName, AlarmListener alrmListener)
						throws PastDateException
{
	AlarmEntry alrmEnt = new AlarmEntry(minute, hour,
					dayOfMonth, month, dayOfWeek, year,
					scriptName, m_appName, alrmListener);

	addAlarm(alrmEnt);
	
	return alrmEnt;
}  // public synchronized AlarmEntry addAlarm

/**
 * Adds alarm entries that recur more often than once every next hour.
 * These entries are added immediately from now to the time needed.
 * @param arrivalIntervalDuration the duration, in milliseconds between two
 * successive occurrences of an alarm
 * @param scriptName the name of the script to be executed when the alarm occurs
 */
public synchronized void addRecurringEntries(int arrivalIntervalDuration,
									String scriptName)
									throws PastDateException
{
	// At one hour or more (3,600,000 ms) the entries repeat daily at a given hour and minute;
	// below that, hourly at a given minute.
	boolean recurInDays = false; // if the interval is one hour or more, then
			// the recurring pattern per day should be kept into consideration
	
	// see if we really need to do anything, the interval should be
	// greater than zero.
	if (arrivalIntervalDuration <= 0)
		return;
		
	// Set the window to be created for the next one hour (or one day), add alarms
	// to the priority queue, that recur every arrivalIntervalDuration
	// milliseconds
	GregorianCalendar gcal = new GregorianCalendar();
	// Taken once, so the window is measured from the start, not from each step.
	long now = gcal.getTime().getTime(); // milliseconds from the epoch

	// see if we are recurring by the hour or by the day
	if (arrivalIntervalDuration >= (60 * 60 * 1000))
		recurInDays = true;

	// Ends only because the interval is positive. Example: 15 min adds four entries at +15, +30,
	// +45 and +60 min, since exactly one hour is not past the limit. 2 h adds twelve, up to +24 h.
	while (true)
	{
		// increment the time by one alarm interval
		gcal.add(Calendar.MILLISECOND, arrivalIntervalDuration);
		
		// see if we have gone beyond our limit
		if (recurInDays)
		{
			if ((gcal.getTime().getTime() - now) > 
					(24 * 60 * 60 * 1000))
				break;  // get out of here
		}
		else if ((gcal.getTime().getTime() - now) > (60 * 60 * 1000))
			break;  // get out of here
		
		if (recurInDays)
		{
			// Interval is one hour or more: recur daily at this minute and hour.
			AlarmEntry alrmEn = new AlarmEntry(
									gcal.get(Calendar.MINUTE),
									gcal.get(Calendar.HOUR_OF_DAY),
									-1,-1,-1,-1,
									scriptName, m_appName,
									new ScriptExecutor(m_baseDir));
		
			// send this alarm for addition
			addAlarm(alrmEn);
		}  // if (recurInDays)
		else
		{
			// Interval is less than one hour: recur hourly at this minute.
			AlarmEntry alrmEn = new AlarmEntry(
									gcal.get(Calendar.MINUTE),
									-1,-1,-1,-1,-1, 
									scriptName, m_appName,
									new ScriptExecutor(m_baseDir));
		
			// send this alarm for addition
			addAlarm(alrmEn);
		}  // else .. if (recurInDays)
	}  // while (true)
}  // public synchronized void addRecurringEntries


/**
 * Adds the given AlarmEntry to the queue.
 */
public synchronized void addAlarm(AlarmEntry alrmEnt)
							throws PastDateException
{
	m_logger.info("Adding a new alarm entry : " + alrmEnt.toString());
	
	// add() returns false for an entry equal to one already queued. The waiter is then not
	// updated.
	if (m_queue.add(alrmEnt))
	{
		m_waiter.update(((AlarmEntry)(m_queue.first())).getAlarmTime());
	}  // if (m_queue.add(alrmEnt))
}

/**
 * removes the alarm, if present in the queue
 * @return whether the specified alarm was present in the queue
 */
public synchronized boolean removeAlarm(AlarmEntry alrmEnt)
{
	// contains and remove use the set's ordering, not equals().
	if (m_queue.contains(alrmEnt) == false)
		return false;  // the alarm is not present in the queue
		
	if (m_queue.remove(alrmEnt))
	{
		// check if there are any more alarms in the queue
		if (m_queue.size() > 0)
			m_waiter.update(((AlarmEntry)(m_queue.first())).getAlarmTime());
		
		return true;
	}  // if (m_queue.remove(alrmEnt))	
	
	return true;  // the alarm was successfully deleted
}  // public synchronized boolean removeAlarm(AlarmEntry alrmEnt)

/**
 * Removes all alarms in this alarm manager.
 */
public synchronized void removeAllAlarms()
{
	m_logger.info("AlarmManager:removeAllAlarms");

	// The waiter is stopped and this instance leaves the map, so this object must not be used
	// again. A later getInstance builds a new manager.
	m_waiter.stop();
	m_waiter = null;
	m_queue.clear();
	m_instanceMap.remove(m_appName);
}

/**
 * checks if an alarm is present in the queue
 */
public synchronized boolean containsAlarm(AlarmEntry alrmEntry)
{
	return (m_queue.contains(alrmEntry));
}

/**
 * Gets a list of AlarmEntries currently in the queue.
 * @return a LinkedList containing AlarmEntry objects
 * in the order of the queue
 */
public synchronized List getAllAlarms()
{
	// A copy in queue order, so callers can iterate it without holding the manager's lock.
	LinkedList linkedList = new LinkedList();
	
	Iterator itrtr = m_queue.iterator();
	
	while (itrtr.hasNext())
		linkedList.add(itrtr.next());
		
	return linkedList;
}


/**
* Called by the waiter thread when the alarm is ready. The thread can
* take care of updating the queue before notifying the listeners, like the current entry
* can be removed, moved if repetitive, etc.
*/
protected synchronized void notifyListeners()
{
	m_logger.debug("AlarmManager: received an alarm notification");

    // notify all the listeners about the alarm
	if (m_queue.isEmpty())
		return;  // strange, shouldn't go off if queue was empty

    AlarmEntry entry = null;
    
	// The due entry is taken off first, so a listener that adds or removes alarms works on the
	// rest of the queue. The listener runs while this lock is held.
	entry = (AlarmEntry)(m_queue.first());
	m_queue.remove(entry);
  			
	try
	{
		// Exceptions from a listener are dropped, so a failing script does not stop rescheduling.
		// Errors still propagate.
		entry.getListener().handleAlarm(entry);
	}
	catch (Exception e)
	{
		// no need to do anything
	}
  			
	// updateAlarmTime runs before the entry is re-added, so it sorts by its next time.
	if (entry.isRepetitive())
	{
		// repetitive alarm, let us add it back
		entry.updateAlarmTime();
		m_queue.add(entry);
	}
  			
	if (m_queue.isEmpty())
	{
	    m_logger.debug("AlarmManager: alarm queue empty");
	    return;
	}
		
    // see if the next alarm is very close to going off, within 1 second
    long msecs = ((AlarmEntry)(m_queue.first())).getAlarmTime();
    // An entry due within one second, or already overdue, fires now through one more call level
    // instead of restarting the waiter. Example: due at now+600 ms fires at once.
    if ((msecs - System.currentTimeMillis()) < 1000)
    {
        // recursively notify the listeners of the next entry
        // in the queue
        m_logger.debug("AlarmManager: next alarm is very close, notifying the listeners now");
        notifyListeners();
        return;
    }
    m_logger.debug("AlarmManager: updating the waiter for " + m_queue.first());
  	m_waiter.restart(msecs);			
}


	/**
	* finalize the thread
	*/
	public void finalize()
	{
		// m_waiter is null after removeAllAlarms.
		if (m_waiter != null)
		{
			m_waiter.stop();
		}
	}
}
