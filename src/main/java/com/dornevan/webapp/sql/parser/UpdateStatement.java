/*
 * Parse node for an UPDATE of one schema-qualified table with a list of identifiers and an
 * optional search condition. It acts as an SqlContext while visited. accept records the visitor's
 * current context as parent before entering, so name lookups and error reports made during the
 * visit resolve against this statement and forward to the enclosing context.
 */
package com.dornevan.webapp.sql.parser;

import java.util.Vector;

public class UpdateStatement extends Statement implements SqlContext {
    private SqlContext parent;
    private String schemaName;
    private String tableName;
    private Vector listIdent;
    private SearchCondition searchCondition;
    /**
     * Set by the chosen constructor: true with a search condition, false when searchCondition is
     * null.
     */
    private boolean hasCondition;

    // update statement with search condition
    public UpdateStatement(TokenReference ref,
                        String schemaName,
                        String tableName,
                        Vector listIdent,
                        SearchCondition searchCondition )
    {
        super(ref);
        this.schemaName=schemaName;
        this.tableName=tableName;
        this.listIdent=listIdent;
        this.searchCondition=searchCondition;
        this.hasCondition=true;
    }

    // update statement without search condition
    public UpdateStatement(TokenReference ref,
                        String schemaName,
                        String tableName,
                        Vector listIdent)
    {
        super(ref);
        this.schemaName=schemaName;
        this.tableName=tableName;
        this.listIdent=listIdent;
        this.searchCondition=null;
        this.hasCondition=false;
    }

    public void accept(SqlVisitor v) throws PositionedError {
        try {
            // Must be captured before enter, because enter presumably makes this statement the
            // visitor's context; reportTrouble and getParentContext depend on it.
            this.parent=v.getContext();
            v.enter(this);
            v.visitUpdateStatement(schemaName,tableName,listIdent,searchCondition,hasCondition);
            v.exit(this);
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }

    public TableReference getTableFromAlias(String name) {
        // Only the bare table name matches; for example "orders" resolves, but "s.orders" returns
        // null.
        if (name.equals(tableName)) {
            // A new TableName is built on every call, with schemaName as its identifier and
            // tableName as the alias.
            return new TableName( getTokenReference(),
                                new SimpleIdentExpression(getTokenReference(),schemaName),
                                new TableAlias(getTokenReference(),tableName,null));
        } else {
            return null;
        }
    }

    /**
     * Always a one-element Vector holding a fresh TableName for the updated table.
     */
    public Vector getTables() {
        Vector sp=new Vector();
        sp.addElement(  new TableName( getTokenReference(),
                        new SimpleIdentExpression(getTokenReference(),schemaName),
                        new TableAlias(getTokenReference(),tableName,null)));
        return sp;
    }
    
    public SqlContext getParentContext() {
        return parent;
    }

    public void reportTrouble(PositionedError error) {
        // Requires accept to have run first, since parent is only set there.
        parent.reportTrouble(error);
    }

    /**
     * Returns null and ignores setWhereClause; the search condition is reached only through the
     * visitor call.
     */
    public WhereClause getWhereClause() {
        return null;
    }

    public void setWhereClause(WhereClause clause) {
    }
}
