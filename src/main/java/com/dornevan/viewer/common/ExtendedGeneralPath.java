/*
 * Wraps a java.awt.geom.GeneralPath and adds builders for SVG-style elliptical arcs, rotated
 * ellipses, elliptical arcs between two direction vectors and circular arcs through three points.
 * The three-point circArc finds the circle's centre and radius and passes through the centred
 * circArc to ellipArc. ellipArc and ellipse approximate the curve with straight chords, while
 * arcTo builds an Arc2D, rotates it and appends it joined to the current point. Every other member
 * forwards to the wrapped path, so the Shape queries see exactly the segments the builders added.
 * arcTo reads the current point, so a moveTo must come before it.
 */
package com.dornevan.viewer.common;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public  class ExtendedGeneralPath implements Shape, Cloneable{
    /**
     * ellipse divides a full turn by this, so each chord spans 8 degrees.
     */
    public final static int E_SEGM = 45; // number of chords used for an ellipse
    /**
     * The single GeneralPath that receives every segment; clone gives the copy its own
     * GeneralPath, while getPath hands out this live instance.
     */
    protected GeneralPath m_path;

    public ExtendedGeneralPath() {
        m_path = new GeneralPath();
    }

    public ExtendedGeneralPath(int rule) {
        m_path = new GeneralPath(rule);
    }

    public ExtendedGeneralPath(int rule, int initialCapacity) {
        m_path = new GeneralPath(rule, initialCapacity);
    }

    public ExtendedGeneralPath(Shape s) {
        m_path = new GeneralPath(s);
    }

    /**
     * Converts the endpoint form (radii, x-axis rotation in degrees, two flags choosing one of
     * four candidate arcs, end point) to a centre form. It works in a frame rotated by -angle
     * about the chord midpoint, enlarges radii that cannot span the chord, solves for the centre,
     * then derives the start angle and extent for Arc2D.
     */
    public synchronized void arcTo(double rx, double ry,
                                   double angle, boolean largeArcFlag,
                                   boolean sweepFlag, double x, double y) {
        // A zero radius reduces the arc to a straight line to the end point, taken in the else
        // branch.
        if(rx != 0.0 && ry != 0.0) {
            Point2D currentPoint = m_path.getCurrentPoint();
            double srcX = currentPoint.getX();
            double srcY = currentPoint.getY();
            // Equal endpoints draw nothing; returning here also keeps the centre formula from
            // dividing by Prx*Py + Pry*Px, which would be 0.
            if(srcX == x && srcY == y) {
                return;
            }

            // Half the chord, rotated by -angle below, gives (x1_, y1_): the start point in a
            // frame centred on the chord midpoint with axes along the ellipse's axes.
            double dx2 = (srcX - x)/2.0;
            double dy2 = (srcY - y)/2.0;
            angle = Math.toRadians(angle % 360.0);
            double cosAngle = Math.cos(angle);
            double sinAngle = Math.sin(angle);

            double x1_ = cosAngle * dx2 + sinAngle * dy2;
            double y1_ = -sinAngle * dx2 + cosAngle * dy2;

            rx = Math.abs(rx);
            ry = Math.abs(ry);
            double Px = x1_ * x1_;
            double Py = y1_ * y1_;
            double Prx = rx * rx;
            double Pry = ry * ry;

            // rad above 1 means the radii cannot reach both endpoints, so both are scaled by
            // sqrt(rad) until the ellipse just spans the chord; e.g. from (0,0) to (10,0) with rx
            // = ry = 2 and angle 0, x1_ = -5, y1_ = 0, rad = 6.25, so rx = ry = 5.
            double rad = Px/Prx + Py/Pry;
            if (rad > 1) {
                rx = Math.sqrt(rad)*rx;
                ry = Math.sqrt(rad)*ry;
                Prx = rx * rx;
                Pry = ry * ry;
            }

            // Two centres fit the chord; equal flags pick the one on the opposite side, which
            // flips the sign of the centre offset.
            double sign = (largeArcFlag == sweepFlag) ? -1:1;

            double sq = (Prx*Pry - Prx*Py - Pry*Px)/(Prx*Py + Pry*Px);
            // After the scaling the numerator can round to slightly below zero, so it is clamped
            // to keep sqrt real; in the example it is exactly 0 and the centre is the chord
            // midpoint (5,0).
            sq = (sq < 0) ? 0 : sq;
            double coef = sign*Math.sqrt(sq);
            double cx_ = coef * ((rx*y1_)/ry);
            double cy_ = coef * -((ry*x1_)/rx);

            double sx2 = (srcX + x)/2.0;
            double sy2 = (srcY + y)/2.0;
            // Rotating the centre back by +angle and adding the chord midpoint gives the centre in
            // user coordinates.
            double cx = sx2 + (cosAngle * cx_ - sinAngle * cy_);
            double cy = sy2 + (sinAngle * cx_ + cosAngle * cy_);

            // u and v point from the centre to the start and end points on a unit circle; their
            // angles give the arc's start and sweep.
            double ux = (x1_ - cx_)/rx;
            double uy = (y1_ - cy_)/ry;
            double vx = (-x1_ - cx_)/rx;
            double vy = (-y1_ - cy_)/ry;
            double p, n;
            // Compute the angle start
            n = Math.sqrt((ux*ux + uy*uy));
            p = ux; // (1 * ux) + (0 * uy)
            // acos only returns 0 to 180 degrees, so the sign of uy puts the start angle above or
            // below the x axis; in the example u = (-1,0), so the start angle is 180.
            sign = (uy < 0) ? -1 : 1;
            double angleStart = Math.toDegrees(sign*Math.acos(p/n));

            // Compute the angle extent
            n = Math.sqrt((ux*ux + uy*uy) * (vx*vx + vy*vy));
            p = ux * vx + uy * vy;
            // The sign of the cross product of u and v gives the turning direction; in the example
            // v = (1,0), so the cross product is 0, the sign is +1 and the extent is 180.
            sign = (ux*vy - uy*vx < 0) ? -1 : 1;
            double angleExtent = Math.toDegrees(sign*Math.acos(p/n));
            // Makes the extent's sign follow sweepFlag: negative when it is false and positive
            // when it is true, so with sweepFlag false the 180 above becomes -180.
            if(!sweepFlag && angleExtent > 0) {
                angleExtent -= 360;
            } else if (sweepFlag && angleExtent < 0) {
                angleExtent += 360;
            }
            angleExtent %= 360;
            angleStart %= 360;

            Arc2D.Double arc = new Arc2D.Double();
            arc.x = cx-rx;
            arc.y = cy-ry;
            arc.width = rx*2.0;
            arc.height = ry*2.0;
            // Arc2D measures angles counter-clockwise as seen on screen, while the angles above
            // grow toward positive y, so both are negated.
            arc.start = -angleStart;
            arc.extent = -angleExtent;

            // The arc's bounding box is axis-aligned, so the ellipse's tilt is applied afterwards
            // as a rotation about the centre; angle is already in radians here.
            Shape path = AffineTransform.getRotateInstance
                (angle, cx, cy).createTransformedShape(arc);
            // connect true turns the arc's opening moveTo into a line from the current point, so
            // the arc continues the current subpath.
            append(path, true);
        } else {
            lineTo((float)x, (float)y);
        }
    }

    /**
     * Draws part of an ellipse given its centre, one end of each diameter, and start and end
     * direction vectors measured from the centre. It starts a new subpath, steps from the start
     * direction through a non-negative sweep in 45 chords, and with closure 0 adds a line back to
     * the centre.
     */
    public void ellipArc (double centerX,
                            double centerY,
                            double ourA ,
                            double ourB,
                            double ourC,
                            double ourD,
                            double a1X,
                            double a1Y,
                            double a2X,
                            double a2Y,
                            int closure) {
        final double PI=Math.PI,TWOPI=PI+PI;
        double startAngle,extent,
               ang;
        double aX,aY,vX,vY,
               A,B,C,D,d2,cr;
        /* WLOG set center as the origin */
        aX=ourA-centerX; aY=ourB-centerY; vX=ourC-centerX; vY=ourD-centerY;
        /* determine the rotation angle (between X axis & major diameter) */
        ang=Math.abs(vX)>Math.abs(aX)
                ?Math.atan(vY/vX)+PI/2.0:Math.atan(aY/aX);
        /* start & end angles */
        if(a1X!=0) {  /* start is not straight up */
            // atan only covers -90 to 90 degrees, so a negative x adds pi to reach the left half;
            // e.g. (-1, 1) gives -pi/4 + pi = 3pi/4, and x of exactly 0 is handled separately to
            // avoid dividing by zero.
            startAngle=Math.atan(a1Y/a1X);
            if(a1X<((double) 0))
                startAngle+=PI;
        } else {        /* start is straight up */
            startAngle=a1Y<((double) 0)?-PI/2.0:PI/2.0;
        }
        if(a2X!=0) {    /* end is not straight up */
            extent=Math.atan(a2Y/a2X);
            if(a2X<((double) 0))
                extent+=PI;
        } else {        /* end is straight up */
            extent=a2Y<((double) 0)?-PI/2.0:PI/2.0;
        }
        /* angle of sweep */
        extent-=startAngle;
        // Keeps the sweep in [0, 2pi): a start of pi/2 and an end of 0 give -pi/2, which becomes
        // 3pi/2; equal directions give 0, so every point lands on the start.
        if(extent<((double) 0)) {
            /* make sure extent of sweep is positive */
            extent=TWOPI+extent;
        }
        /* common factors */
        A=aX*aX+aY*aY; B=vX*vX+vY*vY; C=A*B; D=A-B;
        /* pre-subtract out */
        startAngle-=ang;
        int nSeg = 45; /* 45 chords is reasonable */
        for(int j = 0; j <= nSeg; j++) {
            // The last point is at j 45, so the arc ends exactly at the end angle.
            double theta = extent*j/((double) 45)+startAngle;
            // cr is the polar radius measured from the first diameter: C/(A - D*cos^2) equals
            // A*B/(A*sin^2 + B*cos^2); e.g. with A = 4 and B = 1, theta 0 gives 2 and theta 90
            // degrees gives 1.
            d2 = Math.cos(theta);
            cr = Math.sqrt(C/(A-D*d2*d2));
            // The first point is a moveTo, so the arc begins its own subpath instead of joining
            // earlier segments.
            if(j == 0)
                moveTo((float)(centerX+cr*Math.cos(theta+ang)),
                        (float)(centerY+cr*Math.sin(theta+ang)));
            else
                lineTo((float)(centerX+cr*Math.cos(theta+ang)),
                        (float)(centerY+cr*Math.sin(theta+ang)));
        }
        /* closure 0 draws a wedge back to the center */
        if(closure == 0)
            lineTo((float)centerX,(float)centerY);

    }

    /**
     * Adds the points of a whole ellipse, given its centre and one end of each diameter, using the
     * same rotation and polar radius as ellipArc; j stops at E_SEGM - 1, so none of the 45 points
     * repeats the first.
     */
    public void ellipse(double centerX,
                        double centerY,
                        double majorAxisX ,
                        double majorAxisY,
                        double minorAxisX,
                        double minorAxisY) {

        final double TWOPI=Math.PI*2.0;
        double sweep=TWOPI/((double) E_SEGM);/* 45 chords is reasonable */
        double aX,aY,vX,vY,
                A,B,C,D,d2,cr,angle;

        /* WLOG set center as the origin */
        aX=majorAxisX-centerX; aY=majorAxisY-centerY;
        vX=minorAxisX-centerX; vY=minorAxisY-centerY;
        /* determine the rotation angle (between X axis & major diameter) */
        angle=Math.abs(vX)>Math.abs(aX)
                ?Math.atan(vY/vX)+TWOPI/4.0:Math.atan(aY/aX);
        /* common factors */
        A=aX*aX+aY*aY; B=vX*vX+vY*vY; C=A*B; D=A-B;

        double coef[] = new double[E_SEGM*2];

        for(int j=0; j<E_SEGM; j++) {
            double ang=((double) j)*sweep;
            d2=Math.cos(ang);
            cr=Math.sqrt(C/(A-D*d2*d2));
            if(j == 0) {
                this.moveTo ((float)(centerX+cr*Math.cos(ang+angle)),
                             (float)(centerY+cr*Math.sin(ang+angle)));
            } else {
                this.lineTo ((float)(centerX+cr*Math.cos(ang+angle)),
                             (float)(centerY+cr*Math.sin(ang+angle)));
            }
        }
    }

    /**
     * Circle through three points, drawn as an arc from the first through the second to the
     * third. Collinear points give a zero denominator and infinite or NaN centre.
     */
    public void circArc (double a1x,
                         double a1y,
                         double a2x,
                         double a2y,
                         double a3x,
                         double a3y,
                         int closure) {
        // The squared coordinates feed the equations of the perpendicular bisectors of chords 1-2
        // and 2-3, whose crossing is the centre.
        double P0X = a1x*a1x;
        double P0Y = a1y*a1y;
        double P1X = a2x*a2x;
        double P1Y = a2y*a2y;
        double P2X = a3x*a3x;
        double P2Y = a3y*a3y;

        double cX =  (
                            (P0X-P1X+P0Y-P1Y)*(a2y-a3y)+
                            (P2X-P1X+P2Y-P1Y)*(a1y-a2y)
                     )/(2*(
                            (a1x-a2x)*(a2y-a3y)-(a2x-a3x)*(a1y-a2y)
                     ));

        double cY;
        // cY is back-substituted from the 2-3 bisector unless that chord is horizontal, where it
        // would divide by zero, so chord 1-2 is used; e.g. (1,0), (0,1), (-1,0) give cX = 0 and
        // then cY = 0.
        if((a2y-a3y)==0) {
            cY = (P0X-P1X+P0Y-P1Y-2*cX*(a1x-a2x))/
                      (2*(a1y-a2y));
        } else {
            cY =  (P1X-P2X+P1Y-P2Y-2*cX*(a2x-a3x))/
                      (2*(a2y-a3y));
        }
        // In that example the radius is 1 and the orientation test below gives 2, so the arc runs
        // from (1,0) to (-1,0).
        double radius = Math.sqrt(
                                    (a1x-cX)*(a1x-cX)+
                                    (a1y-cY)*(a1y-cY)
                            );
        // The arc runs counter-clockwise, so for clockwise points it runs from the third to the
        // first, and always through the second.
        if((a2x-a1x)*(a3y-a2y)-(a2y-a1y)*(a3x-a2x) < 0)
            circArc(cX, cY,
                    a3x-cX,a3y-cY,
                    a1x-cX,a1y-cY,
                    radius,
                    closure);
        else
            circArc(cX, cY,
                    a1x-cX,a1y-cY,
                    a3x-cX,a3y-cY,
                    radius,
                    closure);
    }

    /**
     * Treats the circle as an ellipse whose diameters end one radius above and one radius to the
     * right of the centre, so A equals B and cr is always the radius; a1 and a2 are direction
     * vectors from the centre, not absolute points.
     */
    public void circArc (double cX,
                       double cY,
                       double a1X,
                       double a1Y,
                       double a2X,
                       double a2Y,
                       double radius,
                       int closure) {
        ellipArc(cX, cY,
                 cX, cY-radius,
                 cX+radius, cY,
                 a1X, a1Y,
                 a2X, a2Y,
                 closure);
    }


    // path building, delegated to the wrapped GeneralPath

    public synchronized void moveTo(float x, float y) {
        m_path.moveTo(x, y);
    }
    public synchronized void lineTo(float x, float y) {
        // GeneralPath throws IllegalPathStateException for lineTo before any moveTo, which is why
        // ellipse and ellipArc begin with moveTo.
        m_path.lineTo(x, y);
    }

    public synchronized void quadTo(float x1, float y1,
                                    float x2, float y2) {

        m_path.quadTo(x1, y1, x2, y2);
    }

    public synchronized void curveTo(float x1, float y1,
                                     float x2, float y2,
                                     float x3, float y3) {
        m_path.curveTo(x1, y1,
                       x2, y2,
                       x3, y3);
    }

    public synchronized void closePath() {
        m_path.closePath();
    }

    public void append(Shape s, boolean connect) {
        // connect true turns the appended shape's first moveTo into a lineTo from the current
        // point.
        m_path.append(s, connect);
    }

    public void append(PathIterator pi, boolean connect){
        m_path.append(pi, connect);
    }

    public synchronized  int getWindingRule() {
        return m_path.getWindingRule();
    }

    public void setWindingRule(int rule) {
        m_path.setWindingRule(rule);
    }

    public synchronized Point2D getCurrentPoint() {
        // Null before the first moveTo; arcTo reads this as its start point.
        return m_path.getCurrentPoint();
    }

    public synchronized  void reset() {
        m_path.reset();
    }

    public void transform(AffineTransform at) {
        // Changes the stored coordinates in place, unlike createTransformedShape, which returns a
        // new shape and leaves this path unchanged.
        m_path.transform(at);
    }

    public synchronized Shape createTransformedShape(AffineTransform at) {
        return m_path.createTransformedShape(at);
    }
    // Implementing Shape

    public Rectangle getBounds() {
        return m_path.getBounds();
    }

    public synchronized Rectangle2D getBounds2D() {
        return m_path.getBounds2D();
    }

    public boolean contains(double x, double y) {
        return m_path.contains(x, y);
    }

    public boolean contains(Point2D p) {
        return m_path.contains(p);
    }

    public boolean contains(double x, double y, double w, double h) {
        return m_path.contains(x, y, w, h);
    }
    public boolean contains(Rectangle2D r) {
        return m_path.contains(r);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return m_path.intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return m_path.intersects(r);
    }


    public PathIterator getPathIterator(AffineTransform at) {
        return m_path.getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return m_path.getPathIterator(at, flatness);
    }

    public  Object clone() {

        try{
            ExtendedGeneralPath extgp = (ExtendedGeneralPath)super.clone();
            // The GeneralPath is cloned as well, so later edits to the copy do not reach this
            // path.
            extgp.m_path = (GeneralPath)m_path.clone();
            return extgp;
        } catch(CloneNotSupportedException e){}
        return null;
    }

    public GeneralPath getPath() {
        // Returns the live path rather than a copy, so changes made through it appear in this
        // shape.
        return m_path;
    }

}
