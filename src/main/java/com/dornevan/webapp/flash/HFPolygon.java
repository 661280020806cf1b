/*
 * Builds an outline from a start point and a chain of straight or quadratic segments, each stored
 * as a delta from the previous end. The bounds are updated after every change. The chain becomes
 * shape records, either as a standalone shape placed in a frame or, through createShape, as a font
 * glyph.
 */
package com.dornevan.webapp.flash;

import java.awt.Point;
import java.util.List;

/**
 * <p>
 * Title:HFPolygon(多边形图形构造器)
 * </p>
 * <p>
 * Description:多边形图形构造器
 * </p>
 */
public class HFPolygon extends HFShape {
	/**
	 * Entry 0 holds absolute coordinates and entries 1 to numberOfPoints-1 hold deltas; slots at
	 * or past numberOfPoints may be null.
	 */
	private PointData[] pointArray;

	private int numberOfPoints;

	/**
	 * 构造运函数（多边形图形构造器）
	 * 
	 * @param pts
	 * @param nrPts
	 */
	public HFPolygon(Point[] pts, int nrPts) {
		super(0, 0, 0, 0);

		// nrPts must be at least 1. If the last point repeats the first, its delta already closes
		// the outline; otherwise one closing segment is added. For example, (0,0),(10,0),(0,10)
		// becomes (0,0), then (10,0), (-10,10) and the closing (0,-10).
		if (pts[0].x == pts[nrPts - 1].x && pts[0].y == pts[nrPts - 1].y) {
			pointArray = new PointData[nrPts];
			numberOfPoints = nrPts;
			pointArray[0] = new PointData();
			pointArray[0].x = pts[0].x;
			pointArray[0].y = pts[0].y;
			for (int i = 1; i < numberOfPoints; i++) {
				pointArray[i] = new PointData();
				pointArray[i].straight = true;
				pointArray[i].x = pts[i].x - pts[i - 1].x;
				pointArray[i].y = pts[i].y - pts[i - 1].y;
			}
		} else {
			pointArray = new PointData[nrPts + 1];
			numberOfPoints = nrPts + 1;
			pointArray[0] = new PointData();
			pointArray[0].x = pts[0].x;
			pointArray[0].y = pts[0].y;
			int i;
			for (i = 1; i < numberOfPoints - 1; i++) {
				pointArray[i] = new PointData();
				pointArray[i].straight = true;
				pointArray[i].x = pts[i].x - pts[i - 1].x;
				pointArray[i].y = pts[i].y - pts[i - 1].y;
			}
			// Close the polygon back to the start point
			pointArray[i] = new PointData();
			pointArray[i].straight = true;
			pointArray[i].x = pts[0].x - pts[i - 1].x;
			pointArray[i].y = pts[0].y - pts[i - 1].y;
		}
		calculateAndSetBounds();
	}

	/**
	 * 取多边形
	 * 
	 * @param startx
	 * @param starty
	 */
	public HFPolygon(int startx, int starty) { // For line drawing...
		super(0, 0, 0, 0);
		numberOfPoints = 1; // Start point does count!
		// Holds the start point plus seven segments before needRoom has to grow the array.
		pointArray = new PointData[8]; // add 7 to this...
		pointArray[0] = new PointData();
		pointArray[0].x = startx;
		pointArray[0].y = starty;
		calculateAndSetBounds();
	}

	/**
	 * 添加曲线
	 * 
	 * @param x1anchor
	 * @param y1anchor
	 * @param destx
	 * @param desty
	 */
	public void addCurvedLine(int x1anchor, int y1anchor, int destx, int desty) {
		// The arguments are deltas from the current end point rather than absolute positions,
		// since calculateAndSetBounds adds them to it.
		if (pointArray.length <= numberOfPoints)
			needRoom(1);

		pointArray[numberOfPoints] = new PointData();
		pointArray[numberOfPoints].straight = false;
		pointArray[numberOfPoints].controlDx = x1anchor;
		pointArray[numberOfPoints].controlDy = y1anchor;
		pointArray[numberOfPoints].x = destx;
		pointArray[numberOfPoints].y = desty;
		numberOfPoints++;
		calculateAndSetBounds();
	}

	/**
	 * 添加直线
	 * 
	 * @param endx
	 * @param endy
	 */
	public void addStraightLine(int endx, int endy) {
		if (pointArray.length <= numberOfPoints)
			needRoom(1);

		pointArray[numberOfPoints] = new PointData();
		pointArray[numberOfPoints].straight = true;
		pointArray[numberOfPoints].x = endx;
		pointArray[numberOfPoints].y = endy;
		numberOfPoints++;
		calculateAndSetBounds();
	}

	public Shape createShape() {
		Shape shape = new Shape();
		// Fill style 1 and line style 0 are fixed here, whereas addToObjectList uses the shape's
		// own style ids.
		shape.addRecord(new Shape.Change(null, null, 0, 1, 0, pointArray[0].x,
				pointArray[0].y, true, false, true, false));
		for (int i = 1; i < numberOfPoints; i++) {
			if (pointArray[i].straight) {
				shape.addRecord(new Shape.Line(pointArray[i].x, pointArray[i].y));
			} else {
				shape.addRecord(new Shape.Curve(pointArray[i].controlDx,
						pointArray[i].controlDy, pointArray[i].x,
						pointArray[i].y));
			}
		}

		return shape;
	}

	/**
	 * Add to object list
	 * 
	 * @param objectList
	 * @param scene
	 */
	public void addToObjectList(List objectList, HFMovie scene) {
		if (!defineWritten) {
			FDTDefineShape3 shape = new FDTDefineShape3(bounds);
			setDefineTagId(shape.getId());

			fillShapeHeader(objectList, shape);
			shape.getShape().addRecord(
					new Shape.Change(null, null, 0, this.colorFillID, lineStyleID,
							pointArray[0].x, pointArray[0].y, true, false,
							true, true));

			for (int i = 1; i < numberOfPoints; i++) {
				if (pointArray[i].straight) {
					shape.getShape().addRecord(
							new Shape.Line(pointArray[i].x, pointArray[i].y));
				} else {
					shape.getShape().addRecord(
							new Shape.Curve(pointArray[i].controlDx,
									pointArray[i].controlDy, pointArray[i].x,
									pointArray[i].y));
				}
			}
			objectList.add(shape);
			defineWritten = true;
		}
		if (!embedded) {
			addPlaceObject2(objectList, scene);
		}
	}

	/**
	 * 计算和设置边界
	 */
	private void calculateAndSetBounds() {
		int xmin, xmax, ymin, ymax;

		// Walks the deltas to absolute positions and tracks their minimum and maximum. A curve's
		// end is the current point plus both of its deltas, and its control point is not counted.
		// The walk restarts from entry 0 on every add, so building n segments costs time growing
		// with n squared.
		int curx = xmin = xmax = pointArray[0].x;
		int cury = ymin = ymax = pointArray[0].y;
		for (int i = 1; i < numberOfPoints; i++) {
			if (pointArray[i].straight) {
				curx += pointArray[i].x;
				cury += pointArray[i].y;
			} else {
				// Caculate the known curve here
				int anchorx = curx + pointArray[i].x;
				int anchory = cury + pointArray[i].y;
				curx = anchorx + pointArray[i].controlDx;
				cury = anchory + pointArray[i].controlDy;
			}
			xmin = Math.min(xmin, curx);
			xmax = Math.max(xmax, curx);
			ymin = Math.min(ymin, cury);
			ymax = Math.max(ymax, cury);
		}
		setBounds(xmin, ymin, xmax, ymax);
	}

	static final int EXPAND_MAX = 500;

	// Grows the point array by its current size, capped at EXPAND_MAX
	private void needRoom(int minroom) {
		int size = pointArray.length;

		// The array grows by its current length, capped at EXPAND_MAX and never less than minroom,
		// so a full array of 8 grows to 16 and one of 1000 grows to 1500.
		if (numberOfPoints + minroom <= size)
			return;

		int delta;

		delta = size;
		if (delta > EXPAND_MAX)
			delta = EXPAND_MAX;
		if (delta < minroom)
			delta = minroom;

		PointData[] newdata = new PointData[size + delta];
		// Only the first numberOfPoints entries are copied, and the rest of the new array starts
		// as null.
		System.arraycopy(pointArray, 0, newdata, 0, numberOfPoints);
		pointArray = newdata;
	}

	class PointData {
		boolean straight;

		int x;

		int y;

		int controlDx;

		int controlDy;
	}
}
