/*
 * Literal node for a host variable, keeping its text as a String and passing it to visitVariable.
 */
package com.dornevan.webapp.sql.parser;

/**
 * A variable "`<anything started with ':'>`".
 *
 */
public class Variable extends Literal {
    private String value;

    public Variable(TokenReference ref, String value) {
        super(ref);
        this.value=value;
    }

    public Object getValue() {
        return value;
    }

    public boolean equals(Object o) {
        if ( o instanceof Variable ) {
            Variable v=(Variable) o;
            // Compares only the variable text, so ":1" equals ":1" wherever it appears; getValue
            // returns Object, and the String's equals handles that.
            return value.equals(v.getValue());
        } else {
            return false;
        }
    }
    
    public void accept(SqlVisitor v) throws PositionedError {
        try {
            v.visitVariable(value);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }
}
