package com.dornevan.interp;

/**
 * The typed evaluations of JTInterp, built on eval.
 */
public abstract class InterpBase implements JTInterp {

    public String evalString(String expr) {
        Object o = eval(expr);
        // A null value stays null instead of becoming "null".
        return o == null ? null : o.toString();
    }

    public String evalString(String envName, String expr) {
        Object o = eval(envName, expr);
        return o == null ? null : o.toString();
    }

    /**
     * Where the expression can't be evaluated (e.g. a plain name that isn't defined), it is its
     * own value.
     */
    public String evalStringNE(String expr) {
        try {
            return evalString(expr);
        } catch (InterpreterException ex) {
            // Only InterpreterException is caught, so an undefined name foo gives back "foo".
            return expr;
        }
    }

    /** True for Boolean.TRUE and for the text "true". */
    public boolean evalBoolean(String expr) {
        // String.valueOf(null) is "null", so a null value is false. "TRUE" is false too.
        return "true".equals(String.valueOf(eval(expr)));
    }

    public boolean evalBoolean(String envName, String expr) {
        return "true".equals(String.valueOf(eval(envName, expr)));
    }

    /**
     * A number's int value, or a text parsed as an int; def for an empty expression or a value
     * that isn't a number.
     */
    public int evalInt(String expr, int def) {
        // Checked before eval, so blank text is never evaluated. Failures of eval still throw.
        if (expr == null || expr.trim().equals("")) {
            return def;
        }
        Object o = eval(expr);
        if (o instanceof Number) {
            // Truncates: 2.7 gives 2.
            return ((Number) o).intValue();
        }
        try {
            // Text such as " 42 " gives 42.
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }
}
