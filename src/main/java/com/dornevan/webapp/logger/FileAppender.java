package com.dornevan.webapp.logger;

/**
 * Appends to the file named by option File (Append, default true).
 */
public class FileAppender extends org.apache.log4j.FileAppender implements Appender {

    public void setLayout(Layout layout) {
        // The cast selects log4j's setLayout; a Layout that is not a log4j Layout throws
        // ClassCastException.
        setLayout((org.apache.log4j.Layout) layout);
    }
}
