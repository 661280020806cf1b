/*
 * Carries the PagePainter that raised an image event; toString needs that painter to be non-null.
 */
package com.dornevan.viewer.common;

public class ImageEvent{
    PagePainter pp = null;

    public ImageEvent(PagePainter pp) {
    	this.pp = pp;
    }

    public PagePainter getSource(){
        return this.pp;
    }

    public String toString() {
        return "ImageEvent:"+pp.toString();
    }
}
