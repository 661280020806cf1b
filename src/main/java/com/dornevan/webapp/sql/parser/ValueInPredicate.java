/*
 * Parse node for the right side of an IN predicate, holding either a literal expression list or a
 * subquery. Each constructor fills exactly one field, and accept calls the visitor overload
 * matching that field.
 */
package com.dornevan.webapp.sql.parser;

/**
 * 'value-in' predicate like (':1, :2'), ('x, y, z') etc.
 */
public class ValueInPredicate extends Predicate {
    private ExpressionList value;
    private SelectExpression se;

    public ValueInPredicate(TokenReference ref, ExpressionList value) {
        super(ref);
        this.value=value;
    }

    public ValueInPredicate(TokenReference ref, SelectExpression se) {
        super(ref);
        this.se=se;
    }

    public void accept(SqlVisitor v) throws PositionedError {
        try {
            // The two checks are independent, but through these constructors only one field is
            // ever non-null.
            if (value!=null)
                v.visitValueInPredicate(value);
            if (se!=null)
                v.visitValueInPredicate(se);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }
}
