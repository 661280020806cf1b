package com.dornevan.webapp.imagemap;

/**
 * One area of an image map (a line "num,x,y,width,height" of an .onr file): its number and the
 * corners (x1,y1) and (x2,y2).
 */
public class Onr {
	/**
	 * The area number is kept as text, unparsed.
	 */
	public String pos;
	public int x1;
	public int y1;
	public int x2;
	public int y2;
}
