package com.dornevan.interp;

import java.util.Map;

/**
 * A script interpreter with a global environment and named environments (each with a parent).
 * Failures are thrown as InterpreterException.
 */
public interface JTInterp {
    /**
     * The forms without envName work in the global environment.
     */
    Object eval(String expr);

    Object eval(String envName, String expr);

    String evalString(String expr);

    String evalString(String envName, String expr);

    /** The value as a String, or the expression itself where it can't be evaluated. */
    String evalStringNE(String expr);

    boolean evalBoolean(String expr);

    boolean evalBoolean(String envName, String expr);

    /** The value as an int, or def where there is none. */
    int evalInt(String expr, int def);

    Object get(String name);

    Object get(String envName, String name);

    void set(String name, Object value);

    void set(Map map);

    void set(String envName, String name, Object value);

    void set(String envName, Map map);

    void clearEnv(String envName);

    void clearEnv();

    /**
     * The new environment hangs under parentName.
     */
    void createEnv(String envName, String parentName);

    /** All variables seen from the environment (null: the global one). */
    Map getEnv(String envName);
}
