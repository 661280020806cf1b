package com.dornevan.webapp.logger;

/**
 * Writes to System.out, or to System.err with option Target.
 */
public class ConsoleAppender extends org.apache.log4j.ConsoleAppender implements Appender {

    public void setLayout(Layout layout) {
        // The cast selects log4j's setLayout; a Layout that is not a log4j Layout throws
        // ClassCastException.
        setLayout((org.apache.log4j.Layout) layout);
    }
}
