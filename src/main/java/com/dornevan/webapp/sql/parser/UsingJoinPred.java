/*
 * Parse node for a join's USING column list that passes the FieldNameList to the visitor and adds
 * its token position to errors.
 */
package com.dornevan.webapp.sql.parser;

/**
 * JOIN predicate like "USING (...)".
 *
 */
public class UsingJoinPred extends JoinPred {
    private FieldNameList list;

    public UsingJoinPred(TokenReference ref, FieldNameList list) {
        super(ref);
        this.list=list;
    }

    public void accept(SqlVisitor v) throws PositionedError {
        try {
            v.visitUsingJoinPred(list);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }

}
