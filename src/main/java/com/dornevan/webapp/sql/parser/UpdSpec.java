/*
 * Parse node with no data of its own that calls visitUpdSpec and adds its token position to any
 * UnpositionedError.
 */
package com.dornevan.webapp.sql.parser;

public class UpdSpec extends SqlPhylum {

    public UpdSpec(TokenReference ref) {
        super(ref);
    }
    
    public void accept(SqlVisitor v) throws PositionedError {
        try {
            v.visitUpdSpec();
        } catch (UnpositionedError e) {
            throw e.addPosition(getTokenReference());
        }
    }
}
