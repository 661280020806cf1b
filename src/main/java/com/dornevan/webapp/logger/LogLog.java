package com.dornevan.webapp.logger;

/**
 * Internal messages of the logger configuration (debug only when switched on).
 */
public class LogLog extends org.apache.log4j.helpers.LogLog {
}
