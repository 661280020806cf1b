/*
 * Base for every object drawn in a movie: holds its define tag id and depth. It adds place and
 * remove tags to a frame and logs each pair with the movie, so writeMovie can assign the final
 * depths.
 */
package com.dornevan.webapp.flash;

import java.util.List;

/**       
 * <p>Title:HFObject </p>       
 * <p>Description:HFObject </p>       
 */
public abstract class HFObject {
	short depth;

	private int objectID;

	boolean defineWritten;

	boolean embedded;

	public void setDepth(short d) {
		depth = d;
	}

	public short getDepth() {
		return depth;
	}
	
	abstract void addToObjectList(List objectList, HFMovie scene);

	void removeFromFrame(List objList, HFMovie scene) {
		// The remove tag is paired with the latest placement event for this define id. With no
		// earlier addPlaceObject2 for the id, the list is empty and get(-1) throws.
		FCTRemoveObject remover = new FCTRemoveObject(this.defineTagId(),
				this.getDepth());
		objList.add(remover);
		List arList = scene.getARList(defineTagId());
		(((AddRemoveEvent)arList.get(arList.size() - 1)).remove) = remover;
	}

	public int defineTagId() {
		return objectID;
	}

	void ObjectIsEmbedded(boolean what) {
		embedded = what;
	}

	protected boolean hasMatrix() {
		return false;
	}

	protected Matrix createMatrix() {
		return null;
	}

	void setDefineTagId(int i) {
		objectID = i;
	}

	/**
	 * 
	 * @param objectList
	 * @param scene
	 */
	void addPlaceObject2(List objectList, HFMovie scene) {
		Matrix matrix = null;
		// hasMatrix defaults to false, so a subclass that does not override it is placed with a
		// null matrix.
		if (hasMatrix()) {
			matrix = createMatrix();
		}
		FCTPlaceObject2 placer = new FCTPlaceObject2(false, getDepth(),
				this.defineTagId(), matrix, null, 0, null, 0);
		objectList.add(placer);

		AddRemoveEvent ar = new AddRemoveEvent();
		ar.place = placer;
		ar.remove = null;
		ar.originalDepth = getDepth();
		
		scene.getARList(this.defineTagId()).add(ar);
	}
}
