package com.dornevan.webapp.alarm;

/**
 * One <entry> of alarm.xml: when the script runs. Each time field is a java.util.Calendar value
 * (month 0-11, day of week 1 = Sunday) or -1 for every; a missing attribute means every.
 */
public class Entry implements java.io.Serializable {

	/**
	 * Each field starts at -1, so an entry with no attributes set matches every minute.
	 */
	private int _minute = -1;
	private int _hour = -1;
	private int _dayOfMonth = -1;
	private int _month = -1;
	private int _dayOfWeek = -1;
	/**
	 * Only when the year and the minute, hour, day of month and month are all fixed does
	 * AlarmEntry make the alarm non-repeating.
	 */
	private int _year = -1;
	/**
	 * The script stays null until it is set.
	 */
	private String _script;

	public int getMinute() { return _minute; }
	public void setMinute(int minute) { _minute = minute; }

	public int getHour() { return _hour; }
	public void setHour(int hour) { _hour = hour; }

	public int getDayOfMonth() { return _dayOfMonth; }
	public void setDayOfMonth(int dayOfMonth) { _dayOfMonth = dayOfMonth; }

	public int getMonth() { return _month; }
	public void setMonth(int month) { _month = month; }

	public int getDayOfWeek() { return _dayOfWeek; }
	public void setDayOfWeek(int dayOfWeek) { _dayOfWeek = dayOfWeek; }

	public int getYear() { return _year; }
	public void setYear(int year) { _year = year; }

	public String getScript() { return _script; }
	public void setScript(String script) { _script = script; }
}
