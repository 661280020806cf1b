/*
 * Collects drawing tags frame by frame and writes them as one movie file. Objects add their tags
 * to a frame's list and log each place/remove pair per define id through getARList. writeMovie
 * then gives every logged pair a depth, emits each used frame's tags followed by a show-frame tag,
 * and empties the frames.
 */
package com.dornevan.webapp.flash;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title:HFMovie
 * </p>
 * <p>
 * Description:HFMovie
 * </p>
 */
public class HFMovie {
	private ArrayList frameVector;

	private int framesInUse;

	private int frameRate;

	private int sizeX;

	private int sizeY;

	/**
	 * Maps a define tag id (as Integer) to its add/remove events; getARList creates each list on
	 * first request.
	 */
	private Map arListMap;

	public HFMovie() {
		frameVector = new ArrayList();
		framesInUse = 0;
		frameRate = 12;
		sizeX = 11000;
		sizeY = 8000;
		arListMap = new HashMap();
	}

	public HFFrame Frame(int frameNum) {
		int i;
		int size = frameVector.size();
		if (frameNum + 1 > framesInUse) {
			framesInUse = frameNum + 1;
		}
		// Frames are created eight past the request, so on an empty movie Frame(0) makes frames 0
		// to 7 while framesInUse becomes 1.
		if (frameNum >= frameVector.size()) {
			for (i = size; i < frameNum + 8; i++) {
				frameVector.add(new HFFrame(this));
			}
		}
		return ((HFFrame) frameVector.get(frameNum));
	}

	public void writeMovie(String filename) throws IOException {
		Iterator it;
		ArrayList list = new ArrayList();

		System.out.println("writeMovie");

		it = arListMap.keySet().iterator();
		while (it.hasNext()) {
			list.addAll((List) arListMap.get(it.next()));
		}

		/*
		 * Apply correct depth sorting.
		 */
		System.out.println("Depth sorting: " + list.size() + " shapes");
		// Events from every define id are sorted by the AddRemoveEvent comparator and numbered 0,
		// 1, 2 in that order. A place tag and its remove tag share their event's number, so both
		// carry the same depth.
		Collections.sort(list, new AddRemoveEvent());
		it = list.iterator();
		int depth = 0;
	    while (it.hasNext()) {
			AddRemoveEvent ar = (AddRemoveEvent)it.next();
			if (ar.place != null) {
				ar.place.setDepth(depth);
			}
			if (ar.remove != null) {
				ar.remove.setDepth(depth);
			}
	        depth += 1;
	    }
	    System.out.println("Depth sorting: complete\n");

		/*
		 * Fixups done, now write out the magic.
		 */
		FObjCollection mname = new FObjCollection();

		// Only frames up to the highest index requested are written, each followed by its own
		// show-frame tag.
		for (int i = 0; i < framesInUse; i++) {
			HFFrame frame = ((HFFrame) frameVector.get(i));
			List fCMDVector = frame.getObjList();
			it = fCMDVector.iterator();
			while (it.hasNext()) {
				mname.addFObj((FObj) (it.next()));
			}
			fCMDVector.clear();
			mname.addFObj(new FCTShowFrame());
		}
		mname.createMovie(filename, sizeX, sizeY, frameRate);

		frameVector.clear();
		framesInUse = 0;
	}

	void SetFrameRate(int rate) {
		frameRate = rate;
	}

	void SetSize(int x, int y) {
		sizeX = x;
		sizeY = y;
	}

	List getARList(int defineTagId) {
		System.out.println("getARList:" + defineTagId);
		Integer key = new Integer(defineTagId);
		List l = (List)arListMap.get(key);
		if (l == null) {
			l = new ArrayList();
			arListMap.put(key, l);
		}
		return l;
	}
}
