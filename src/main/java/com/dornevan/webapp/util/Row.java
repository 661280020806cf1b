package com.dornevan.webapp.util;

import java.util.HashMap;

/**
 * One row of TableData: column name to value.
 */
public class Row extends HashMap {
}
