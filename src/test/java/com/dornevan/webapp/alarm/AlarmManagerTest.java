/*
 * Tests AlarmManager and AlarmEntry. The first test writes a script and an alarm.xml entry for the
 * next minute into a temporary base directory, then initializes a manager named alarmtest from it.
 * It waits for the script's output file, then for the entry's time to move more than 23 hours
 * ahead. The second test checks that a past date throws PastDateException and that fixed day,
 * month and weekday fields land on a real 29 February Sunday at noon.
 */
package com.dornevan.webapp.alarm;

import static com.dornevan.webapp.castor.CastorTestSupport.write;
import static com.dornevan.webapp.logger.LoggerManagerTest.quietLogger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AlarmManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void runsTheScriptOfAnEntryDueInTheNextMinute() throws Throwable {
        File base = tmp.getRoot();
        File done = new File(base, "done.txt");
        // Backslashes are doubled so a Windows path stays valid inside the script's string
        // literal.
        write(new File(base, "alarm/touch.js"), "var w = new java.io.FileWriter('"
            + done.getPath().replace("\\", "\\\\") + "'); w.write('ran'); w.close();");
        // Near the end of a minute, the sleep crosses into the next one so the entry's minute
        // cannot pass during setup.
        if (new GregorianCalendar().get(Calendar.SECOND) >= 58)
            Thread.sleep(3000); // the next minute must still be ahead when the manager starts
        GregorianCalendar next = new GregorianCalendar();
        next.add(Calendar.MINUTE, 1);
        // The -1 fields leave day, month, weekday and year open, so the entry fires daily at the
        // next minute's hour and minute.
        write(new File(base, "WEB-INF/alarm.xml"), "<alarm-entrys xmlns='http://castor.exolab.org/'>"
            + "<entry minute='" + next.get(Calendar.MINUTE) + "' hour='" + next.get(Calendar.HOUR_OF_DAY)
            + "' day-of-month='-1' month='-1' day-of-week='-1' year='-1' script='touch.js'/></alarm-entrys>");
        String baseDir = base.getPath() + File.separator;
        quietLogger(base, "alarmtest");
        AlarmManager am = AlarmManager.getInstance("alarmtest");
        try {
            am.initialize(baseDir);
            AlarmEntry entry = (AlarmEntry) am.getAllAlarms().get(0);
            long due = entry.getAlarmTime();
            // The entry's first time must fall within the coming 60 seconds.
            assertTrue(due > System.currentTimeMillis() && due <= System.currentTimeMillis() + 60000);
            // Polls every 100 ms until the file appears, giving up 5 seconds after the due time.
            while (!done.exists() && System.currentTimeMillis() < due + 5000)
                Thread.sleep(100);
            assertTrue(done.exists());
            // daily: back in the queue for the next day (the manager moves it on after the script ran)
            while (entry.getAlarmTime() == due && System.currentTimeMillis() < due + 10000)
                Thread.sleep(50);
            assertSame(entry, am.getAllAlarms().get(0));
            assertTrue(entry.getAlarmTime() - System.currentTimeMillis() > 23 * 3600 * 1000L);
        } finally {
            // Clearing the alarms in finally leaves the named manager empty even if a check fails.
            am.removeAllAlarms();
        }
    }

    @Test
    public void rejectsAPastDateAndFindsTheNextMatchingDay() throws Throwable {
        GregorianCalendar past = new GregorianCalendar();
        past.add(Calendar.MINUTE, -1);
        try {
            // MONTH is zero-based like Calendar.MONTH, so the fields rebuild the past minute
            // exactly.
            new AlarmEntry(past.get(Calendar.MINUTE), past.get(Calendar.HOUR_OF_DAY),
                past.get(Calendar.DAY_OF_MONTH), past.get(Calendar.MONTH), -1, past.get(Calendar.YEAR),
                "x.js", "app", null);
            fail("past date accepted");
        } catch (PastDateException expected) {
        }
        // 29 February, 12:00, on a Sunday: only some leap years have one
        AlarmEntry leap = new AlarmEntry(0, 12, 29, Calendar.FEBRUARY, Calendar.SUNDAY, -1, "x.js", "app", null);
        GregorianCalendar at = new GregorianCalendar();
        at.setTimeInMillis(leap.getAlarmTime());
        assertEquals(29, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.SUNDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(leap.isRepetitive());
        long first = leap.getAlarmTime();
        leap.updateAlarmTime();
        // Leap days are at least four years apart, so the next Sunday 29 February must be more
        // than 4 * 365 days later.
        assertTrue(leap.getAlarmTime() - first > 4 * 365 * 24 * 3600 * 1000L);
        // With the year fixed, the entry has no later occurrence and is not repetitive.
        assertFalse(new AlarmEntry(0, 12, 29, Calendar.FEBRUARY, -1, at.get(Calendar.YEAR), "x.js", "app", null)
            .isRepetitive());
    }
}
