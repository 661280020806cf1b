/*
 * Maps an integer rectangle through an affine transform and returns the integer axis-aligned
 * rectangle bounding its four transformed corners.
 */
package com.dornevan.util;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

public class MathUtils {

    public static Rectangle transformRectangle(Rectangle rect, AffineTransform tx) {
        double[] matrix = new double[6];
        // getMatrix fills the array as m00, m10, m01, m11, m02, m12, so each corner maps to x' =
        // m[0]*x + m[2]*y + m[4] and y' = m[1]*x + m[3]*y + m[5].
        tx.getMatrix(matrix);
        int leftx = rect.x;
        int rightx = rect.x + rect.width;
        int lefty = rect.y;
        int righty = rect.y + rect.height;
        double tlx = ((matrix[0] * leftx) + (matrix[2] * lefty) + matrix[4]);
        double tly = ((matrix[1] * leftx) + (matrix[3] * lefty) + matrix[5]);
        double blx = ((matrix[0] * leftx) + (matrix[2] * righty) + matrix[4]);
        double bly = ((matrix[1] * leftx) + (matrix[3] * righty) + matrix[5]);
        double trx = ((matrix[0] * rightx) + (matrix[2] * lefty) + matrix[4]);
        double trY = ((matrix[1] * rightx) + (matrix[3] * lefty) + matrix[5]);
        double brx = ((matrix[0] * rightx) + (matrix[2] * righty) + matrix[4]);
        double bry = ((matrix[1] * rightx) + (matrix[3] * righty) + matrix[5]);
        
        // All four corners are compared because a rotation or flip can move any of them to an
        // extreme.
        double minx = Math.min(Math.min(tlx,blx),Math.min(trx,brx));
        double maxx = Math.max(Math.max(tlx,blx),Math.max(trx,brx));
        double miny = Math.min(Math.min(tly,bly),Math.min(trY,bry));
        double maxy = Math.max(Math.max(tly,bly),Math.max(trY,bry));
        Rectangle retval = new Rectangle();
        retval.x = (int)Math.round(minx);
        retval.y = (int)Math.round(miny);
        // Width is the rounded max minus the rounded min: scaling (1,1,3,3) by 2 gives x from 2 to
        // 8, so x is 2 and width 6.
        retval.width = (int)Math.round(maxx) - retval.x;
        retval.height = (int)Math.round(maxy) - retval.y;
        
        return retval;
    }
}
