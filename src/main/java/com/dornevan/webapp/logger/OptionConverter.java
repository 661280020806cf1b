package com.dornevan.webapp.logger;

/**
 * Conversion of option values read from Logger.xml.
 */
public class OptionConverter {

    /**
     * Only static helpers, so no instances.
     */
    private OptionConverter() {
    }

    /**
     * Turns \n, \t, \r, \f, \b, \" and \\ into the characters they stand for.
     */
    public static String convertSpecialChars(String s) {
        return org.apache.log4j.helpers.OptionConverter.convertSpecialChars(s);
    }

    /**
     * "true" or "false" in any case, else defaultValue.
     */
    public static boolean toBoolean(String value, boolean defaultValue) {
        // A null or unrecognized value, such as "yes", gives defaultValue.
        return org.apache.log4j.helpers.OptionConverter.toBoolean(value, defaultValue);
    }
}
