/*
 * INSERT source node built from a ValueList. Equality, element count and visiting all pass through
 * to that list.
 */
package com.dornevan.webapp.sql.parser;

/**
 * A value list for insert source
 *
 */
public class ValueListInsertSource extends InsertSource {
    private ValueList value;

    public ValueListInsertSource(TokenReference ref, ValueList value) {
        super(ref);
        this.value=value;
    }

    public ValueList getValue() {
        return value;
    }

    /**
     * Two sources are equal when their ValueLists are, which in turn compares the ExpressionLists.
     */
    public boolean equals(Object o) {
        if ( o instanceof ValueListInsertSource ) {
            return value.equals(((ValueListInsertSource) o).getValue());
        } else {
            return false;
        }
    }

    public void accept(SqlVisitor v) throws PositionedError {
        try {
            v.visitValueListInsertSource(value);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }

    /**
     * Lets the element count be checked against the target column count without unwrapping the
     * list.
     */
    public int elemNumber() {
        return value.elemNumber();
    }

}
