package com.dornevan.webapp.util;

/**
 * The web application's name for com.dornevan.util.IOUtils (pathComponent, baseName).
 */
public class IOUtils extends com.dornevan.util.IOUtils {
}
