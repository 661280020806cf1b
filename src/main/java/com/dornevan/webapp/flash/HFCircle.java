package com.dornevan.webapp.flash;

/**
 * <p>
 * Title:HFCircle(圆图形构造器)
 * </p>
 * <p>
 * Description:圆图形构造器
 * </p>
 */
public class HFCircle extends HFOval {
	/**
	 * Takes the bounding box directly; the caller must pass a square to get a circle.
	 */
	public HFCircle(int xmin, int ymin, int xmax, int ymax) {
		super(xmin, ymin, xmax, ymax);

		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}

	/**
	 * 构造函数（圆图形构造器）
	 * 
	 * @param xCenter
	 * @param yCenter
	 * @param radius
	 */
	public HFCircle(int xCenter, int yCenter, int radius) {
		// Converts centre and radius to a box, e.g. centre (100,50) with radius 20 gives
		// (80,30)-(120,70).
		super(xCenter - radius, yCenter - radius, xCenter + radius, yCenter
				+ radius);
		xmin = xCenter - radius;
		ymin = yCenter - radius;
		xmax = xCenter + radius;
		ymax = yCenter + radius;
	}
}
