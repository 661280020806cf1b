package com.dornevan.viewer.cgm.tokens;

/**
 * The closed form of CgmTkCircularArc3Point: a close type follows, 0 pie or 1 chord.
 */
public class CgmTkCircularArc3PointClose extends CgmTkCircularArc3Point {
    private int closeType;

    public void extractParameters() {
        super.extractParameters();
        closeType = readEnum("0PIE 1CHORD", 0);
        // Chord, and any close type but 0, keeps the arc open, and closePath then joins its ends
        // with a straight line.
        path = arc(closeType == 0 ? 0 : 1);
        path.closePath();
        closed = true;
    }
}
