package com.dornevan.pub;

import java.util.HashMap;

/**
 * The entries of one pubconfig map (pubconfig/maps/*.xml), key to value.
 */
public class XHashMap extends HashMap {
}
