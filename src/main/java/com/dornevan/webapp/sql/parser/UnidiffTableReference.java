package com.dornevan.webapp.sql.parser;

/**
 * A table reference.
 *
 */
public class UnidiffTableReference extends TableReference {
    private UnidiffSpec spec;
    private TableReference left;
    private TableReference right;


    public UnidiffTableReference(TokenReference ref, UnidiffSpec spec, TableReference left, TableReference right) {
        super(ref);
        this.spec=spec;
        this.left=left;
        this.right=right;
    }

    public boolean hasColumn(String col) {
        // The column counts when either side has it; a name present on
        // neither is rejected.
        return (left.hasColumn(col)||right.hasColumn(col));
    }

    public String getTableForColumn(String col) {
        return null;
    }

    public void accept(SqlVisitor v) throws PositionedError {
        try {
            // Any visitor error is rethrown with this node's token position attached.
            v.visitUnidiffTableReference(spec,left,right);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }
}
