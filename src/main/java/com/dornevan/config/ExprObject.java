package com.dornevan.config;

/**
 * A configuration value written as $[expression]: CHashMap and CArrayList evaluate it on each read.
 */
public class ExprObject {
    private String expr;

    /**
     * The text is stored without the $[ and ] around it; Parser strips them before building this.
     */
    public ExprObject(String expr) {
        this.expr = expr;
    }

    public String get() {
        return expr;
    }
}
