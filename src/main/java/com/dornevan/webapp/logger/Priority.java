package com.dornevan.webapp.logger;

/**
 * The priority of a Logger: DEBUG, INFO, WARN, ERROR or FATAL.
 */
public class Priority extends org.apache.log4j.Priority {

    private Priority(org.apache.log4j.Priority p) {
        // Copies level, name and syslog value, so the priority compares by level like log4j's own.
        super(p.toInt(), p.toString(), p.getSyslogEquivalent());
    }

    /**
     * An unknown name gives DEBUG.
     */
    public static Priority toPriority(String name) {
        return new Priority(org.apache.log4j.Priority.toPriority(name));
    }
}
