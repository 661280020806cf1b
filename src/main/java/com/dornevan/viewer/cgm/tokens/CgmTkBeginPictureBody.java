/*
 * Reads no parameters and changes no state; print only reports its name.
 */
package com.dornevan.viewer.cgm.tokens;

/**
 * BEGIN PICTURE BODY
 */
public class CgmTkBeginPictureBody extends CgmToken {

    public void print() {
        message = "BEGIN PICTURE BODY";
        super.print();
    }
}
