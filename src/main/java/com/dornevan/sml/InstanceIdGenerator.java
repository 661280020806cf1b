package com.dornevan.sml;

import java.util.Random;

/**
 * This class generates unique identifiers for different
 * Session/Version/Application/Match objects, using alphanumeric
 * characters: a random part, a time part and a per-time-slot counter.
 */
public class InstanceIdGenerator {

	/**
	 * The id is 6 random digits, then 3 time digits, then a counter of one or more digits, all in
	 * base 36.
	 */
	public final long maxRandomLen = 2176782336L; // 36^6
	public final long maxSessionLifespanTics = 46656L; // 36^3
	public final long ticDifference = 2000L; // 2 sec
	private static int session_count = 0;
	private static long lastTimeVal = 0L;
	private static Random randomSource = new Random();

	public synchronized String getIdentifier() {

		StringBuffer ret_string = new StringBuffer();

		long random_number = randomSource.nextLong();

		// Adding 36^6 to the remainder gives a 7-digit base-36 number. Stripping its leading digit
		// leaves six, e.g. remainder 0 gives "1000000", which becomes "000000".
		if (random_number<0) random_number=-random_number;

		// random number portion
		ret_string.append(Long
				.toString(
						maxRandomLen + (random_number % maxRandomLen),
						36)					.substring(1));

		// -------------------------------------
		// temporal portion 

		long local_session_time= (System.currentTimeMillis()/ticDifference) %
		maxSessionLifespanTics + maxSessionLifespanTics;

		// adding 36^3 gives a fixed leading digit, which is stripped
		ret_string.append(Long.toString(local_session_time,36).substring(1));

		// check if the global static lastTimeVal is same as local_session_time
		if(lastTimeVal != local_session_time) 
		{
			// A new 2-second slot restarts the counter. Slots repeat every 46656, which is about
			// 25.9 hours.
			lastTimeVal = local_session_time;
			session_count = 0;
		}


		// The counter has no fixed width. The 36th id in one slot ends in "10", making it 11
		// characters instead of 10.
		ret_string.append(Long.toString(++session_count,36));
		
		return ret_string.toString();
		
	}
	
	public synchronized String generateId() {
		return getIdentifier();
	}
}
