package com.dornevan.util;

import java.util.Enumeration;

/** An Enumeration for JDK 1.1 style code. */
public interface TPSEnumeration extends Enumeration {
}
