/*
 * Parse node for the value list of an INSERT, wrapping an ExpressionList. It compares equal by
 * that list and reports its element count.
 */
package com.dornevan.webapp.sql.parser;

/**
 * A list of values for INSERT INTO ...
 *
 */
public class ValueList extends SqlPhylum {
    private ExpressionList list;

    public ValueList(TokenReference ref, ExpressionList list) {
        super(ref);
        this.list=list;
    }

    public ExpressionList getList() {
        return list;
    }
    
    /**
     * Equality is delegated to ExpressionList.equals; the token position is ignored, so identical
     * lists at different places compare equal.
     */
    public boolean equals(Object o) {
        if ( o instanceof ValueList ) {
            return list.equals(((ValueList) o).getList());
        } else {
            return false;
        }
    }

    public void accept(SqlVisitor v) throws PositionedError {
        try {
            v.visitValueList(list);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }

    /**
     * Count comes straight from the wrapped list, for example 3 for (:1, :2, :3).
     */
    public int elemNumber() {
        return list.elemNumber();
    }

}
