package com.dornevan.webapp.logger;

/**
 * Formats the events of an Appender; every Layout is an org.apache.log4j.Layout.
 */
public interface Layout extends OptionHandler {
}
