/*
 * Parse node for a WHERE clause that holds its search condition, visits it, and lets callers
 * replace that condition after parsing.
 */
package com.dornevan.webapp.sql.parser;

/**
 * WHERE clause
 *
 */
public class WhereClause extends SqlPhylum {
    private SearchCondition condition;

    public WhereClause(TokenReference ref, SearchCondition condition) {
        super(ref);
        this.condition=condition;
    }

    public void accept(SqlVisitor v) throws PositionedError {
        try {
            v.visitWhereClause(condition);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }

    /*
    ** return the search cond for WHERE clausule in SELECT stmn
    */
    public SearchCondition getCondition() {
        return condition;
    }

    /**
     * Replaces the condition in place; later accept calls visit the new one.
     */
    public void setCondition(SearchCondition condition) {
        this.condition=condition;
    }
}
