/*
 * Holds a table-term parse node with a spec and two sub-table operands and hands all three to the
 * visitor. An UnpositionedError from the visitor is rethrown as a PositionedError carrying this
 * node's token reference.
 */
package com.dornevan.webapp.sql.parser;

/**
 * A table term
 */
public class UnidiffTableTerm extends SubTable {
    private UnidiffSpec spec;
    private SubTable left;
    private SubTable right;

    public UnidiffTableTerm(TokenReference ref, UnidiffSpec spec, SubTable left, SubTable right) {
        super(ref);
        this.spec=spec;
        this.left=left;
        this.right=right;
    }

    public void accept(SqlVisitor v) throws PositionedError {
        try {
            v.visitUnidiffTableTerm(spec,left,right);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }
}
