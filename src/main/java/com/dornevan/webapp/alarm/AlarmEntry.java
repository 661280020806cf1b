package com.dornevan.webapp.alarm;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * An alarm: the minute it goes off, given like a cron entry, the script it runs for an
 * application, and the listener told. Each time field is a java.util.Calendar value (month 0-11,
 * day of week 1 = Sunday) or -1 for every. Entries are ordered by alarm time, then by script.
 */
public class AlarmEntry implements Comparable {

	/** How far ahead a repeating entry is searched: 28 years hold every date and weekday. */
	private static final int SEARCH_YEARS = 29;

	private int m_minute;
	private int m_hour;
	private int m_dayOfMonth;
	private int m_month;
	private int m_dayOfWeek;
	private int m_year;
	private String m_script;
	private String m_appName;
	private AlarmListener m_listener;
	private boolean m_repetitive;
	private long m_alarmTime;

	/**
	 * @throws PastDateException if the entry does not repeat and its minute has passed, or no
	 * date matches the fields
	 */
	public AlarmEntry(int minute, int hour, int dayOfMonth, int month, int dayOfWeek, int year,
			String script, String appName, AlarmListener listener) throws PastDateException {
		m_minute = minute;
		m_hour = hour;
		m_dayOfMonth = dayOfMonth;
		m_month = month;
		m_dayOfWeek = dayOfWeek;
		m_year = year;
		m_script = script;
		m_appName = appName;
		m_listener = listener;
		// Only a fixed minute, hour, day, month and year happens once.
		m_repetitive = minute == -1 || hour == -1 || dayOfMonth == -1 || month == -1 || year == -1;
		// The first alarm is the first matching minute after the current one, so an entry created
		// during a matching minute waits for the next match. A non-repeating entry whose minute is
		// over throws here.
		m_alarmTime = nextTime(System.currentTimeMillis());
	}

	public long getAlarmTime() {
		return m_alarmTime;
	}

	public AlarmListener getListener() {
		return m_listener;
	}

	public String getScript() {
		return m_script;
	}

	public String getAppName() {
		return m_appName;
	}

	public boolean isRepetitive() {
		return m_repetitive;
	}

	/**
	 * Moves the alarm time to the next matching minute after the current one (or after now, if
	 * later). If none is left, the entry never goes off again.
	 */
	public void updateAlarmTime() {
		try {
			// Searching from the later of the two skips every minute missed while the entry
			// waited, rather than firing once for each of them.
			m_alarmTime = nextTime(Math.max(m_alarmTime, System.currentTimeMillis()));
		} catch (PastDateException e) {
			// Long.MAX_VALUE sorts a spent entry after every other entry in compareTo order.
			m_alarmTime = Long.MAX_VALUE;
		}
	}

	/**
	 * The first minute after the one of time that matches the fields.
	 */
	private long nextTime(long time) throws PastDateException {
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date(time));
		// Seconds and milliseconds are cleared so every result falls on a whole minute. Adding one
		// minute then starts the search strictly after the minute of time: 10:15:42 becomes
		// 10:16:00.
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.MINUTE, 1);
		// With every year, the search stops after SEARCH_YEARS years. Fields no date can meet,
		// such as day 31 in month 1, then end in PastDateException instead of looping forever.
		int lastYear = m_year != -1 ? m_year : cal.get(Calendar.YEAR) + SEARCH_YEARS;
		while (cal.get(Calendar.YEAR) <= lastYear) {
			if (m_year != -1 && cal.get(Calendar.YEAR) < m_year) {
				// Jumps straight to the start of the fixed year. A fixed year already past leaves
				// the loop through lastYear instead.
				cal.set(m_year, Calendar.JANUARY, 1, 0, 0);
			} else if (m_month != -1 && cal.get(Calendar.MONTH) != m_month) {
				// The day is set to 1 before the month is added, so a day such as 31 cannot be
				// clamped or carried into the wrong month.
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.add(Calendar.MONTH, 1);
			} else if ((m_dayOfMonth != -1 && cal.get(Calendar.DAY_OF_MONTH) != m_dayOfMonth)
					|| (m_dayOfWeek != -1 && cal.get(Calendar.DAY_OF_WEEK) != m_dayOfWeek)) {
				// Coarser fields are tested first, and each step jumps to the start of the next
				// unit. A fixed day of month and a fixed day of week must both match.
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.add(Calendar.DAY_OF_MONTH, 1);
			} else if (m_hour != -1 && cal.get(Calendar.HOUR_OF_DAY) != m_hour) {
				cal.set(Calendar.MINUTE, 0);
				cal.add(Calendar.HOUR_OF_DAY, 1);
			} else if (m_minute != -1 && cal.get(Calendar.MINUTE) != m_minute) {
				cal.add(Calendar.MINUTE, 1);
			} else {
				return cal.getTime().getTime();
			}
		}
		throw new PastDateException("No date after " + new Date(time) + " for " + fields());
	}

	/**
	 * The sort key changes in updateAlarmTime, so an entry held in a sorted collection must be
	 * taken out before it is updated.
	 */
	public int compareTo(Object o) {
		AlarmEntry other = (AlarmEntry) o;
		if (m_alarmTime != other.m_alarmTime)
			return m_alarmTime < other.m_alarmTime ? -1 : 1;
		// Equal times fall back to the script. String.valueOf makes a null script compare as the
		// text "null".
		return String.valueOf(m_script).compareTo(String.valueOf(other.m_script));
	}

	private String fields() {
		return "minute=" + m_minute + " hour=" + m_hour + " day-of-month=" + m_dayOfMonth
			+ " month=" + m_month + " day-of-week=" + m_dayOfWeek + " year=" + m_year;
	}

	public String toString() {
		return "AlarmEntry[" + m_appName + ":" + m_script + " " + fields() + " at "
			+ new Date(m_alarmTime) + "]";
	}
}
