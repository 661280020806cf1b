package com.dornevan.webapp.alarm;

/**
 * This is the interface for any object that is interested in watching for
 * alarms. The methods in this interface are invoked when any Alarm is received.
 * 
 */
public interface AlarmListener
{
	/**
	* The Alarm event. Received when any alarm event.
	*/
	public void handleAlarm(AlarmEntry entry);
}
