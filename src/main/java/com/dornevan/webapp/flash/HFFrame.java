package com.dornevan.webapp.flash;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title:HFFrame()
 * </p>
 * <p>
 * Description:HFFrame
 * </p>
 */
class HFFrame {
	private List objList;
	private HFMovie parentMovie;

	/**
	 * Frame(init)
	 * 
	 * @param parent
	 */
	public HFFrame(HFMovie parent) {
		objList = new ArrayList();
		parentMovie = parent;
	}

	/**
	 * Frame(add Object)
	 * 
	 * @param object
	 */
	public void addObject(HFObject object) {
		// Adding goes through the object so it can emit its definition once and record placement
		// events on the movie.
		object.addToObjectList(objList, parentMovie);
	}

	/**
	 * Frame(remove Object)
	 * 
	 * @param object
	 */
	public void removeObject(HFObject object) {
		object.removeFromFrame(objList, parentMovie);
	}

	/**
	 * Frame(set backgrountColor)
	 */
	public void setBackgoundColor(RGBA rgba) {
		Color color = new Color(rgba.red, rgba.green, rgba.blue);
		FCTSetBackgroundColor back = new FCTSetBackgroundColor(color);
		// The background-colour tag goes into this frame's list in call order, so it precedes
		// objects added afterwards.
		objList.add(back);
	}

	/**
	 * Frame(object list)
	 * 
	 * @return
	 */
	List getObjList() {
		return objList;
	}
}
