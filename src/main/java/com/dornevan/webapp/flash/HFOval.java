/*
 * Draws an ellipse that fills the given box as eight quadratic curves, defines it once, and places
 * it in the frame.
 */
package com.dornevan.webapp.flash;

import java.util.List;

/**
 * <p>
 * Title:HFOval(椭圆图形构造器)
 * </p>
 * <p>
 * Description:椭圆图形构造器
 * </p>
 */
public class HFOval extends HFShape {
	protected int xmin, ymin, xmax, ymax;

	public HFOval(int xmin, int ymin, int xmax, int ymax) {
		super(xmin, ymin, xmax, ymax);
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}

	public void addToObjectList(List objectList, HFMovie scene) {
		if (!defineWritten) {
			FDTDefineShape3 shape = new FDTDefineShape3(bounds);
			setDefineTagId(shape.getId());
			fillShapeHeader(objectList, shape);

			// start at the right most control point
			// This is the magic number
			double control = 0.1465;
			double anchor = 0.207;
			int w = xmax - xmin;
			int h = ymax - ymin;

			// The start point is 0.8535 of the way across and down the box; with w = 100 and h =
			// 60 the int cast gives xmin + 85, ymin + 51.
			double pos = (1 - control);
			shape.getShape().addRecord(
					new Shape.Change(null, null, 0, this.colorFillID, lineStyleID,
							(int) (xmin + pos * w), (int) (ymin + pos * h),
							true, false, true, true));
			// quad away from the point
			shape.getShape().addRecord(
					new Shape.Curve(-control * w, +control * h, -anchor * w, 0.0));
			// The first curve's deltas sum to (-0.3535w, +0.1465h), putting the pen at the bottom
			// midpoint (0.5w, h). The curves that follow reach the left, top and right midpoints
			// in turn, and all eight sums add to zero, so the outline closes.
			shape.getShape().addRecord(
					new Shape.Curve(-anchor * w, 0.0, -control * w, -control * h));
			shape
					.getShape()
					.addRecord(
							new Shape.Curve(-control * w, -control * h, 0.0,
									-anchor * h));
			shape.getShape().addRecord(
					new Shape.Curve(0.0, -anchor * h, control * w, -control * h));
			shape.getShape().addRecord(
					new Shape.Curve(control * w, -control * h, anchor * w, 0.0));
			shape.getShape().addRecord(
					new Shape.Curve(anchor * w, 0.0, control * w, control * h));
			shape.getShape().addRecord(
					new Shape.Curve(control * w, control * h, 0.0, anchor * h));
			shape
					.getShape()
					.addRecord(
							new Shape.Curve(0.0, anchor * h, -control * w, control * h));

			objectList.add(shape);
			defineWritten = true;
		}

		// The definition is written once, but every call on a shape that is not embedded adds
		// another placement.
		if (!embedded) {
			addPlaceObject2(objectList, scene);
		}
	}
}
