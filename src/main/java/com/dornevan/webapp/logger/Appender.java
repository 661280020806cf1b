package com.dornevan.webapp.logger;

/**
 * An output of Logger events, configured through its options.
 */
public interface Appender extends org.apache.log4j.Appender, OptionHandler {

    /**
     * Implementations pass the Layout on to log4j, so it must also be an org.apache.log4j.Layout.
     */
    public void setLayout(Layout layout);
}
