package com.dornevan.webapp.logger;

/**
 * log4j's pattern layout; option ConversionPattern, e.g. "%d %-5p %m%n".
 */
public class PatternLayout extends org.apache.log4j.PatternLayout implements Layout {
}
